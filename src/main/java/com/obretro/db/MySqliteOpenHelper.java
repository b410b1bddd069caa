/*
 * Opens the app's SQLite file through one shared helper that getInstance builds lazily at schema
 * version 1. When the database file is first created, onCreate makes a private-message table keyed
 * by ID and a category table with no key; onUpgrade changes nothing.
 */
package com.obretro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySqliteOpenHelper extends SQLiteOpenHelper {
	private static final String name = "obretroDB.db";
	/**
	 * Shared helper: the first getInstance call builds it with that call's context, and every
	 * later call returns the same object whatever context it passes.
	 */
	private static SQLiteOpenHelper mInstance = null;
	public static SQLiteOpenHelper  getInstance(Context context){
		if(mInstance == null){
			// Version 1 means onUpgrade runs only if this number is raised.
			mInstance = new MySqliteOpenHelper(context, name, null, 1);
		}
		return mInstance;
	}
	/**
	 * Private, so getInstance is the only way to get a helper.
	 */
	private MySqliteOpenHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//if not exist
		db.execSQL("create table if not exists " +
				"boboPrivate(" +
				"Uid varchar(256) ," +
				"ID varchar(256) primary key ," +
				"Suid varchar(256)," +
				"Sname text," +
				"Slogo varchar(256)," +
				"Ruid varchar(256)," +
				"Rname text," +
				"Rlogo varchar(256)," +
				"tdate datetime," +
				"cText text," +
				"cImgurl varchar(256)," +
				"type integer," +
				"status integer," +
				"read integer)");
		// Category cache of SendPrivateService.SelectClassfiy/AddClassfiy, read by position.
		db.execSQL("create table if not exists boboClissfiy(Pkid integer, Ptitle text, PImage varchar(256))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
