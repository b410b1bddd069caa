/*
 * Serializable comment entry: per its own comments, KIND picks the avatar type, the text fields
 * are for text display and ARID with IMAGE for image display.
 */
package com.obretro.domain;

import java.io.Serializable;

public class TaskComnumInfo implements Serializable{
	public String ID;
	public int KIND; //头像的类型(目标视觉:1,同行分享: 2,明星接触:3)
	public String LOGO;
	public String NAME;
	public String DIDNAME;
	public String PDATE;
	//文字显示
	public String BNAME;
	public String TITLE;
	public String CONTENT;
	public String PRICE; //价格
	public String TEL; //预约号码
	//图片显示
	public int ARID;
	public String IMAGE;
}
