/*
 * Models one private chat message, both as a row of the boboPrivate table and as an item built in
 * memory before it is sent. The four constructors fill different subsets: the longest takes the
 * table's columns in order with the owner uid first, and the short ones set only text and type, or
 * a Bitmap and type. Fields a constructor does not set stay null, and read and status stay 0.
 */
package com.obretro.domain;

import android.graphics.Bitmap;

import java.io.Serializable;

public class SendPrivateInfo implements Serializable{
	public String ID;
	public String Suid;
	public String Sname;
	public String Slogo;
	public String Ruid;
	public String Rname;
	public String Rlogo;
	/**
	 * Kept as text even though the table column is datetime.
	 */
	public String tdate;
	public String cText;
	public String uid;
	
	public String hid;
	public String cImgurl;
	/**
	 * The in-memory text; cText holds the stored text, and only the (String, int) constructor sets
	 * both.
	 */
	public String content; //内容
	
	public int read;//是否已读
	public int type;//0表示开始的文字聊天,1表示聊天图片,2表示对话文字
	public int status;// 发送信息的状态
	public Bitmap SendImg;
	

	/**
	 * Leaves every field null or 0 for the setters to fill.
	 */
	public SendPrivateInfo(){}
	/**
	 * Sets uid, hid, content and type; cText stays null, so getcText returns null for these
	 * objects.
	 */
	public  SendPrivateInfo(String uid,String hid,String content,int type){
		this.uid=uid;
		this.hid=hid;
		this.content=content;
		this.type=type;
	}
	/**
	 * Copies the text into both content and cText, so getContent and getcText return the same
	 * value.
	 */
	public  SendPrivateInfo(String content,int type){
		this.content=content;
		this.cText=content;
		this.type=type;
	}
	/**
	 * Image message: only SendImg and type are set, while cImgurl and cText stay null.
	 */
	public  SendPrivateInfo(Bitmap curImg,int type){
		this.SendImg=curImg;
		this.type=type;
	}
	
	
	
	/**
	 * Arguments run uid, ID, sender triple, receiver triple, date, text, image URL, type, status
	 * and read, each copied to the field of the same name.
	 */
	public SendPrivateInfo(String uid, String iD, String suid, String sname,
			String slogo, String ruid,String rname, String rlogo, String tdate,
			String cText, String cImgurl,int type,int status,int read) {
		
		super();
		this.uid = uid;
		ID = iD;
		Suid = suid;
		Sname = sname;
		Slogo = slogo;
		Ruid = ruid;
		Rname = rname;
		Rlogo = rlogo;
		this.tdate = tdate;
		this.cText = cText;
		this.cImgurl = cImgurl;
		this.type=type;
		this.status=status;
		this.read=read;
	}
	public String getTdate() {
		return tdate;
	}
	public void setTdate(String tdate) {
		this.tdate = tdate;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getHid() {
		return hid;
	}
	public void setHid(String hid) {
		this.hid = hid;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public Bitmap getSendImg() {
		return SendImg;
	}
	public void setSendImg(Bitmap sendImg) {
		SendImg = sendImg;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getSuid() {
		return Suid;
	}
	public void setSuid(String suid) {
		Suid = suid;
	}
	public String getSname() {
		return Sname;
	}
	public void setSname(String sname) {
		Sname = sname;
	}
	public String getSlogo() {
		return Slogo;
	}
	public void setSlogo(String slogo) {
		Slogo = slogo;
	}
	public String getRuid() {
		return Ruid;
	}
	public void setRuid(String ruid) {
		Ruid = ruid;
	}
	public String getRname() {
		return Rname;
	}
	public void setRname(String rname) {
		Rname = rname;
	}
	public String getRlogo() {
		return Rlogo;
	}
	public void setRlogo(String rlogo) {
		Rlogo = rlogo;
	}
	public String getcText() {
		return cText;
	}
	public void setcText(String cText) {
		this.cText = cText;
	}
	public String getcImgurl() {
		return cImgurl;
	}
	public void setcImgurl(String cImgurl) {
		this.cImgurl = cImgurl;
	}


	
}
