/*
 * Serializable record for one salon or stylist entry: address, phone, latitude and longitude kept
 * as strings, up to six image fields and four hair-kind slots, plus score fields. Every field is
 * public, so callers fill and read them directly.
 */
package com.obretro.domain;

import java.io.Serializable;

public class HairDresserInfo implements Serializable{
	public String B_ADDRESS; //地址
	public int INDEXSCORE; //指数
	public String B_PHONE; //电话
	public int B_GRADE;
	public String B_LATF; //纬度
	public String B_LONF;//经度
	public String DNID;
	public String B_UID;
	public String B_NAME; //名字(店名)
	public String B_IMAGE1; //图片1
	public String B_IMAGE2;
	public String B_IMAGE3;
	public String B_IMAGE4;
	public String B_IMAGE5;
	public String B_IMAGE6;
	public String LOGO;//图标
	public String BETITLE;//标題
	public String BEIMAGE;//标題图片
	public String BSUMMARY;
	public String TYPE;
	public String D_NAME;// 发型师名字
	public String didname;// 发型师类型
	public String BHAIRKIND1;
	public String BHAIRKIND2;
	public String BHAIRKIND3;
	public String BHAIRKIND4;
}
