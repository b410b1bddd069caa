/*
 * Serializable pair of an IMAGE string and an HTTP string.
 */
package com.obretro.domain;

import java.io.Serializable;

public class TaskAdvertisementInfo implements Serializable{
	public String IMAGE;
	public String HTTP;
}
