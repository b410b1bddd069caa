package com.aldezo.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

/**
 * Small static helpers of the app: sizes, storage folders, keyboard, phone, bitmaps, device facts.
 * The app's working folder is com.obretro on external storage.
 */
public class BoboUtility {
	private static final String ROOT_DIR = "com.obretro";
	private static final Random random = new Random();

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static boolean existSDcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The app's folder on external storage (with subDir inside it when not null), created when
	 * missing and ending with a separator; null when storage is absent or the folder can't be made.
	 */
	public static String GetApplicationRootPath(String subDir) {
		if (!existSDcard()) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), ROOT_DIR);
		if (subDir != null) {
			dir = new File(dir, subDir);
		}
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return dir.getAbsolutePath() + File.separator;
	}

	/** The public camera folder, ending with a separator; the caller creates it. */
	public static String GetSystemImageDir() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		return dir.getAbsolutePath() + File.separator;
	}

	/** Opens the dialer with the number filled in. */
	public static void PhoneCall(Activity activity, String tel) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
		activity.startActivity(intent);
	}

	/** Resizes to exactly w x h; the source is left as it is. */
	public static Bitmap ScaleImage(Bitmap src, int w, int h) {
		if (src.getWidth() == w && src.getHeight() == h) {
			return src;
		}
		return Bitmap.createScaledBitmap(src, w, h, true);
	}

	/** Stacks the pictures top to bottom in list order; null when it fails. */
	public static Bitmap CombineBitmap(List<Bitmap> parts) {
		try {
			int width = 0;
			int height = 0;
			for (Bitmap b : parts) {
				width = Math.max(width, b.getWidth());
				height += b.getHeight();
			}
			Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			int top = 0;
			for (Bitmap b : parts) {
				canvas.drawBitmap(b, (width - b.getWidth()) / 2, top, null);
				top += b.getHeight();
			}
			return result;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void ShowSoftKeybord(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	public static void closeSoftKeybord(Activity activity, View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/** Turns over-scroll off where the platform has it (API 9+). */
	public static void compatibilitySetOverScroll(View v) {
		try {
			Method m = View.class.getMethod("setOverScrollMode", new Class<?>[] { int.class });
			m.invoke(v, View.OVER_SCROLL_NEVER);
		} catch (Exception e) {
			// not available on this version
		}
	}

	/** The path of a file:// uri, or null for any other uri. */
	public static String getAbsolutePathFromNoStandardUri(Uri uri) {
		if (uri != null && "file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/** The file path the media store holds for a content:// uri, or null. */
	public static String getAbsoluteImagePath(Activity activity, Uri uri) {
		String path = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(uri, proj, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return path;
	}

	/** A string of the given number of random digits. */
	public static String getRandomNumber(int digits) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	public static String getVersionName(Context context) throws Exception {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}

	public static int getNumCores() {
		return Math.max(1, Runtime.getRuntime().availableProcessors());
	}
}
