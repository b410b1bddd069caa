/*
 * Serializable post record with author details, content, like and comment counts, a price, and two
 * image fields, each with its own width and height. All fields are public, with no accessors.
 */
package com.obretro.domain;

import java.io.Serializable;

public class TaskInfo implements Serializable{
	public int SOSKID;
	public String ID;
	public String TITLE;  //用户名称(如果没有名称，就显示头像唯一值)
	public String DID; // 类型名
	public int Aage; //真实年月
	public String PDATE; 
	public String LOGO;
	public String IMAGE1;
	public String IMAGE2;
	public String CONTENT;
	public int LIKENUM; //点赞数目
	public int COMNUM; //分享数目
	public String SEX; //M代表男
	public String AKID;
	public String AKLEVEL;
	public String NAME; //标题
	public int KID;
	public String PRICE;
	public int PHOTOWIDTH1; 
	public int PHOTOHEIGHT1; 
	public int PHOTOWIDTH2;
	public int PHOTOHEIGHT2;
}
