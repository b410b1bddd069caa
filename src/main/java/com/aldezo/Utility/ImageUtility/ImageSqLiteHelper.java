package com.aldezo.Utility.ImageUtility;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The image cache database of ImageSdCache: one row per cached URL (imgID), the time it was
 * stored and the name of its file in the cache folder (imgData), in that column order.
 */
public class ImageSqLiteHelper extends SQLiteOpenHelper {

	public ImageSqLiteHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + ImageSdCache.TB_NAME
				+ " (imgID TEXT PRIMARY KEY, dateTime TEXT, imgData TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + ImageSdCache.TB_NAME);
		onCreate(db);
	}
}
