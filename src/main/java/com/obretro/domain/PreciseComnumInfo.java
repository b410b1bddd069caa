/*
 * Serializable comment entry with author name, logo, text and date, and a numeric KIND.
 */
package com.obretro.domain;

import java.io.Serializable;

//精选集评论和精选集头像信息
public class PreciseComnumInfo implements Serializable {
	public String ID;
	public String LOGO; //标题头像
	public String CONTENT; //标题内容
	public String PDATE; 
	public String NAME;
	public String BID;
	public int KIND;  //游客为0，发型师为1
	public String BNAME;
}
