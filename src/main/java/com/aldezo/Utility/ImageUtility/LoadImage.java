/*
 * Turns image URLs into bitmaps sized to a fraction of the screen. A request first checks
 * ImageSdCache; on a miss, a task goes to a fixed thread pool that reads the bytes from HTTP(S),
 * an absolute file path, or the app assets, decodes them, and stores the raw bytes back in the
 * cache. The result goes as a Message to a TaskHandler, created on the requesting thread, which
 * drops the request from taskMap and hands the bitmap to the callback or ImageView. taskMap
 * records pending requests so the same view or tag is not queued twice, and every access to it
 * locks on the list.
 */
package com.aldezo.Utility.ImageUtility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.aldezo.R;
import com.aldezo.Utility.BoboUtility;
import com.aldezo.Utility.HttpHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class LoadImage {
	static LoadImage _LoadImage = null;
	private Context ctx = null;
	private ExecutorService executorService = null;
	/**
	 * Requests that are submitted but not yet delivered; read and changed only while holding its
	 * own lock.
	 */
	private ArrayList<HandleObject> taskMap = null;
	/**
	 * One-time handoff of bitmaps by tag; see GetTempBitmap.
	 */
	private HashMap<String, Bitmap> localTempimageCache = null;

	public static LoadImage Instance(Context context) {
		if (_LoadImage == null) {
			_LoadImage = new LoadImage(context);
		}

		return _LoadImage;
	}

	public LoadImage(Context ctxs) {
		ctx = ctxs;
		localTempimageCache = new HashMap<String, Bitmap>();
		// The pool holds twice as many threads as the device has cores.
		executorService = Executors.newFixedThreadPool(BoboUtility
				.getNumCores() * 2);
		taskMap = new ArrayList<HandleObject>();
	}

	/**
	 * Loads the image on the calling thread when it isn't cached, which can mean a network
	 * download. savaBitmap is called even when no bitmap was obtained.
	 */
	public boolean SaveImage(String url, String fNewName, boolean saveInAlbum) {
		Bitmap newBimap = GetImageFromCache(url, 1f);
		if (newBimap == null) {
			newBimap = ProcessImageNoCache(new HandleObject(url, null, null, 1, -1, null));
		}
		if (newBimap != null && saveInAlbum) {
			BoboImageUtility.SaveImageToAlbumAndRefresh(ctx, newBimap,
					Uri.parse(fNewName).getLastPathSegment());
		}
		return BoboImageUtility.savaBitmap(newBimap, fNewName);
	}

	public Bitmap GetImageFromCache(String url, float ofScreenSize) {
		Bitmap bitmap = null;
		if (url != null && url.length() > 0) {
			byte[] imvBytes = null;
			imvBytes = ImageSdCache.Instance(ctx).GetImage(url);
			bitmap = GetBitmapFromBytes(imvBytes, ofScreenSize);
		}
		return bitmap;
	}

	public void AddImage2Cache(String url, ImageGetCallback CallBack,
			Object tag, float ofScreenSize, int deaultImage) {
		// Requires a non-null tag and always goes through a background task, even for a cached
		// URL; a tag already pending is ignored.
		if (url != null && url.length() > 0 && tag != null) {
			HandleObject obj = new HandleObject(url, CallBack, tag, ofScreenSize, deaultImage, null);
			synchronized (taskMap) {
				if (!FindTagFromTask(tag)) {
					taskMap.add(obj);
					loadImage(obj);
				}
			}
		}
	}

	/**
	 * Maps 1 to 5 to particular drawables; any other index, 0 included, gives the general
	 * placeholder.
	 */
	Bitmap GetDefaultImage(int nIndex) {
		int defaultImage = R.drawable.pichandle;
		switch (nIndex) {
		case 1:
			defaultImage = R.drawable.pichandlebestpic;
			break;
		case 2:
			defaultImage = R.drawable.adpichandle;
			break;
		case 3:
			defaultImage = R.drawable.adimgshare;
			break;
		case 4:
			defaultImage = R.drawable.adimghothair;
			break;
		case 5:
			defaultImage = R.drawable.pichandlebesttype;
			break;
		}

		return ((BitmapDrawable) ctx.getResources().getDrawable(defaultImage))
				.getBitmap();
	}

	public void addTask(String url, ImageGetCallback CallBack, ImageView imv,
			float ofScreenSize, int deaultImage) {
		if (url == null || url.length() <= 0) {
			return;
		}
		// A random 6-digit suffix gives the view a new tag on each call. The task carries the tag
		// current at submission, so a callback can compare it with the view's tag later.
		imv.setTag(url + BoboUtility.getRandomNumber(6));
		byte[] imvBytes = null;
		imvBytes = ImageSdCache.Instance(ctx).GetImage(url);
		if (imvBytes == null) {
			// The same URL (ignoring case) for the same ImageView instance is queued only once,
			// but the placeholder below is still set.
			if (!FindObjFromTask(url, imv)) {
				HandleObject obj = new HandleObject(url, CallBack,
						imv.getTag(), ofScreenSize, deaultImage, imv);
				synchronized (taskMap) {
					taskMap.add(obj);
					loadImage(obj);
				}
			}
			// The placeholder shows until the handler replaces it; a negative index clears the
			// view instead.
			imv.setImageBitmap(deaultImage < 0 ? null
					: GetDefaultImage(deaultImage));
		} else {
			Bitmap newBimap = GetBitmapFromBytes(imvBytes, ofScreenSize);
			imv.setImageBitmap(newBimap);
		}
	}

	/**
	 * Calls back at once, on the caller's thread, for an empty URL (null bitmap) or a cache hit; a
	 * miss calls back later through TaskHandler.
	 */
	public void addTask(String url, ImageGetCallback CallBack) {
		if (url == null || url.length() <= 0) {
			CallBack.imageLoaded(null, null);
			return;
		}

		byte[] imvBytes = null;
		imvBytes = ImageSdCache.Instance(ctx).GetImage(url);
		if (imvBytes == null) {
			HandleObject obj = new HandleObject(url, CallBack, null, 1, -1, null);
			synchronized (taskMap) {
				taskMap.add(obj);
				loadImage(obj);
			}
		} else {
			Bitmap newBimap = GetBitmapFromBytes(imvBytes, 1f);
			CallBack.imageLoaded(newBimap, null);
		}

	}

	/**
	 * Doesn't lock taskMap itself; AddImage2Cache calls it while already holding the lock.
	 */
	boolean FindTagFromTask(Object tag) {
		for (HandleObject H : taskMap) {
			if (tag.equals(H.Tag)) {
				return true;
			}
		}
		return false;
	}

	boolean FindObjFromTask(String url, ImageView imv) {
		synchronized (taskMap) {
			for (HandleObject H : taskMap) {
				if (H.Url.compareToIgnoreCase(url) == 0) {
					if (imv == H.curImv) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The TaskHandler is built here on the calling thread, and Android ties a Handler to that
	 * thread's Looper, so requests must come from a Looper thread. Rejected submissions are only
	 * logged.
	 */
	private void loadImage(HandleObject hObj) {
		try {
			executorService.submit(new TaskWithResult(new TaskHandler(hObj),
					hObj));
		} catch (RejectedExecutionException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Decodes in two passes: first only the bounds, then the full image with a sample size chosen
	 * from the larger side against the screen scaled by imgOfScreen. Example: a 2000x1000 image on
	 * a 1080x1920 screen at 1.0 exceeds the width, 2000/1080 = 1.85, and the int compound
	 * assignment truncates this to 1. The decoder may also round inSampleSize down to a power of
	 * two.
	 */
	protected Bitmap GetBitmapFromBytes(byte[] imgData, float imgOfScreen) {
		Bitmap bitmap = null;
		if (imgData != null && imgData.length > 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeByteArray(imgData, 0, imgData.length, options);
			int bmpWidth = options.outWidth;
			int bmpHeight = options.outHeight;
			DisplayMetrics dm = new DisplayMetrics();
			dm = ctx.getResources().getDisplayMetrics();
			int screenWidth = (int) (dm.widthPixels * imgOfScreen);
			int screenHeight = (int) (dm.heightPixels * imgOfScreen);
			int rate = 0;
			int displayWidth = screenWidth;
			int displayHeight = screenHeight;

			if (bmpHeight > displayHeight || bmpWidth > displayWidth) {
				if (bmpHeight > bmpWidth) {
					if (bmpHeight >= bmpWidth)
						rate += (float) bmpHeight / displayHeight;
					else
						rate += (float) bmpWidth / displayHeight;
				} else {
					if (bmpWidth >= bmpHeight)
						rate += (float) bmpWidth / displayWidth;
					else
						rate += (float) bmpHeight / displayHeight;
				}
			}

			// rate is still 0 when the image fits, or when the compared side is within bounds, and
			// a sample size of 1 means full resolution.
			if (rate <= 0) {
				rate = 1;
			}

			try {
				options.inJustDecodeBounds = false;
				options.inSampleSize = rate;
				bitmap = BitmapFactory.decodeByteArray(imgData, 0,
						imgData.length, options);
			} catch (Exception e) {

				e.printStackTrace();

			}
		}
		return bitmap;
	}

	Bitmap ProcessImageNoCache(HandleObject obj) {
		byte[] imvBytes = null;

		if (obj.Url.startsWith("http://") || obj.Url.startsWith("https://")) {
			imvBytes = HttpHelper.DownLoadImage(obj.Url);
		} else if (obj.Url.startsWith("/")) {
			try (FileInputStream stream = new FileInputStream(new File(obj.Url))) {
				imvBytes = new byte[stream.available()];
				stream.read(imvBytes);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try (InputStream inputStream = ctx.getAssets().open(obj.Url)) {
				imvBytes = new byte[inputStream.available()];
				inputStream.read(imvBytes);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Bitmap newBimap = null;
		if (imvBytes != null) {
			newBimap = GetBitmapFromBytes(imvBytes, obj.ImageSize);
			if (newBimap != null) {
				ImageSdCache.Instance(ctx).InsertImageToSqlLite(obj.Url,
						imvBytes);
			}
		}

		return newBimap;
	}

	public interface ImageGetCallback {
		/**
		 * The returned ImageView, if not null, receives the bitmap; otherwise the request's own
		 * view is used.
		 */
		ImageView imageLoaded(Bitmap bmp, Object tag);
	}

	public class HandleObject {
		public String Url;
		public ImageGetCallback CallBack;
		public Object Tag;
		public float ImageSize;
		public int DefaultImage;
		public ImageView curImv;

		public HandleObject(String url, ImageGetCallback observer, Object tag,
				float ofScreen, int defaultImg, ImageView curImv) {
			Url = url;
			CallBack = observer;
			Tag = tag;
			ImageSize = ofScreen;
			DefaultImage = defaultImg;
			this.curImv = curImv;
		}
	}

	/**
	 * Runs on a pool thread; its Url result goes into the Future that loadImage discards.
	 */
	private class TaskWithResult implements Callable<String> {
		HandleObject obj;
		Handler handler;

		public TaskWithResult(Handler handler, HandleObject obj) {
			this.obj = obj;
			this.handler = handler;
		}

		@Override
		public String call() throws Exception {
			Message finalMsg = new Message();
			finalMsg.obj = ProcessImageNoCache(obj);
			// Every delivery is delayed by 100 ms before posting.
			Thread.sleep(100);
			handler.sendMessage(finalMsg);
			return obj.Url;
		}
	};

	private class TaskHandler extends Handler {
		HandleObject obj;

		public TaskHandler(HandleObject hObj) {
			obj = hObj;
		}

		@Override
		public void handleMessage(Message msg) {
			// Removing the request before delivery, even when loading failed, lets the same URL
			// and view be requested again.
			synchronized (taskMap) {
				if (taskMap.contains(obj)) {
					taskMap.remove(obj);
				}
			}
			if (msg.obj != null) {
				ImageView imView = obj.CallBack.imageLoaded((Bitmap) msg.obj,
						obj.Tag);
				if (imView != null) {
					imView.setImageBitmap((Bitmap) msg.obj);
				} else if (obj.curImv != null) {
					obj.curImv.setImageBitmap((Bitmap) msg.obj);
				}
			}
		}
	}

	public void shutdownAndAwaitTermination() {
	}
	
	public interface ImageSaveCallback{
		void imageSaved(String savedPath);
	}

	public void SaveTempBitmap(String tag, Bitmap bmp) {
		localTempimageCache.put(tag, bmp);
	}

	/**
	 * Removes the entry as it returns it, so a second call with the same tag gives null.
	 */
	public Bitmap GetTempBitmap(String tag) {
		Bitmap return_bmp = localTempimageCache.get(tag);
		localTempimageCache.remove(tag);
		return return_bmp;
	}
}
