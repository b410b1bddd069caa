/*
 * Holds one picture as public fields: high- and low-quality addresses, size, decoded bitmap or raw
 * bytes, an id and kind, and completion flags for each quality.
 */
package com.aldezo.Utility.ImageUtility;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Images implements Serializable {

	private static final long serialVersionUID = 1L;
	public String HighQualityPicture;
	public String LowQualityPicture;
	public int Width;
	public int Height;
	public Bitmap bmpPicture;
	public String id;
	public String kind;
	public boolean HighComplated;
	public boolean LowComplated;
	public byte[] bmpDataBytes;

	public Images(String High, String Low, int width, int height) {
		HighQualityPicture = High;
		LowQualityPicture = Low;
		Width = width;
		Height = height;
		bmpPicture = null;
	}
	public Images() {
	}

}
