/*
 * Feeds a MultiColumnList grid of works; each cell shows a main image, the author's logo and name,
 * and like and comment counts. The constructor picks two image heights in pixels from the given
 * width and height, and getView alternates them by position to stagger the columns. SetData takes
 * a LinkedList, so getItem and getView walk that list to reach each position.
 */
package com.obretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.bitmap.AbImageDownloader;
import com.lanvevio.obretro.R;
import com.obretro.domain.PreciseMainInfo;
import com.aldezo.Utility.BoboUtility;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.MultiColumnList;

import java.util.LinkedList;

public class PreciseMainAdapter extends BaseAdapter {
	private LinkedList<PreciseMainInfo> mainInfo;
	private MultiColumnList lv;
	private Context mContext;
	private AbImageDownloader mAbImageDownloader = null;
	private int width, height;
	private LayoutInflater mInfalter;
	/**
	 * Pixel heights for even and odd positions, fixed at construction.
	 */
	int normalHeight = 0;
	int newHeight = 0;

	public PreciseMainAdapter(Context cx, MultiColumnList mListView, int w,
			int h) {
		mContext = cx;
		lv = mListView;
		width = w;
		height = h;
		mInfalter = LayoutInflater.from(mContext);
		// Only an exact 600 by 976 size gets the taller 300 and 320 dp pair; any other size uses
		// 220 and 250 dp. dip2px converts these for this context's density.
		if (width == 600 && height == 976) {
			normalHeight = BoboUtility.dip2px(mContext, 300);
			newHeight = BoboUtility.dip2px(mContext, 320);
		} else {
			normalHeight = BoboUtility.dip2px(mContext, 220);
			newHeight = BoboUtility.dip2px(mContext, 250);
		}

	}

	/**
	 * Keeps the list reference as given; null gives zero cells.
	 */
	public void SetData(LinkedList<PreciseMainInfo> main) {
		mainInfo = main;
	}

	@Override
	public int getCount() {
		return mainInfo == null ? 0 : mainInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mainInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.precise_main_item,
					null);
			holder = new ViewHolder();
			holder.itemsIcon = (ImageView) convertView
					.findViewById(R.id.itemsIcon);

			holder.Logo = (ImageView) convertView
					.findViewById(R.id.precise_item_logo);
			holder.Name = (TextView) convertView
					.findViewById(R.id.precise_item_name);
			holder.Likenum = (TextView) convertView
					.findViewById(R.id.precise_item_likenum_text);
			holder.COMNUM = (TextView) convertView
					.findViewById(R.id.precise_item_common_text);
			convertView.setTag(holder);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PreciseMainInfo mImageInfo = mainInfo.get(position);
		// The author logo is requested again on every bind, replacing whatever a reused cell
		// showed.
		UiUtility.GetImageAsync(mContext, mImageInfo.LOGO, holder.Logo, lv,
				(float) 0.5, 0);

		holder.Name.setText(mImageInfo.NAME);
		holder.Likenum.setText(mImageInfo.LIKENUM + "");
		holder.COMNUM.setText(mImageInfo.COMNUM + "");
		// alternate item heights for the staggered columns
		if (position % 2 == 0) {
			// Even positions take newHeight and odd ones normalHeight; on a size other than 600 by
			// 976, position 0 is 250 dp tall and position 1 is 220 dp. The height is written into
			// the view's existing layout params.
			holder.itemsIcon.getLayoutParams().height = newHeight;
		} else {
			holder.itemsIcon.getLayoutParams().height = normalHeight;
		}

		// The main image is requested after the height is set, for the view as resized for this
		// position.
		UiUtility.GetImageAsync(mContext, mImageInfo.IMAGE, holder.itemsIcon, lv, (float) 0.5, 0);
		return convertView;
	}

	static class ViewHolder {
		ImageView itemsIcon;
		ImageView Logo;
		TextView Name;
		TextView Likenum;

		TextView COMNUM;
	}
}
