/*
 * Keeps downloaded images on external storage: each image's bytes are written to a uniquely named
 * file in the "cache" directory, and a SQLite table maps the image's URL or id to that file name
 * and a save time. Only the first few bytes of each file are DES-encrypted with DesUtils, behind
 * an ASCII length prefix, and GetImage reverses this on read. One shared instance is used; every
 * database call goes through GetDb(), which returns null when there is no SD card or the open
 * failed, and most public methods then do nothing.
 */
package com.aldezo.Utility.ImageUtility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldezo.Utility.BoboUtility;
import com.aldezo.Utility.Crypto.DesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class ImageSdCache {

	/**
	 * 单例模式实现图片缓存
	 */

	static ImageSdCache ImageGetter = null;
	Context context;
	public static final String TB_NAME = "CacheImages";
	public static String IMG_DB_NAME = "ImageInfo.db";
	int DB_VERSION = 1;
	/**
	 * Number of leading image bytes that are encrypted; the rest of the file is stored as-is.
	 */
	private int EncCount = 30;
	/**
	 * Stays null when no SD card is present or opening failed; CloseDb also resets it to null.
	 */
	SQLiteDatabase ImageDb = null;
	/**
	 * Used for both DesEncodeImage and DesDecodeImage, so files already on disk only decode with
	 * the same key.
	 */
	private String DesKey = "ABCD4321";

	/**
	 * One looked-up row; imgData holds the raw file contents, still in the encrypted format until
	 * GetImage decodes them.
	 */
	class ImageObj {
		private String imgId;
		private String imgDate;
		private byte[] imgData;

		public String getImageID() {
			return imgId;
		}

		public void setImageID(String id) {
			imgId = id;
		}

		public String getImageDate() {
			return imgDate;
		}

		public void setImageDate(String date) {
			imgDate = date;
		}

		public byte[] getImageData() {
			return imgData;
		}

		public void setImageData(byte[] Data) {
			imgData = Data;
		}
	}

	/**
	 * Only the context from the first call is kept; later contexts are ignored.
	 */
	public static ImageSdCache Instance(Context cxt) {
		if (ImageGetter == null) {
			ImageGetter = new ImageSdCache(cxt);
		}
		return ImageGetter;
	}

	public ImageSdCache(Context ctx) {
		context = ctx;
		// The files named ImageCache.db are deleted before ImageInfo.db is opened, so only the
		// current database file is kept in the root folder.
		ClearOldCache();
		OpenImageDb();
	}

	SQLiteDatabase GetDb() {
		// Locks on the instance, while CloseDb locks on the database object, so the two don't
		// exclude each other.
		synchronized (this) {
			return ImageDb;
		}
	}

	/**
	 * Builds rootPath + dbFileName and creates the empty file if it is missing; when the root path
	 * is null, the bare name is returned unchanged.
	 */
	public String InitGetDbFile(String dbFileName) {
		String rootPath = BoboUtility.GetApplicationRootPath(null);
		String FullName = dbFileName;
		if (rootPath != null) {
			File RootDir = null;
			FullName = rootPath + FullName;
			RootDir = new File(FullName);

			if (RootDir != null && !RootDir.exists()) {
				try {

					RootDir.createNewFile();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return FullName;

	}

	public void OpenImageDb() {
		if (!BoboUtility.existSDcard()) {
			return;
		}
		try {
			// The full path from InitGetDbFile is given to the helper, so the database lives in
			// the app root folder rather than the default database directory.
			SQLiteOpenHelper dbHelper = new ImageSqLiteHelper(context,
					InitGetDbFile(IMG_DB_NAME), null, DB_VERSION);
			ImageDb = dbHelper.getWritableDatabase();
			ImageDb.setLocale(Locale.getDefault());
		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	void ClearOldCache() {
		File fs = new File(BoboUtility.GetApplicationRootPath(null)
				+ "ImageCache.db");
		if (fs.exists()) {
			fs.delete();
		}

		fs = new File(BoboUtility.GetApplicationRootPath(null)
				+ "ImageCache.db-journal");
		if (fs.exists()) {
			fs.delete();
		}
	}

	/**
	 * Closes the database first so its file can be deleted, then opens a new empty one. With
	 * false, the image files stay in the cache folder and still count in GetCacheSize, but no rows
	 * point to them any more.
	 */
	public void ClearImageCache(boolean bClearCacheImg) {
		if (!BoboUtility.existSDcard()) {
			return;
		}

		CloseDb();
		try {
			File fs = new File(BoboUtility.GetApplicationRootPath(null)
					+ IMG_DB_NAME);
			if (fs.exists()) {
				fs.delete();
			}

			if (bClearCacheImg) {
				File[] flist = new File(
						BoboUtility.GetApplicationRootPath("cache")).listFiles();
				for ( int i = 0 ; i < flist.length; i++){
					flist[i].delete();
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		OpenImageDb();
	}

	/**
	 * Sums the lengths of the files in the cache folder. If the folder can't be listed, the
	 * exception is caught and the running total, 0, is returned.
	 */
	public long GetCacheSize() {
		if (!BoboUtility.existSDcard()) {
			return 0;
		}
		long size = 0;
		try {
			File[] flist = new File(
					BoboUtility.GetApplicationRootPath("cache")).listFiles();

			for ( int i = 0 ; i < flist.length; i++ ) {
				size += flist[i].length();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Output layout is "<n>|", then n encrypted bytes, then the untouched rest. Example: for a
	 * 1000-byte image the first 30 bytes are encrypted; if DesUtils returns 32 bytes, the result
	 * starts with "32|" and is 3+32+970 = 1005 bytes. An image shorter than EncCount is encrypted
	 * whole. On any exception null is returned.
	 */
	private byte[] DesEncodeImage(byte[] imgEncData) {
		byte[] lastBytes = null;
		try {
			byte[] bytesHeader = new byte[Math.min(EncCount, imgEncData.length)];
			System.arraycopy(imgEncData, 0, bytesHeader, 0, bytesHeader.length);
			byte[] EncBytes = DesUtils.encode(DesKey, bytesHeader);
			byte[] newBytes = new byte[imgEncData.length - bytesHeader.length];
			System.arraycopy(imgEncData, bytesHeader.length, newBytes, 0, newBytes.length);
			byte[] HeaderLengthMark = new String(
					String.valueOf(EncBytes.length)).concat("|").getBytes();
			lastBytes = new byte[HeaderLengthMark.length + EncBytes.length
					+ newBytes.length];
			System.arraycopy(HeaderLengthMark, 0, lastBytes, 0,
					HeaderLengthMark.length);
			System.arraycopy(EncBytes, 0, lastBytes, HeaderLengthMark.length,
					EncBytes.length);
			System.arraycopy(newBytes, 0, lastBytes,
					HeaderLengthMark.length + EncBytes.length, newBytes.length);

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lastBytes;
	}

	/**
	 * Reverses DesEncodeImage: it reads the decimal length before '|', decrypts that many bytes,
	 * and appends the plain tail. With "32|" and 1005 bytes, it decrypts bytes 3..34 and copies
	 * the 970 bytes from index 35.
	 */
	private byte[] DesDecodeImage(byte[] imgDecData) {
		byte[] newimgDecData = null;
		int MarkIndex = 0;
		try {
			// Only the first 11 bytes are searched for the '|' separator.
			for (int i = 0; i < imgDecData.length && i <= 10; i++) {
				if (imgDecData[i] == '|') {
					MarkIndex = i;
					break;
				}
			}

			// A separator that is missing, or at index 0, leaves MarkIndex at 0, and the data is
			// treated as undecodable.
			if (MarkIndex == 0) {
				return newimgDecData;
			}

			byte[] HeaderLengthBytes = new byte[MarkIndex];
			System.arraycopy(imgDecData, 0, HeaderLengthBytes, 0,
					HeaderLengthBytes.length);
			int hLen = Integer.parseInt(new String(HeaderLengthBytes));
			byte[] willDecBytes = new byte[hLen];
			System.arraycopy(imgDecData, HeaderLengthBytes.length + 1,
					willDecBytes, 0, willDecBytes.length);
			byte[] decoded = DesUtils.decode(DesKey, willDecBytes);

			int DataStartIndex = HeaderLengthBytes.length + 1
					+ willDecBytes.length;
			int LeftDataLen = imgDecData.length - (HeaderLengthBytes.length + 1)
					- willDecBytes.length;
			newimgDecData = new byte[LeftDataLen + decoded.length];
			System.arraycopy(decoded, 0, newimgDecData, 0, decoded.length);
			System.arraycopy(imgDecData, DataStartIndex, newimgDecData,
					decoded.length, LeftDataLen);
			return newimgDecData;
		} catch (Exception e) {
			e.printStackTrace();
			// Any decoding failure drops the whole database, so every image is fetched again
			// later.
			ClearImageCache(false);
		}

		return newimgDecData;
	}

	/**
	 * Uses GetDb() without a null check, so the caller must already have confirmed the database is
	 * open.
	 */
	int GetImageCountById(String imgID) {
		int count = 0;
		Cursor c = GetDb().rawQuery(
				"SELECT count(*) FROM " + TB_NAME + " WHERE imgID = ?",
				new String[] { imgID });
		if (c.moveToNext()) {
			count = c.getInt(0);
			c.close();
		}
		return count;
	}

	/**
	 * Returns true when the id is already stored, without writing anything. Returns false for no
	 * SD card, a closed database, an empty id or empty data, or a failed file write; in that last
	 * case no row is added.
	 */
	public synchronized boolean InsertImageToSqlLite(String imgID, byte[] Data) {
		boolean bInsert = false;
		if (!BoboUtility.existSDcard() || GetDb() == null) {
			return false;
		}

		if (imgID.length() <= 0 || Data.length <= 0) {
			return false;
		}

		if (GetImageCountById(imgID) > 0) {
			bInsert = true;
			return bInsert;
		}

		ContentValues values = new ContentValues();

		// 添加需要保存的数据
		values.put("imgID", imgID);
		values.put("dateTime", getCurTime());
		byte[] EncBytes = DesEncodeImage(Data);

		// Current milliseconds plus a random UUID gives each write its own file, so two saves
		// never overwrite each other.
		String savedName = String.valueOf(System.currentTimeMillis()) + "_" + UUID.randomUUID();
		String savedPath = BoboUtility.GetApplicationRootPath("cache") + "/" + savedName;
		try (FileOutputStream fout = new FileOutputStream(savedPath)) {
			fout.write(EncBytes, 0, EncBytes.length);
		} catch (Exception ex) {
			ex.printStackTrace();
			return bInsert;
		}
		// Only the file name goes in the table; FindImageFromSqlLite rebuilds the path from the
		// cache folder.
		values.put("imgData", savedName);
		if (GetDb().insert(TB_NAME, null, values) != -1) {
			bInsert = true;
		}
		return bInsert;
	}

	/**
	 * Returns null when the database is unavailable or there is no row. If the row exists but its
	 * file can't be read, the database is cleared and an ImageObj without data is returned.
	 */
	private synchronized ImageObj FindImageFromSqlLite(String imgName) {
		ImageObj obj = null;
		if (!BoboUtility.existSDcard() || GetDb() == null) {
			return obj;
		}

		try {
			Cursor cursor = GetDb().rawQuery(
					"select * from " + TB_NAME + " where imgId=?",
					new String[] { imgName });

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				obj = new ImageObj();
				// Columns are read by position, so this relies on the table ordering imgID,
				// dateTime and imgData as inserted.
				obj.setImageID(cursor.getString(0));
				obj.setImageDate(cursor.getString(1));
				String savedPath = BoboUtility.GetApplicationRootPath("cache")+ "/" + cursor.getString(2);
				try{
					FileInputStream fin = new FileInputStream(savedPath);
					byte[] imgBytes = new byte[fin.available()];
					fin.read(imgBytes, 0, imgBytes.length);
					fin.close();
					obj.setImageData(imgBytes);
				} catch(Exception ex){
					ex.printStackTrace();
					ClearImageCache(false);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	private String getCurTime() {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return sDateFormat.format(new Date());
	}

	/**
	 * Returns the decoded bytes, or null if nothing is cached or decoding fails.
	 */
	public synchronized byte[] GetImage(String ImageUrl) {
		byte[] ImageData = null;
		ImageObj Obj = FindImageFromSqlLite(ImageUrl);
		if (Obj != null) {
			ImageData = Obj.getImageData();
			ImageData = DesDecodeImage(ImageData);
		}
		return ImageData;
	}

	/**
	 * Sets the field to null so that GetDb() callers see the database as unavailable until
	 * OpenImageDb runs again.
	 */
	public void CloseDb() {
		if (ImageDb != null) {
			synchronized (ImageDb) {
				ImageDb.close();
				ImageDb = null;
			}
		}
	}
}
