package com.obretro.domain;

import java.io.Serializable;

/**
 * Serializable as a whole; the String arrays serialize along with the plain fields.
 */
public class HairInfromationInfo implements Serializable{
	public String ID;
	public String NAME;
	public String TEL;
	public String LOGO;
	public String SEX;
	public int INDEXSCORE;
	public String DID; //发型师类型id
	public String DIDNAME; //发型师类型名称
	public String EXPERTISE; //擅长 
	public String RESUME; //简历
	public int HOTNUM; //点赞次数
	public String ACTIVEINFO; //参与活动情况
	public int FANS; // 	粉丝
	public String BNAME; //沙龙名称
	public String BADDRESS; //沙龙地址
	public String INDEXINFO; //沙龙信息
	public int ACTIVESCORE; //活跃指数
	public String HAIRPRICE; //热烫,染发价
	public String TYPE;  // 判定是沙龙或者是发型师
	public String TINDEX; // 每周新增图片个数
	public int RN;
	public int ISATT ; //是否关注（0，未关注；1，已关注）
	public int WORKSSCORE; //作品量分数
	public int ATTENTIONNUM; //关注人数
	public int BOLGNUM; //写博客个数
	public int HORDER; //是否有预约（0代表无预约，1代表有预约）
	public int SCORE; //进展指数
	/**
	 * KM is text, so ordering by distance needs parsing, not string comparison.
	 */
	public String KM; //中心位置离自己的距离
	
	public String[] BEIMAGES;
	public String[] BEIMAGETITLE;
	
	
	
	public String WORKSINFO;
}
