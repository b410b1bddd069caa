/*
 * Binds a list of PreciseComnumInfo reply entries into task_stroll_details_item rows for a
 * ListView. SetData stores the list, and getCount reports its size, or zero while no list is set.
 * getView inflates or recycles a row, caches its child views in a ViewHolder tag and fills them
 * from the entry at that position. Logo loading and content formatting go through UiUtility, and
 * the KIND marker icon through SetBaseAllUtil.
 */
package com.obretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevio.obretro.R;
import com.obretro.domain.PreciseComnumInfo;
import com.obretro.util.SetBaseAllUtil;
import com.aldezo.Utility.UiUtility;

import java.util.List;

/**
 * ClassName: PreciseReCommAdapter
 * @Description: 评论回复
 *
 */

public class PreciseReCommAdapter extends BaseAdapter {
	private List<PreciseComnumInfo> comInfo;
	private ListView listview;
	private LayoutInflater mInflater;
	private Context mContext;
	private int bid;

	public PreciseReCommAdapter(Context mContext, ListView listview, int bid) {
		this.bid = bid;
		this.mContext = mContext;
		this.listview = listview;
		this.mInflater = LayoutInflater.from(mContext);
	}
	
	public PreciseReCommAdapter(Context mContext, ListView listview) {
		this.mContext = mContext;
		this.listview = listview;
		this.mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Only swaps the list reference; the ListView shows the new rows after notifyDataSetChanged is
	 * called or the adapter is set on the list.
	 */
	public void SetData(List<PreciseComnumInfo> comInfo) {
		this.comInfo = comInfo;
	}

	public int getCount() {
		return comInfo == null ? 0 : comInfo.size();
	}

	public Object getItem(int position) {
		return comInfo.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A row is inflated only when no recycled view is offered; otherwise the holder stored by
	 * setTag is reused, so findViewById runs once per row view.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.task_stroll_details_item,
					null);
			holder.Task_comment_Item_Logo = (ImageView) convertView
					.findViewById(R.id.task_details_item_logo);
			holder.Task_comment_Item_Name = (TextView) convertView
					.findViewById(R.id.task_details_item_name);
			holder.Task_comment_Item_Time = (TextView) convertView
					.findViewById(R.id.task_details_item_time);
			holder.Task_comment_Item_jiandao = (ImageView) convertView
					.findViewById(R.id.task_details_item_jiandao);
			holder.Task_comment_Item_BName = (TextView) convertView
					.findViewById(R.id.task_details_item_bname);
			holder.Task_comment_Item_Content = (TextView) convertView
					.findViewById(R.id.task_details_item_content);
			holder.Commint_Img2 = (ImageView) convertView
					.findViewById(R.id.commint_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PreciseComnumInfo info = comInfo.get(position);
		// LOGO must be non-null because length() is called on it. Both branches set the logo, so a
		// recycled row never keeps the previous entry's picture; an empty LOGO shows the gray
		// color resource.
		if (info.LOGO.length() > 0) {
			UiUtility.GetImageAsync(mContext, info.LOGO,
					holder.Task_comment_Item_Logo, null, 0.5f, 0);
		}else{
			holder.Task_comment_Item_Logo.setImageResource(R.color.gray);
		}
		// For a NAME of "abc" the row reads "abc 说 :".
		holder.Task_comment_Item_Name.setText(info.NAME + " 说 :");
		holder.Task_comment_Item_Time.setText(info.PDATE);
		holder.Task_comment_Item_BName.setText(info.BNAME);
		UiUtility.ProcessTextFace(mContext,
				holder.Task_comment_Item_Content, info.CONTENT);
		SetBaseAllUtil.SetTaskJiaodao2(info.KIND,
				holder.Task_comment_Item_jiandao);
		return convertView;
	}

	/**
	 * Holds the child views found once at inflation, so recycled rows skip the lookups.
	 */
	static class ViewHolder {
		ImageView Task_comment_Item_Logo;
		ImageView Task_comment_Item_jiandao;
		TextView Task_comment_Item_Name;
		TextView Task_comment_Item_Time;
		TextView Task_comment_Item_BName;
		TextView Task_comment_Item_Content;
		ImageView Commint_Img2;
	}
}
