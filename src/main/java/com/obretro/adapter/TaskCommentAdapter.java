/*
 * Binds TaskComnumInfo comments into task_stroll_details_item rows, including an optional price,
 * phone, salon address and attached picture. SetData stores the list without notifying. getView
 * recycles rows through a ViewHolder tag, loads the logo and comment image through UiUtility with
 * the ListView passed along, and shows each optional line only when its field has text. Tapping
 * the comment picture opens GestureImageActivity with the image string under "preImage". The kid
 * given to the first constructor is forwarded, with KIND, to SetBaseAllUtil.SetTaskJiaodao for the
 * marker icon.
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

import com.lanvevio.obretro.GestureImageActivity;
import com.lanvevio.obretro.R;
import com.obretro.domain.TaskComnumInfo;
import com.obretro.util.SetBaseAllUtil;
import com.aldezo.Utility.UiUtility;

import java.util.List;

/**
 * ClassName: TaskCommentAdapter
 * @Description: 卡片，评论
 *
 */

public class TaskCommentAdapter extends BaseAdapter {
	private List<TaskComnumInfo> comInfo;
	private LayoutInflater mInflater;
	private ListView listview;
	private Context mContext;
	/**
	 * Stays 0 when the Activity-taking constructor is used, since only the first constructor
	 * assigns it.
	 */
	private int kid;

	public TaskCommentAdapter(Context mContext, ListView listview,int kid) {
		this.kid=kid;
		this.mContext = mContext;
		this.listview = listview;
		this.mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * The mActivity argument is not stored; mContext is what later gets cast to Activity when a
	 * picture is tapped.
	 */
	public TaskCommentAdapter(Activity mActivity, Context mContext,
			ListView listview) {
		this.mContext = mContext;
		this.listview = listview;
		this.mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Replaces the list reference only; notifyDataSetChanged must be called for the ListView to
	 * show the change.
	 */
	public void SetData(List<TaskComnumInfo> comInfo) {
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
			holder.Task_comment_Item_Address = (TextView) convertView
					.findViewById(R.id.task_details_item_address);
			holder.Task_comment_Item_Price = (TextView) convertView
					.findViewById(R.id.task_details_item_price);
			holder.Task_comment_Item_Tel = (TextView) convertView
					.findViewById(R.id.task_details_item_tel);
			holder.Task_comment_Item_Content = (TextView) convertView
					.findViewById(R.id.task_details_item_content);
			holder.Commint_Img2 = (ImageView) convertView
					.findViewById(R.id.commint_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TaskComnumInfo info = comInfo.get(position);
		// The logo is loaded on every bind, so a recycled row's logo is replaced by this entry's.
		UiUtility.GetImageAsync(mContext, info.LOGO,
				holder.Task_comment_Item_Logo, listview, 0.5f, 0);
		holder.Task_comment_Item_Name.setText(info.NAME + " 说 :");
		holder.Task_comment_Item_Time.setText(info.PDATE);
		holder.Task_comment_Item_BName.setText(info.BNAME);
		// Each optional line is first hidden and shown only when its field has text, because a
		// recycled row may still have it visible from an earlier entry. PRICE, TEL and DIDNAME
		// must be non-null since length() is called on them. For PRICE "200" the line reads "出价：
		// 200(注：该价格未经沙龙确认)".
		holder.Task_comment_Item_Price.setVisibility(View.GONE);
		if(info.PRICE.length()<=0){
			holder.Task_comment_Item_Price.setText(" ");
		}else{
			holder.Task_comment_Item_Price.setText("出价： "+info.PRICE+"(注：该价格未经沙龙确认)");
			holder.Task_comment_Item_Price.setVisibility(View.VISIBLE);
		}
		holder.Task_comment_Item_Tel.setVisibility(View.GONE);
		if(info.TEL.length()<=0){
			holder.Task_comment_Item_Tel.setText(" ");
		}else{
			holder.Task_comment_Item_Tel.setText("电话： "+info.TEL);
			holder.Task_comment_Item_Tel.setVisibility(View.VISIBLE);
		}
		holder.Task_comment_Item_Address.setVisibility(View.GONE);
		if(info.DIDNAME.length()<=0){
			holder.Task_comment_Item_Address.setText("");
		}else{
			// For BNAME "A" and DIDNAME "B" this shows "沙龙: A,B"; whether the line appears depends
			// on DIDNAME alone.
			holder.Task_comment_Item_Address.setText("沙龙: "+info.BNAME+","+info.DIDNAME);
			holder.Task_comment_Item_Address.setVisibility(View.VISIBLE);

		}
		/*
		 * 评论图片绑定
		 */
		if(info.IMAGE==null){
			holder.Commint_Img2.setVisibility(View.GONE);
		}else{
			// Only a null IMAGE hides the picture; any non-null value, including an empty string,
			// is loaded and made clickable.
			UiUtility.GetImageAsync(mContext, info.IMAGE,holder.Commint_Img2, listview,0.5f, 0);
			holder.Commint_Img2.setVisibility(View.VISIBLE);
			// Copied into a final local so the anonymous listener can capture it and open this
			// row's picture.
			final String image =info.IMAGE;
			holder.Commint_Img2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						Bundle mBundle2 = new Bundle();
						mBundle2.putString("preImage", image);
						UiUtility.GoActivity((Activity) mContext,GestureImageActivity.class, false,mBundle2);
				}
			});
			}
		UiUtility.ProcessTextFace(mContext, holder.Task_comment_Item_Content,info.CONTENT);
		SetBaseAllUtil.SetTaskJiaodao(info.KIND,holder.Task_comment_Item_jiandao,kid);
		return convertView;
	}

	static class ViewHolder {
		ImageView Task_comment_Item_Logo;
		ImageView Task_comment_Item_jiandao;
		TextView Task_comment_Item_Name;
		TextView Task_comment_Item_Time;
		TextView Task_comment_Item_BName;
		TextView Task_comment_Item_Address;
		TextView Task_comment_Item_Price;
		TextView Task_comment_Item_Tel;
		TextView Task_comment_Item_Content;
		ImageView Commint_Img2;
	}
}
