/*
 * Runs SendPrivateService's message, count and category queries against an Android test context
 * and logs what they return, with no assertions. Each test case runs on its own. uid is read from
 * UtilService's Myuid when the test object is built, before any test method runs.
 */
package com.obretro.db;

import android.test.AndroidTestCase;
import android.util.Log;

import com.obretro.domain.PreciseClassfiyInfo;
import com.obretro.domain.SendPrivateInfo;
import com.obretro.service.SendPrivateService;
import com.obretro.util.UtilService;

import java.util.List;

public class SqliteServiceTest extends AndroidTestCase {
	String uid=UtilService.Instance(getContext()).Myuid;
	public void testCreateDB() throws Exception{
		SqliteDatabaseService sds=new SqliteDatabaseService();
		sds.createDBUseContext(this.getContext());
		
	}
	public void testQueryAll() throws Exception{
		List<SendPrivateInfo> list=SendPrivateService.queryAll(uid,getContext());
		for(SendPrivateInfo f:list){
			Log.i("com.obretro",f.Sname+"---姓名77777");
		}
	}
	public void testDeletetable() throws Exception{
		// Only logs the identifier that SelectTopInfo returns; no rows are removed here.
		String id=SendPrivateService.SelectTopInfo(getContext());
		Log.i("com.obretro",id+"---所有id");
	}
	public void testSelectCount() throws Exception{
		int count=SendPrivateService.UnRead(getContext());
		Log.i("com.obretro",count+"---read为0的数量");
	}
	public void testSelectClassfiy() throws Exception{
		// Writes each category's three fields on one log line.
		List<PreciseClassfiyInfo> info=SendPrivateService.SelectClassfiy(getContext());
		for(PreciseClassfiyInfo cInfo:info){
			Log.i("com.obretro","PKID:"+cInfo.PKID+"PTITILE:"+cInfo.PTITLE+"PIMAGE:"+cInfo.PIMAGE);
		}
	}
}
