/*
 * Serializable trio of an image, a title and content text.
 */
package com.obretro.domain;

import java.io.Serializable;

public class TaskMainInfo implements Serializable{
	    public String IMAGE;
		public String TITLE;  //用户名称(如果没有名称，就显示头像唯一值)
		public String CONTENT;
}
