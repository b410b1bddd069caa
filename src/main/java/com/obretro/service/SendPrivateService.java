/*
 * Stores private messages and classification entries in local SQLite tables through a shared open
 * helper. Message rows are tagged with the signed-in user's id from UtilService, and queryAll,
 * SelectTopInfo, UnRead, updateRead and dropPrivate all filter on it, so several users'
 * conversations stay apart on one device. AddPrivate writes rows with a read flag that UnRead
 * counts and updateRead clears, while queryAll and dropPrivate pick one conversation by matching
 * the other party as either sender or receiver. The write and list methods close the database when
 * done.
 */
package com.obretro.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obretro.db.MySqliteOpenHelper;
import com.obretro.domain.PreciseClassfiyInfo;
import com.obretro.domain.SendPrivateInfo;
import com.obretro.util.UtilService;
import com.aldezo.Utility.UiUtility;

import java.util.ArrayList;
import java.util.List;

public class SendPrivateService {
	
	/**
	 * Acts as an upsert keyed on message ID: any existing row with that ID, under any owner, is
	 * deleted before the new row is inserted. The owner column is always the current user and
	 * status is always 1; read is 1 when the current user sent the message, e.g. Myuid "7" with
	 * Suid "7" stores 1, while Suid "9" stores 0, which UnRead then counts.
	 */
	public static void AddPrivate(Context mContxet,SendPrivateInfo info)
	{
		String uid = UtilService.Instance(mContxet).Myuid;
		SQLiteDatabase db=MySqliteOpenHelper.getInstance(mContxet).getWritableDatabase();
		if(db.isOpen())
		{
			Cursor popCursor=db.rawQuery("select * from boboPrivate "+"where ID=?",new String[]{String.valueOf(info.ID)});
			if(popCursor.getCount()>0)
			{
				db.execSQL("delete from boboPrivate where ID=?",new Object[]{String.valueOf(info.ID)});
			}
			popCursor.close();
			ContentValues values=new ContentValues();
			values.put("Uid", uid);
			values.put("ID", info.ID);
			values.put("Suid",info.Suid);
			values.put("Sname", info.Sname);
			values.put("Slogo", info.Slogo);
			values.put("Ruid", info.Ruid);
			values.put("Rname",info.Rname);
			values.put("Rlogo", info.Rlogo);
			values.put("tdate", info.tdate);
			values.put("cText", info.cText);
			values.put("cImgurl", info.cImgurl);
			values.put("type",info.type);
			values.put("status", 1);
			
			if(uid.equals(info.Suid))
			{
				values.put("read", 1);
			}
			else
			{
				values.put("read", 0);
			}
			db.insert("boboPrivate",null, values);
			db.close();
		}
	}
	
	/**
	 * Passing null returns every message of the current user; a non-null id returns only the
	 * thread with that party, in either direction, in ascending ID order. An unopened database
	 * yields an empty list.
	 */
	public static List<SendPrivateInfo> queryAll(String OtherUid,Context mContxet)
	{
		String uid = UtilService.Instance(mContxet).Myuid;
		List<SendPrivateInfo> priInfo=new ArrayList<SendPrivateInfo>();
		SQLiteDatabase db=MySqliteOpenHelper.getInstance(mContxet).getReadableDatabase();
		if(db.isOpen())
		{
			Cursor popCursor = null;
			if(OtherUid!=null)
			{
				popCursor=db.rawQuery("select * from boboPrivate where Uid=? and "+"("+
				"Ruid=? or Suid=?) order by ID asc",new String[]{uid,OtherUid,OtherUid});			
			}
			else
			{
				popCursor=db.rawQuery("select * from boboPrivate where Uid=? order by ID asc",new String[]{String.valueOf(uid)});
			}		
			// Columns are read by position 0 to 13, so this relies on the table defining Uid, ID,
			// Suid, Sname, Slogo, Ruid, Rname, Rlogo, tdate, cText, cImgurl, type, status, read in
			// that order. uid is reused for each row's owner, which the WHERE clause makes equal
			// to the current user.
			while (popCursor.moveToNext())
			{ 
				 uid=popCursor.getString(0);
				 String ID= popCursor.getString(1);
				 String Suid=popCursor.getString(2);
				 String Sname = popCursor.getString(3);
				 String Slogo = popCursor.getString(4);
				 String Ruid=popCursor.getString(5);
				 String Rname=popCursor.getString(6);
				 String Rlogo=popCursor.getString(7);
				 String tdate=popCursor.getString(8);
				 String cText=popCursor.getString(9);
				 String cImgurl=popCursor.getString(10);
				 int type=popCursor.getInt(11);
				 int status=popCursor.getInt(12);
				 int read = popCursor.getInt(13);
				 priInfo.add(new SendPrivateInfo(uid,ID,Suid,Sname,Slogo,Ruid,Rname,Rlogo,tdate,cText,cImgurl,type,status,read));				 
			}
			popCursor.close();
		    db.close();
		   return priInfo;
		}
		return priInfo ;
	}
	
	public static String SelectTopInfo(Context mContxet)
	{
		String uid = UtilService.Instance(mContxet).Myuid;
		 SQLiteDatabase database=MySqliteOpenHelper.getInstance(mContxet).getReadableDatabase();
		 String topID=null;
		 // max is an aggregate, so one row comes back; its value is null when the user has no
		 // messages, and that null is what the method returns.
		 Cursor cursor2 = database.rawQuery("select max(ID)"+" from boboPrivate "+"where Uid=?", new String[]{String.valueOf(uid)});
         if(cursor2 != null && cursor2.moveToNext()){
        	   topID = cursor2.getString(0);
               cursor2.close();
         }
         return topID;
	}
	
	/**
	 * @功能：得到未读的个数
	 * */
	public static int UnRead(Context mContxet)
	{
		String uid = UtilService.Instance(mContxet).Myuid;
		SQLiteDatabase database=MySqliteOpenHelper.getInstance(mContxet).getReadableDatabase();
		int sum = 0;
		// Counts the current user's rows stored with read 0, which AddPrivate gives to messages
		// the user did not send.
		Cursor cursor2 = database.rawQuery("select count(*) from boboPrivate where read= 0 and uid=?", new String[]{String.valueOf(uid)});
        if(cursor2 != null && cursor2.moveToNext()){
        	   sum= cursor2.getInt(0);
               cursor2.close();
        }
		return sum;
	}
	
	/**
	 * @功能：修改读取次数read
	 * */
	public static void updateRead(Context mContext,String otherID)
	{
		String uid = UtilService.Instance(mContext).Myuid;
		SQLiteDatabase db=MySqliteOpenHelper.getInstance(mContext).getWritableDatabase();
		if(db.isOpen())
		{
			// Marks as read every message in the current user's rows sent by otherID, which lowers
			// UnRead's count for that conversation.
			db.execSQL("update boboPrivate set read = 1"+" where Suid=? and uid=?",new Object[]{String.valueOf(otherID),String.valueOf(uid)});
			db.close();
		}
		
	}
	
	public static void dropPrivate(Context mContext,String OtherUid)
	{
		String uid = UtilService.Instance(mContext).Myuid;
		SQLiteDatabase db=MySqliteOpenHelper.getInstance(mContext).getReadableDatabase();
		if(db.isOpen())
		{
			// Removes both directions of the conversation with OtherUid, but only from the current
			// user's rows.
			db.execSQL("delete from boboPrivate where Uid=? and "+"("+
					"Ruid=? or Suid=?) ",new String[]{uid,OtherUid,OtherUid});
			UiUtility.Toast(mContext, "删除成功");
			db.close();
		}
	}
	/**
	 * @功能：得到精准分类数据
	 * */
	public static List<PreciseClassfiyInfo> SelectClassfiy(Context mContxet)
	{
		List<PreciseClassfiyInfo> classfiyInfo=new ArrayList<PreciseClassfiyInfo>();
		SQLiteDatabase db=MySqliteOpenHelper.getInstance(mContxet).getReadableDatabase();
		if(db.isOpen())
		{
			// Rows are read by position as id, title and image.
			Cursor popCursor=db.rawQuery("select * from boboClissfiy",null);
			while (popCursor.moveToNext()) 
			{
				int PKID=popCursor.getInt(0);
				String PTITLE=popCursor.getString(1);
				String PIMAGE=popCursor.getString(2);
				classfiyInfo.add(new PreciseClassfiyInfo(PKID,PTITLE,PIMAGE));
			}
			popCursor.close();
			db.close();
			return classfiyInfo;
		}
		return classfiyInfo;		
	}
	/**
	 * @功能：添加分类数据
	 * */
	public static void AddClassfiy(PreciseClassfiyInfo info,Context mContext)
	{
		SQLiteDatabase db=MySqliteOpenHelper.getInstance(mContext).getWritableDatabase();
		if(db.isOpen())
		{
			// Every existing row is wiped first, so each call leaves the table holding just the
			// given entry.
			db.execSQL("delete from boboClissfiy");		
			ContentValues values=new ContentValues();
			values.put("Pkid",info.PKID);
			values.put("Ptitle",info.PTITLE);
			values.put("PImage",info.PIMAGE);
			db.insert("boboClissfiy",null,values);
			db.close();
		}
	}
}
