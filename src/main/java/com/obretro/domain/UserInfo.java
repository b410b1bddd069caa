/*
 * Serializable user profile: uids, score, logo, photo, name, sex, password, cell, did and
 * pairprice, plus a keyboard int and a nested UserInfo. The eleven-argument constructor fills
 * every field except keyboard and userinfo, and setters exist for only some fields.
 */
package com.obretro.domain;

import java.io.Serializable;

public class UserInfo implements Serializable{
	public int keyboard;
	public String pairprice;
	public String Uid;
	public String Myuid;
	public int Score;
	public String logo;
	public String Photo;
	public String UserName;
	public String Sex;
	public String PassWord;
	public String Cell;
	public String did;
	/**
	 * Nothing in this class sets it, so it stays null unless a caller assigns it directly.
	 */
	public UserInfo userinfo;
	
	public int getKeyboard() {
		return keyboard;
	}

	public void setKeyboard(int keyboard) {
		this.keyboard = keyboard;
	}

	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		Uid = uid;
	}

	public String getMyuid() {
		return Myuid;
	}

	public void setMyuid(String myuid) {
		Myuid = myuid;
	}

	public int getScore() {
		return Score;
	}

	public void setScore(int score) {
		Score = score;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getCell() {
		return Cell;
	}

	public void setCell(String cell) {
		Cell = cell;
	}

	

	/**
	 * The parameter order puts sex before userName, unlike the field order, so swapping them at a
	 * call site would store the name as the sex.
	 */
	public UserInfo(String uid, String myuid, int score, String logo,
			String photo, String sex, String userName, String passWord,
			String cell, String did,String pairprice) {
		super();
		Uid = uid;
		Myuid = myuid;
		Score = score;
		this.logo = logo;
		Photo = photo;
		Sex = sex;
		UserName = userName;
		PassWord = passWord;
		Cell = cell;
		this.did = did;
		this.pairprice=pairprice;
	}

	/**
	 * Leaves every field null or 0.
	 */
	public UserInfo() {
		super();
	}
	
	
}
