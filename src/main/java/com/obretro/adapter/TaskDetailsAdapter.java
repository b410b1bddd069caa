/*
 * Renders TaskComnumInfo entries for a detail list as task_stroll_details_item rows. Each row
 * shows the author logo, name, time, optional price, phone and salon address, the content, an
 * optional picture and a KIND marker icon. SetData stores the list, and getView recycles rows
 * through a ViewHolder tag and fills them from the entry at that position. Two taps open other
 * screens: the picture opens GestureImageActivity with the image under "preImage", and the logo
 * opens PreciseHairWorksActivity with the entry's ID as "hid" and its LOGO as "logo". Both casts
 * need mContext to be an Activity.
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
import com.lanvevio.obretro.PreciseHairWorksActivity;
import com.lanvevio.obretro.R;
import com.obretro.domain.TaskComnumInfo;
import com.obretro.util.SetBaseAllUtil;
import com.aldezo.Utility.UiUtility;

import java.util.List;

/**
 * ClassName: TaskDetailsAdapter
 * @Description: 卡片详情，漫步详情
 *
 */

public class TaskDetailsAdapter extends BaseAdapter {
	private List<TaskComnumInfo> comInfo;
	private LayoutInflater mInflater;
	private ListView listview;
	private Context mContext;
	/**
	 * Passed to SetBaseAllUtil.SetTaskJiaodao with each entry's KIND; stays 0 with the
	 * two-argument constructor.
	 */
	private int kid;

	public TaskDetailsAdapter(Context mContext, ListView listview,int kid) {
		this.kid=kid;
		this.mContext = mContext;
		this.listview = listview;
		this.mInflater = LayoutInflater.from(mContext);
	}
	public TaskDetailsAdapter(Context mContext, ListView listview) {
		this.mContext = mContext;
		this.listview = listview;
		this.mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Only stores the reference; the ListView changes after notifyDataSetChanged is called.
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

	/**
	 * Row views are inflated with a null parent only when no recycled view is offered, and the
	 * holder found once is kept in the view's tag for reuse.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.task_stroll_details_item,
					null);
			holder.Task_Details_Item_Logo = (ImageView) convertView
					.findViewById(R.id.task_details_item_logo);
			holder.Task_Details_Item_Name = (TextView) convertView
					.findViewById(R.id.task_details_item_name);
			holder.Task_Details_Item_Time = (TextView) convertView
					.findViewById(R.id.task_details_item_time);
			holder.Task_Details_Item_jiandao = (ImageView) convertView
					.findViewById(R.id.task_details_item_jiandao);
			holder.Task_Details_Item_BName = (TextView) convertView
					.findViewById(R.id.task_details_item_bname);
			holder.Task_Details_Item_Address = (TextView) convertView
					.findViewById(R.id.task_details_item_address);
			holder.Task_Details_Item_Price = (TextView) convertView
					.findViewById(R.id.task_details_item_price);
			holder.Task_Details_Item_Tel = (TextView) convertView
					.findViewById(R.id.task_details_item_tel);
			holder.Task_Details_Item_Content = (TextView) convertView
					.findViewById(R.id.task_details_item_content);
			holder.Commint_Img = (ImageView) convertView
					.findViewById(R.id.commint_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TaskComnumInfo info = comInfo.get(position);
		UiUtility.GetImageAsync(mContext, info.LOGO,
				holder.Task_Details_Item_Logo, listview,0.5f, 0);
		holder.Task_Details_Item_Name.setText(info.NAME + " 说 :");
		holder.Task_Details_Item_Time.setText(info.PDATE);
		holder.Task_Details_Item_BName.setText(info.BNAME);
		// Hiding first, then showing only for non-empty text, keeps a recycled row from showing
		// another entry's price; PRICE must be non-null. An empty PRICE leaves the hidden line
		// holding a single space.
		holder.Task_Details_Item_Price.setVisibility(View.GONE);
		if(info.PRICE.length()<=0){
			holder.Task_Details_Item_Price.setText(" ");
		}else{
			holder.Task_Details_Item_Price.setText("出价： "+info.PRICE+"(注：该价格未经沙龙确认)");
			holder.Task_Details_Item_Price.setVisibility(View.VISIBLE);
		}
		holder.Task_Details_Item_Tel.setVisibility(View.GONE);
		// The same hide-then-show rule applies to TEL; a TEL of "123" reads "电话： 123".
		if(info.TEL.length()<=0){
			holder.Task_Details_Item_Tel.setText(" ");
		}else{
			holder.Task_Details_Item_Tel.setText("电话： "+info.TEL);
			holder.Task_Details_Item_Tel.setVisibility(View.VISIBLE);
		}
		holder.Task_Details_Item_Address.setVisibility(View.GONE);
		if(info.DIDNAME.length()<=0){
			holder.Task_Details_Item_Address.setText("");
		}else{
			// Shown only when DIDNAME has text, joining the salon BNAME and DIDNAME with a comma.
			holder.Task_Details_Item_Address.setText("沙龙: "+info.BNAME+","+info.DIDNAME);
			holder.Task_Details_Item_Address.setVisibility(View.VISIBLE);

		}
		/*
		 * 评论图片，并跳转到图片浏览Activity
		 */
		if(info.IMAGE==null){
			// A null IMAGE hides the picture; a non-null one is loaded with no ListView passed,
			// unlike the logo.
			holder.Commint_Img.setVisibility(View.GONE);
		}else{
			UiUtility.GetImageAsync(mContext, info.IMAGE,holder.Commint_Img, null,0.5f, 0);
			// Held in a final local so the click listener opens this row's picture.
			final String image =info.IMAGE;
			holder.Commint_Img.setVisibility(View.VISIBLE);
			holder.Commint_Img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle mBundle2 = new Bundle();
					mBundle2.putString("preImage", image);
					UiUtility.GoActivity((Activity) mContext,GestureImageActivity.class, false,mBundle2);
				}
			});
		}
		UiUtility.ProcessTextFace(mContext, holder.Task_Details_Item_Content,info.CONTENT);
		SetBaseAllUtil.SetTaskJiaodao(info.KIND,holder.Task_Details_Item_jiandao,kid);
				// Set on every bind and capturing the final info, so after recycling the logo
				// opens the works of the entry now shown.
				holder.Task_Details_Item_Logo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle mBundle1 = new Bundle();
					mBundle1.putString("hid", info.ID);
					mBundle1.putString("logo", info.LOGO);
					UiUtility.GoActivity((Activity)mContext,PreciseHairWorksActivity.class, false, mBundle1);
				}
			});
		return convertView;
	}

	static class ViewHolder {
		ImageView Task_Details_Item_Logo;
		ImageView Task_Details_Item_jiandao;
		TextView Task_Details_Item_Name;
		TextView Task_Details_Item_Time;
		TextView Task_Details_Item_BName;
		TextView Task_Details_Item_Address;
		TextView Task_Details_Item_Price;
		TextView Task_Details_Item_Tel;
		TextView Task_Details_Item_Content;
		ImageView Commint_Img;
	}
}
