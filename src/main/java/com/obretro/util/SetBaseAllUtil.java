/*
 * Maps the task kind KID to colored resources for a task's header, its comment and like icons and
 * the author badge; all methods share the same KID numbering.
 */
package com.obretro.util;

import android.view.View;
import android.widget.ImageView;

import com.lanvevio.obretro.R;

/**
 * Colours task views by task kind (KID 1 寻找 blue, 2 改变造型 red, 3 求助 yellow; any other KID
 * takes the blue set) and picks the stylist (scissors) or customer badge of a comment author.
 */
public class SetBaseAllUtil
{
	/** Header background in the task's colour; other KIDs leave it as it is. */
	public static void SetTaskHeadBG(View head, int kid)
	{
		if (kid == 1)
		{
			head.setBackgroundResource(R.color.task_find_color);
		} else if (kid == 2)
		{
			head.setBackgroundResource(R.color.task_change_color);
		} else if (kid == 3)
		{
			head.setBackgroundResource(R.color.task_help_color);
		}
	}

	/** Comment and like ("赞") icons in the task's colour. */
	public static void SetLikeAndZan(ImageView common, ImageView like, int kid)
	{
		// Blue is the fallback, so KID 1 and unknown kinds such as 0 or 7 get the blue icons.
		if (kid == 2)
		{
			common.setImageResource(R.drawable.common_ico_red_content);
			like.setImageResource(R.drawable.common_ico_red_good);
		} else if (kid == 3)
		{
			common.setImageResource(R.drawable.common_ico_yellow_common);
			like.setImageResource(R.drawable.common_ico_yellow_good);
		} else
		{
			common.setImageResource(R.drawable.common_ico_blue_common);
			like.setImageResource(R.drawable.common_ico_blue_good);
		}
	}

	/** Author badge in the task's colour: scissors for a stylist (kind above 0), else customer. */
	public static void SetTaskJiaodao(int kind, ImageView icon, int kid)
	{
		// Any positive kind counts as stylist, e.g. kind 1 with KID 3 gives the yellow scissors,
		// kind 0 with KID 5 the blue customer badge.
		boolean hair = kind > 0;
		if (kid == 2)
		{
			icon.setImageResource(hair ? R.drawable.common_ico_red_hair : R.drawable.common_ico_red_customer);
		} else if (kid == 3)
		{
			icon.setImageResource(hair ? R.drawable.common_ico_yellow_hair : R.drawable.common_ico_yellow_customer);
		} else
		{
			icon.setImageResource(hair ? R.drawable.common_ico_blue_hair : R.drawable.common_ico_blue_customer);
		}
	}

	/** The same badge on 精选 comments, which have no task: kind 1 stylist, 0 visitor. */
	public static void SetTaskJiaodao2(int kind, ImageView icon)
	{
		// KID 0 is no task kind, so these badges always come from the blue set.
		SetTaskJiaodao(kind, icon, 0);
	}
}
