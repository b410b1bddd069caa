/*
 * Holds a category's numeric key, title and image; the three-argument constructor fills all of
 * them at once.
 */
package com.obretro.domain;

import java.io.Serializable;

public class PreciseClassfiyInfo implements Serializable {
	public int PKID;
	public String PTITLE;
	public String PIMAGE;
	public PreciseClassfiyInfo() {
		super();
	}
	
	public PreciseClassfiyInfo(int pKID, String pTITLE, String pIMAGE) {
		super();
		PKID = pKID;
		PTITLE = pTITLE;
		PIMAGE = pIMAGE;
	}

	
}
