/*
 * Static image helpers for an Android activity: they start the gallery-pick, camera and crop
 * intents with fixed request codes, and turn a pick result into a file path. They also decode
 * bytes or files down to about 640x640 pixels of area, fit or rotate bitmaps, save JPEGs and have
 * the media scanner list saved files. Decoding runs through ImageScale, which reads bounds only,
 * then doScale, which picks the target size and sample size. tryDecode then retries with coarser
 * sampling on OutOfMemoryError, and BoboUtility.ScaleImage resizes the result. doScale and
 * RoteImage recycle their source bitmap when they return a different one.
 */
package com.aldezo.Utility.ImageUtility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.aldezo.Utility.BoboUtility;
import com.aldezo.Utility.UiUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BoboImageUtility {
	// 提取常用的图像处理算法，使得代码能够复用
	public static final int TAKE_PICTURE = 1;
	/**
	 * Request codes for startActivityForResult; onActivityResult must compare against these same
	 * values to tell the gallery, camera and crop results apart.
	 */
	public static final int CLOSE_PHOTOPREVIEW = 2;
	public static final int PICKED_PICTURE = 3021;
	public static final int ROTE_IMAGE = 3023;
	public static final int START_COMBINEIMAGE = 3024;
	public static final int PICKED_PICTURE_CROP = 3038;

	// 根据返回的data intent取得选择图片的ImagePath
	public static String getSelectImageFromGallery(Activity curActivity, Intent data) {
		String imgPath = null;
		if (data == null) {
			// 没有返回数据时直接返回null
		} else {
			Uri uriCurrentPhoto = data.getData();
			String strCurrentPhotoPath = BoboUtility.getAbsolutePathFromNoStandardUri(uriCurrentPhoto);
			//处理非常规文件获取URI的方法
			if (strCurrentPhotoPath == null || strCurrentPhotoPath.length() <= 0) {
				// An empty string also counts as failure, so the lookup falls back to resolving
				// the URI through the activity.
				strCurrentPhotoPath = BoboUtility.getAbsoluteImagePath(curActivity, uriCurrentPhoto);
			}
			imgPath = strCurrentPhotoPath;
		}

		return imgPath;
	}
	
	public static Bitmap ImageScale(byte[] imgbytes) {
		Bitmap	bitmap = null;
		try 
		{
            Options opts = new Options();
          
            // Only the dimensions are read, so no pixels are allocated; bytes that can't be parsed
            // leave outWidth and outHeight at -1, and the method then returns null.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(imgbytes, 0, imgbytes.length, opts);
			if(opts.outHeight != -1 && opts.outWidth != -1)
				bitmap = doScale(imgbytes, null, opts);
		}
		catch(Exception ex)
		{
			// A null array throws on imgbytes.length and ends up here, so the result is null.
			ex.printStackTrace();
		}
		return bitmap;
	}
	
	public static Bitmap ImageScale(String inputPath) {
		Bitmap	bitmap = null;
		try 
		{
            Options opts = new Options();
          
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(inputPath, opts);
			// A missing or unreadable file leaves the bounds at -1, so no decode is attempted and
			// null is returned.
			if(opts.outHeight != -1 && opts.outWidth != -1)
				bitmap = doScale(null, inputPath, opts);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return bitmap;
	}
	
	static Bitmap doScale(byte[] inputBytes, String inputPath, Options opts) {
		Log.e("obretro", "width:"+opts.outWidth+",height:"+opts.outHeight);
	    // Do the (rough) resampling
	    int srcWidth = opts.outWidth;
	    int srcHeight = opts.outHeight;
	    int dstWidth = srcWidth;
	    int dstHeight = srcHeight;
	    
	    int ImageArea = 640*640;
	    // Images whose area is within 640*640 keep their size; larger ones are shrunk to about
	    // that area with the same aspect ratio.
	    if(srcWidth*srcHeight > ImageArea)
	    {
	    	float ratio = (float)srcWidth / srcHeight;
	    	// With h = sqrt(area/ratio) and w = area/h, w*h stays near the area. For 4000x3000:
	    	// ratio 1.333, h = 554, w = 739.
	    	dstHeight = (int)Math.sqrt((ImageArea / ratio));
	    	dstWidth = ImageArea / dstHeight;
	    }
	    // Figure out the sample size to use
	    opts.inJustDecodeBounds = false;
	    // For 4000x3000 aiming at 739x554 this gives 3000/554 = 5, so the decoder subsamples
	    // before the exact resize below.
	    opts.inSampleSize = calculateSampleSize(srcWidth, srcHeight, dstWidth, dstHeight);
	    // Clamps to 1, the smallest valid subsampling, in case integer division yields 0.
	    if(opts.inSampleSize <= 0)
	    	opts.inSampleSize = 1;
	    // Do the actual decoding
	    Bitmap src = null;
	    if(inputBytes != null)
	    	src = tryDecode(inputBytes, opts);
	    else
	    	src = tryDecode(inputPath, opts);
	    if (src == null)
	        return null;

	    Bitmap dst = BoboUtility.ScaleImage(src, dstWidth, dstHeight);
	    // The source is recycled only when ScaleImage returned a new bitmap; recycling the same
	    // object would free the result.
	    if (dst != src && !src.isRecycled())
	        src.recycle();
	    return dst;
	}
	
	/**
	 * On OutOfMemoryError it raises inSampleSize by one and retries recursively until a decode
	 * succeeds or fails another way. The caller's opts therefore ends up holding the sample size
	 * that was used, and any other exception gives null.
	 */
	public static Bitmap tryDecode(byte[] inputBytes, Options opts) {
	    Bitmap b = null;
	    try {
	        b = BitmapFactory.decodeByteArray(inputBytes, 0, inputBytes.length, opts);
	    } catch (OutOfMemoryError e) {
	    	System.gc();
	        opts.inSampleSize++;
			b = tryDecode(inputBytes, opts);
	    } catch (Exception e) {
	    }
	    return b;
	}

	/**
	 * Same retry scheme as the byte version; a missing file gives null.
	 */
	public static Bitmap tryDecode(String inputPath, Options opts) {
	    Bitmap b = null;
	    try {
	        b = BitmapFactory.decodeStream(new FileInputStream(inputPath), null, opts);
	    } catch (OutOfMemoryError e) {
	    	System.gc();
	        opts.inSampleSize++;
			b = tryDecode(inputPath, opts);
	    } catch (FileNotFoundException e) {
	    }
	    return b;
	}
	
	/**
	 * Divides along the axis that limits the fit: the width when the source is relatively wider,
	 * otherwise the height. Integer division floors, so the decoded image is no smaller than the
	 * target on that axis.
	 */
	public static int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
	    final float srcAspect = (float)srcWidth / (float)srcHeight;
	    final float dstAspect = (float)dstWidth / (float)dstHeight;

	    return (srcAspect > dstAspect)
	        ? srcWidth / dstWidth
	        : srcHeight / dstHeight;
	}
	
	// 开始系统相册选择图片
	public static void doPickPhotoFromGallery(Activity curActivity) {
		try {
			final Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			
			// The chooser result arrives with PICKED_PICTURE; getSelectImageFromGallery turns its
			// intent into a path.
			curActivity.startActivityForResult(Intent.createChooser(intent, "选择图片"), PICKED_PICTURE);
		}

		catch (final ActivityNotFoundException e) {
			UiUtility.showText(curActivity, "不能打开相册程序！");
		}
	}

	// 开始系统拍照功能
	public static String doTakePicture(Activity curActivity) {
		String strTakePicPath = null;
		try {
			// The file is named by the current milliseconds under the application root. The path
			// is returned before the camera writes to it, so the caller must keep it until the
			// TAKE_PICTURE result arrives; it is null if anything throws.
			File fPicFile = new File(BoboUtility.GetApplicationRootPath(null) + System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fPicFile));
			curActivity.startActivityForResult(intent, BoboImageUtility.TAKE_PICTURE);

			strTakePicPath = fPicFile.getAbsolutePath();
		}

		catch (final Exception ex) {
			ex.printStackTrace();
		}
		
		return strTakePicPath;
	}

	// 保存无水印Bitmap
	public static boolean savaBitmap(Bitmap bitmap, File fWritePath) {
		// Creates the file if needed and writes JPEG at quality 90. It returns true only when
		// flush and close succeed, and false if the stream cannot be opened; the bitmap must be
		// non-null, since only the String overload checks for that.
		FileOutputStream fOut = null;
		try {			
			if(!fWritePath.exists())
				fWritePath.createNewFile();
			fOut = new FileOutputStream(fWritePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (fOut == null)
			return false;
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
		try {
			fOut.flush();
			fOut.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	// 保存无水印Bitmap
	public static boolean savaBitmap(Bitmap bitmap, String strWritePath) {
		if(bitmap == null)
			return false;
		
		File f = new File(strWritePath);
		return savaBitmap(bitmap, f);
	}

	/**
	 * Writes through savaBitmap as JPEG quality 90, giving false for a null bitmap or any write
	 * failure.
	 */
	public static boolean SaveImage(Bitmap bmp, String writePath,boolean bWithCopyright) {
		return savaBitmap(bmp, writePath);
	}

	public static InputStream Bitmap2IS(Bitmap bm) {
		// Compresses the whole bitmap at JPEG quality 100 in memory, so the bytes are held twice:
		// once in the buffer and once in the array the stream reads from.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		InputStream sbs = new ByteArrayInputStream(baos.toByteArray());
		return sbs;
	}

	public static boolean CheckImageCopyright(String checkpath) {
		return false;
	}

	// 截取图片
	public static void doStartCropPhoto(Activity curActivity, Bitmap cutImage, int wRadio, int hRadio, int w, int h) {
		// The bitmap goes to a temp file under the application root because the crop intent takes
		// a file URI. If saving fails, no intent is sent and the caller gets no result.
		try {
			// 指定临时缓存文件
			File tempFile = File.createTempFile("aaa", ".jpg", new File(BoboUtility.GetApplicationRootPath(null)));
			
			// 裁剪区域的图片
			if(savaBitmap(cutImage, tempFile)) {
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(Uri.fromFile(tempFile), "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", wRadio);	// 比例1
				intent.putExtra("aspectY", hRadio);	// 比例2
				intent.putExtra("outputX", w);		// 文件宽度
				intent.putExtra("outputY", h);		// 文件高度
				// Asks the crop activity to return the cropped bitmap in the result intent under
				// PICKED_PICTURE_CROP, at the given aspect and output size.
				intent.putExtra("return-data", true);
				curActivity.startActivityForResult(intent, BoboImageUtility.PICKED_PICTURE_CROP);
			}
		}

		catch (final Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Has the media scanner add the file, so the gallery lists it (MediaStore refuses a row that
	 * names its own _data path).
	 */
	public static void RefreshSavedImage(Context ctx, String imagepath,String mimetype) {
		// Below this SDK level nothing is scanned, so the file is saved but the gallery is not
		// told about it.
		if (android.os.Build.VERSION.SDK_INT > 4) {
			android.media.MediaScannerConnection.scanFile(ctx, new String[] { imagepath }, new String[] { mimetype }, null);
		}
	}

	// save bitmap to album and refresh gallery
	public static boolean SaveImageToAlbumAndRefresh(Context context, Bitmap bmp, String filename)
	{
		boolean bResult = true;
		// 保存至系统相册，并且要刷新以下相册
		File fDir = new File(BoboUtility.GetSystemImageDir());
		if (fDir != null) {
			if (!fDir.exists())
				fDir.mkdirs();

			if (filename == null) {
				// With no filename, the current time becomes
				// year-month-day_hour-minute-second.jpg.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
				Date curDate = new Date(System.currentTimeMillis());
				filename = formatter.format(curDate) + ".jpg";
			}
			// 这里传入的参数已经是绝对路径了
			bResult = BoboImageUtility.SaveImage(bmp, BoboUtility.GetSystemImageDir() + filename, true);
			if (bResult)
				BoboImageUtility.RefreshSavedImage(context, BoboUtility.GetSystemImageDir() + filename, "image/jpeg");
		} else
			bResult = false;

		return bResult;
	}

	// 获取文件的大小，返回result的outHeight和outWidth字段表示此文件
	public static Options GetImageSizeFromFile(String inputPath) {
		Options opts = null;
		try
		{
			opts = new Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(inputPath, opts);			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			opts = null;
		}
		
		return opts;
	}

	// 判断文件的大小
	public static Options GetImageSizeFromBytes(byte[] inputBytes) {
		Options opts = null;
		try
		{
			opts = new Options();
			opts.inJustDecodeBounds = true;
			// A null array throws here and is caught, so the method returns null instead of an
			// Options.
			BitmapFactory.decodeByteArray(inputBytes, 0, inputBytes.length, opts);		
		}
		catch(Exception e)
		{
			e.printStackTrace();
			opts = null;
		}
		
		return opts;
	}
	
	public static Bitmap zoomImageFitScreen(Bitmap bgimage, int newWidth, int newHeight) {
		// 获取这个图片的宽和高
		int width = bgimage.getWidth();
		int height = bgimage.getHeight();

		//以等比例缩放
		if (width * newHeight > height * newWidth)
		{
		newHeight = (int) (((double) (height * newWidth)) / ((double) width));
		}
		else if (width * newHeight < height * newWidth)
		{
		newWidth = (int) (((double) (width * newHeight)) / ((double) height));
		}

		// 创建一个matrix对象
		Matrix matrix = new Matrix();
		matrix.reset();
		// 计算 宽高 缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bgimage, 0, 0, width, height, matrix, true);
	}	
	
	public static void RecycleBitmap(Bitmap bmp)
	{
		// Null and already-recycled bitmaps are skipped, so this is safe to call twice.
		if( bmp != null && !bmp.isRecycled()){ 
			bmp.recycle(); 
		}
	}
	
	/**
	 * 旋转图片 
	 * @param bitmap
	 * @param Degress
	 */
	public static Bitmap RoteImage(Bitmap bitmap,int Degress)
	{
		Matrix matrix = new Matrix();
        matrix.postRotate((float) Degress);  
        // createBitmap sizes the output to the rotated bounds, so 90 degrees turns 200x100 into
        // 100x200.
        Bitmap RotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap  
                .getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the same object, for example at 0 degrees, so the input is
        // recycled only when a new bitmap was made; callers must then drop their reference to the
        // input.
        if (RotateBitmap != bitmap)
        	RecycleBitmap(bitmap);
        return RotateBitmap;
	}
}
