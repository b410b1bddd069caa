/*
 * Serializable record for one featured post: title, image and author fields, counts for comments,
 * favourites and likes, and the photo's width and height. Only the photo width and height have
 * accessors; every other field is read and written directly.
 */
package com.obretro.domain;

import java.io.Serializable;

public class PreciseMainInfo implements Serializable {
	public String ID;
	public String LOGO; //标题头像
	public String TITLE; //标题内容
	public String IMAGE; //图片
	public String CONTENT;//标题内容
	public String BGUID; //背景UID
	public int BGTYPE; //背景type
	public String PHOTO; //作品图标
	public String PDATE; //需要传入的参数
	public String NID;
	public int COMNUM; //评论
	public String NPID;
	public int FAVNUM; //留言
	public int KIND;
	public int LIKENUM; //点赞
	public int RN; //需要传入的参数
	public String NAME;
	public String TSQ_NAME;
	public String TSS_SCREEN_NAME;
	public int PHOTOWIDTH;
	public int PHOTOHEIGHT;
	public PreciseMainInfo() {
		super();
	}
	public int getPHOTOHEIGHT() {
		return PHOTOHEIGHT;
	}
	public void setPHOTOHEIGHT(int pHOTOHEIGHT) {
		PHOTOHEIGHT = pHOTOHEIGHT;
	}
	public int getPHOTOWIDTH() {
		return PHOTOWIDTH;
	}
	public void setPHOTOWIDTH(int pHOTOWIDTH) {
		PHOTOWIDTH = pHOTOWIDTH;
	}	
}
