/*
 * Shows PreciseMainInfo works as precise_hairwork_item rows, each with a photo and a content text.
 * SetPreciseWorks replaces the list and refreshes the ListView at once. getView recycles rows
 * through a ViewHolder tag and attaches a click handler that opens PreciseDetailsActivity with the
 * tapped entry in a bundle.
 */
package com.obretro.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevio.obretro.PreciseDetailsActivity;
import com.lanvevio.obretro.R;
import com.obretro.domain.PreciseMainInfo;
import com.aldezo.Utility.UiUtility;

import java.util.List;

/**
 * ClassName: PreciseWorksAdapter
 * @Description: 发型作品
 */

public class PreciseWorksAdapter extends BaseAdapter {
	private List<PreciseMainInfo> mainInfo;
	private LayoutInflater mInflater;
	ListView listview;
	Context mContext;

	public PreciseWorksAdapter(Context mContext,ListView listview) {
		this.listview=listview;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Calls notifyDataSetChanged itself, so the ListView redraws with the new entries right away.
	 */
	public void SetPreciseWorks(List<PreciseMainInfo> mainInfo) {
		this.mainInfo = mainInfo;
		notifyDataSetChanged();
	}

	
	public int getCount() {
		return mainInfo == null ? 0 : mainInfo.size();
	}

	public Object getItem(int position) {
		return mainInfo.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.precise_hairwork_item,
					null);
			holder.Image = (ImageView) convertView.findViewById(R.id.works_Image);
			holder.Content = (TextView) convertView.findViewById(R.id.works_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PreciseMainInfo info = mainInfo.get(position);
		// A null PHOTO clears the bitmap, so a recycled row does not show the previous entry's
		// photo.
		if (info.PHOTO != null) {
			UiUtility.GetImageAsync(mContext, info.PHOTO, holder.Image, null, 0.5f, 0);
		} else {
			holder.Image.setImageBitmap(null);
		}
		holder.Content.setText(info.CONTENT);
		// The listener is set on every bind and captures this position's final info, so a recycled
		// image view opens the entry it currently shows. mContext must be an Activity for the
		// casts. The entry travels under "maininfo" via putSerializable, and
		// overridePendingTransition right after the start applies the back_left_in and
		// back_right_out animations.
		holder.Image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mainInfo != null) {
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("maininfo", info);
					UiUtility.GoActivity((Activity) mContext,PreciseDetailsActivity.class, false,mBundle);
					((Activity)mContext).overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView Image;
		TextView Content;
	}
}
