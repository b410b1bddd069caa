/*
 * Serializable holder of an id, title, HTTP string, image and count.
 */
package com.obretro.domain;

import java.io.Serializable;

public class HairHZInfo implements Serializable{
	public int BEID;
	public String BETITLE;
	public String BEHTTP;
	public String BEIMAGE;
	public int CNT;
}
