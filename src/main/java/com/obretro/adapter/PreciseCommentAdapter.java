/*
 * Renders comments on a work in a ListView; each row shows the commenter's avatar, name, time,
 * BNAME text, processed content and a kind icon. Tapping an avatar opens PreciseHairWorksActivity
 * with that commenter's id and logo in a Bundle. Rows reuse a cached ViewHolder, and avatars load
 * asynchronously through UiUtility bound to the stored ListView.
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

import com.lanvevio.obretro.PreciseHairWorksActivity;
import com.lanvevio.obretro.R;
import com.obretro.domain.PreciseComnumInfo;
import com.obretro.util.SetBaseAllUtil;
import com.aldezo.Utility.UiUtility;

import java.util.List;

public class PreciseCommentAdapter extends BaseAdapter {

	private Context mContext;
	private ListView listview;
	private List<PreciseComnumInfo> comInfo;
	private LayoutInflater mInflater;

	/**
	 * The context is later cast to Activity for navigation, so it must be an Activity.
	 */
	public PreciseCommentAdapter(Context cx, ListView lv) {
		mContext = cx;
		listview = lv;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Keeps the list reference as given; null gives zero rows.
	 */
	public void SetData(List<PreciseComnumInfo> name) {
		this.comInfo = name;
	}

	@Override
	public int getCount() {
		return comInfo == null ? 0 : comInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return comInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.task_stroll_details_item, null);
			holder.Task_Details_Item_Logo = (ImageView) convertView.findViewById(R.id.task_details_item_logo);
			holder.Task_Details_Item_Name = (TextView) convertView.findViewById(R.id.task_details_item_name);
			holder.Task_Details_Item_Time = (TextView) convertView.findViewById(R.id.task_details_item_time);
			holder.Task_Details_Item_jiandao = (ImageView) convertView.findViewById(R.id.task_details_item_jiandao);
			holder.Task_Details_Item_BName = (TextView) convertView.findViewById(R.id.task_details_item_bname);
			holder.Task_Details_Item_Content = (TextView) convertView.findViewById(R.id.task_details_item_content);
			holder.Commint_Img = (ImageView) convertView.findViewById(R.id.commint_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PreciseComnumInfo info = comInfo.get(position);
		// LOGO must be non-null; an empty string shows a plain gray placeholder instead of
		// starting a load, which also replaces any avatar left on a reused row.
		if (info.LOGO.length() > 0) {
			UiUtility.GetImageAsync(mContext, info.LOGO, holder.Task_Details_Item_Logo, listview, (float) 0.5, 0);
		} else {
			holder.Task_Details_Item_Logo.setImageResource(R.color.gray);
		}

		holder.Task_Details_Item_Name.setText(info.NAME + " 说 :");
		holder.Task_Details_Item_Time.setText(info.PDATE);
		holder.Task_Details_Item_BName.setText(info.BNAME);
		// Content is handed to UiUtility.ProcessTextFace with the text view instead of being set
		// directly.
		UiUtility.ProcessTextFace(mContext, holder.Task_Details_Item_Content, info.CONTENT);
		// The kind icon is chosen from KIND by SetBaseAllUtil.
		SetBaseAllUtil.SetTaskJiaodao2(info.KIND, holder.Task_Details_Item_jiandao);
		// A new listener is attached on every bind and captures this row's final info, so a reused
		// view always opens the entry it currently shows.
		holder.Task_Details_Item_Logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (comInfo != null) {
					Bundle mBundle1 = new Bundle();
					// The keys "hid" and "logo" must match what the target activity reads from its
					// extras.
					mBundle1.putString("hid", info.ID);
					mBundle1.putString("logo", info.LOGO);
					UiUtility.GoActivity((Activity) mContext, PreciseHairWorksActivity.class, false, mBundle1);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView Task_Details_Item_Logo;
		TextView Task_Details_Item_Name;
		TextView Task_Details_Item_Time;
		ImageView Task_Details_Item_jiandao;
		TextView Task_Details_Item_BName;
		TextView Task_Details_Item_Content;
		ImageView Commint_Img;
	}
}
