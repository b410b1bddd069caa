/*
 * Drives image loading through UiUtility.GetImageAsync and LoadImage with local files, a plain
 * HTTP server and an HTTPS server. Each test waits with TestServer.waitUntil until the decoded
 * picture reaches the ImageView or the callback. Every test starts with
 * TestServer.freshImageCache, so earlier downloads cannot satisfy it. Pictures are 20 by 10 PNGs
 * made with ImageIO, so a shown width of 20 tells the real image apart from the 32-wide
 * placeholder.
 */
package com.aldezo.Utility.ImageUtility;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.aldezo.Utility.UiUtility;
import com.obretro.db.TestServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class LoadImageTest {

	/**
	 * Reads the bitmap of the view's current drawable; callers compare its width, 32 for the
	 * placeholder and 20 for the loaded picture.
	 */
	private static Bitmap shown(ImageView imv) {
		return ((BitmapDrawable) imv.getDrawable()).getBitmap();
	}

	/**
	 * Writes a blank 20 by 10 RGB PNG into the app cache directory and returns its absolute path,
	 * which the loaders accept as a local image address.
	 */
	private static String localPng(Context ctx, String name) throws Exception {
		File f = new File(ctx.getCacheDir(), name);
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", f);
		return f.getAbsolutePath();
	}

	@Test
	public void localImageLoadsWhenStorageWasMountedAfterTheCacheStarted() throws Exception {
		TestServer.freshImageCache();
		// Unmounting before the first ImageSdCache.Instance call makes the cache start without
		// storage; mounting afterwards checks that a later local load still succeeds.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		Context ctx = RuntimeEnvironment.getApplication();
		ImageSdCache.Instance(ctx); // no storage yet, so no cache database
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final ImageView imv = new ImageView(ctx);
		UiUtility.GetImageAsync(ctx, localPng(ctx, "photo.png"), imv, null, 1f, 0);
		TestServer.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown(imv).getWidth() == 20;
			}
		});
	}

	@Test
	public void taggedImageIsAddedWhileAnUntaggedOneIsPending() throws Exception {
		TestServer.freshImageCache();
		Context ctx = RuntimeEnvironment.getApplication();
		// Index 0 receives the untagged addTask result and index 1 the tagged AddImage2Cache
		// result; the wait ends only when both callbacks have delivered.
		final Bitmap[] got = new Bitmap[2];
		LoadImage.Instance(ctx).addTask(localPng(ctx, "a.png"), new LoadImage.ImageGetCallback() {
			@Override
			public ImageView imageLoaded(Bitmap bmp, Object tag) {
				got[0] = bmp;
				return null;
			}
		});
		LoadImage.Instance(ctx).AddImage2Cache(localPng(ctx, "b.png"), new LoadImage.ImageGetCallback() {
			@Override
			public ImageView imageLoaded(Bitmap bmp, Object tag) {
				got[1] = bmp;
				return null;
			}
		}, "work-1", 1f, 0);
		TestServer.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return got[0] != null && got[1] != null;
			}
		});
	}

	@Test
	public void imageAtAnHttpsAddressIsDownloaded() throws Exception {
		TestServer.freshImageCache();
		// a server certificate for localhost, trusted by this test's connections only
		File keys = File.createTempFile("img", ".p12");
		// keytool has to create the keystore itself, and the empty file from createTempFile is not
		// a loadable keystore, so the file is removed first.
		keys.delete();
		// The dname and the SAN both name localhost, which matches the host in the request
		// address, so hostname checks pass.
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", keys.getPath(),
				"-storepass", "secret", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost")
				.start().waitFor();
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(new FileInputStream(keys), "secret".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, "secret".toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// The same store supplies both the server key and the trust anchors, so connections built
		// from this context trust the self-signed certificate.
		tmf.init(store);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", png);
		final byte[] body = png.toByteArray();
		// Port 0 lets the system pick a free port, which is read back through getAddress when the
		// address is built.
		HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				ex.sendResponseHeaders(200, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		SSLSocketFactory before = HttpsURLConnection.getDefaultSSLSocketFactory();
		// The default factory is process-wide. It is swapped so that the loader's
		// HttpsURLConnection trusts this server, and the finally block restores it and stops the
		// server.
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		try {
			Context ctx = RuntimeEnvironment.getApplication();
			final ImageView imv = new ImageView(ctx);
			UiUtility.GetImageAsync(ctx, "https://localhost:" + server.getAddress().getPort() + "/works/1.png", imv, null, 1f, 0);
			TestServer.waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return shown(imv).getWidth() == 20;
				}
			});
		} finally {
			HttpsURLConnection.setDefaultSSLSocketFactory(before);
			server.stop(0);
		}
	}

	@Test
	public void imageIsFetchedOnceThenServedFromDiskCache() throws Exception {
		TestServer.freshImageCache();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", png);
		final byte[] body = png.toByteArray();
		// Counts the requests that reach the server, so the test can show that the second load
		// made none.
		final AtomicInteger requests = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				requests.incrementAndGet();
				ex.sendResponseHeaders(200, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		try {
			Context ctx = RuntimeEnvironment.getApplication();
			String url = "http://localhost:" + server.getAddress().getPort() + "/works/1.png";
			final ImageView first = new ImageView(ctx);
			UiUtility.GetImageAsync(ctx, url, first, null, 1f, 0);
			// Right after the call, before the download ends, the view already holds the 32-wide
			// placeholder.
			assertEquals(32, shown(first).getWidth()); // the pichandle placeholder meanwhile
			TestServer.waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return shown(first).getWidth() == 20;
				}
			});
			assertEquals(1, requests.get());

			ImageView second = new ImageView(ctx);
			UiUtility.GetImageAsync(ctx, url, second, null, 1f, 0);
			// There is no wait here: the cached picture is already set at its full 20 by 10 size
			// when GetImageAsync returns, and the request count stays at 1.
			assertEquals(20, shown(second).getWidth());
			assertEquals(10, shown(second).getHeight());
			assertEquals(1, requests.get());
		} finally {
			server.stop(0);
		}
	}
}
