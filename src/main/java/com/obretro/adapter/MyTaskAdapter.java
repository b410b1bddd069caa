/*
 * Lists task posts in a ListView, turning each TaskInfo's coded fields into a readable Chinese
 * sentence plus up to two thumbnails. getView inflates or reuses a task_stroll_item row, maps the
 * price, gender, level and help codes to labels, picks a sentence template and colour bar by KID,
 * then sets the counts and images. The city name comes from AreaInfo via the DID field, and images
 * load asynchronously through UiUtility with the stored ListView.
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
import com.obretro.domain.TaskInfo;
import com.obretro.util.SetBaseAllUtil;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.AreaInfo;

import java.util.List;

public class MyTaskAdapter extends BaseAdapter {

	private ListView listview;
	private Context context;
	private List<TaskInfo> taskInfo;
	private LayoutInflater mInflater;

	public MyTaskAdapter(Context cx, ListView lv) {
		this.context = cx;
		this.listview = lv;
		mInflater = LayoutInflater.from(cx);
	}

	/**
	 * Keeps the list reference as given; a null list gives an empty ListView through getCount.
	 */
	public void SetData(List<TaskInfo> task) {
		this.taskInfo = task;
	}

	@Override
	public int getCount() {
		return taskInfo == null ? 0 : taskInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return taskInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are found once per inflated row and cached in its tag, so recycled rows skip the
		// lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.task_stroll_item, null);
			holder = new ViewHolder();
			holder.Task_UserName = (TextView) convertView.findViewById(R.id.task_user_name);
			holder.Task_Time = (TextView) convertView.findViewById(R.id.task_time);
			holder.Task_Title = (TextView) convertView.findViewById(R.id.task_title);
			holder.Task_Content = (TextView) convertView.findViewById(R.id.task_content);
			holder.Task_Color = (ImageView) convertView.findViewById(R.id.task_color);
			holder.Imv1 = (ImageView) convertView.findViewById(R.id.imv1);
			holder.Imv2 = (ImageView) convertView.findViewById(R.id.imv2);
			holder.ImvPk = (ImageView) convertView.findViewById(R.id.imvPk);
			holder.Task_Zan = (TextView) convertView.findViewById(R.id.task_zan);
			holder.Task_Comnum = (TextView) convertView.findViewById(R.id.task_common);
			holder.Task_Common_Color = (ImageView) convertView.findViewById(R.id.task_common_color);
			holder.Task_Like_Color = (ImageView) convertView.findViewById(R.id.task_like_color);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TaskInfo mImageInfo = taskInfo.get(position);
		// The user name is followed by a " says :" suffix.
		holder.Task_UserName.setText(mImageInfo.NAME + " 说 :");
		holder.Task_Time.setText(mImageInfo.PDATE);
		holder.Task_Title.setText(mImageInfo.TITLE);
		// Each label starts as a single space, so a code outside the mapped set leaves a blank in
		// the sentence.
		String Text_Price = " ", Text_Sex = " ", Text_AkLevel = " ", Text_Sos = " ";
		// PRICE, SEX and AKLEVEL are compared with equals on the field itself, so they must be
		// non-null. PRICE "1" to "5" map to rising yuan bands; any other string, including empty,
		// falls through to the over-1200 band. For example "3" gives the 300 to 500 band.
		if (mImageInfo.PRICE.equals("1")) {
			Text_Price = "100元以下";
		} else if (mImageInfo.PRICE.equals("2")) {
			Text_Price = "100~300元";
		} else if (mImageInfo.PRICE.equals("3")) {
			Text_Price = "300~500元";
		} else if (mImageInfo.PRICE.equals("4")) {
			Text_Price = "500~800元";
		} else if (mImageInfo.PRICE.equals("5")) {
			Text_Price = "800~1200元";
		} else {
			Text_Price = "1200以上";
		}
		// SEX "0" shows male; every other value, including empty, shows female.
		if (mImageInfo.SEX.equals("0")) {
			Text_Sex = "男性";
		} else {
			Text_Sex = "女性";
		}

		// A single space is treated like "1" and gives the hairstylist label; values outside 1 to
		// 4 keep the blank default.
		if (mImageInfo.AKLEVEL.equals("1") || mImageInfo.AKLEVEL.equals(" ")) {
			Text_AkLevel = "发型师";
		} else if (mImageInfo.AKLEVEL.equals("2")) {
			Text_AkLevel = "总监";
		} else if (mImageInfo.AKLEVEL.equals("3")) {
			Text_AkLevel = "督导";
		} else if (mImageInfo.AKLEVEL.equals("4")) {
			Text_AkLevel = "首席";
		}

		// SOSKID only appears in the sentence for KID 3; codes other than 1 to 3 leave a blank.
		if (mImageInfo.SOSKID == 1) {
			Text_Sos = "头发做坏了";
		} else if (mImageInfo.SOSKID == 2) {
			Text_Sos = "如何打理";
		} else if (mImageInfo.SOSKID == 3) {
			Text_Sos = "做派对造型";
		}

		String CityName = AreaInfo.GetArea(context).FindCityNameById(mImageInfo.DID);
		String Text_Formats = "";
		// KID picks the template and colour bar: 1 looks for a stylist by price, gender and level;
		// 2 asks for a restyle within a price band; 3 asks for help with a problem. Other KID
		// values set neither content nor colour, so a reused row keeps its earlier values.
		if (mImageInfo.KID == 1) {
			Text_Formats = "我在" + CityName + "，希望在" + Text_Price + "价格范围内，寻找" + Text_Sex + Text_AkLevel;
			holder.Task_Color.setImageResource(R.color.task_find_color);
			holder.Task_Content.setText(Text_Formats);
		} else if (mImageInfo.KID == 2) {
			Text_Formats = "我在" + CityName + "，希望有发型师可以帮我改变一下造型，可接受价格范围是" + Text_Price + "。";
			holder.Task_Color.setImageResource(R.color.task_change_color);
			holder.Task_Content.setText(Text_Formats);
		} else if (mImageInfo.KID == 3) {
			Text_Formats = "我在" + CityName + "，希望在" + Text_Price + "价格范围内，帮我解决" + Text_Sos + "问题，谢谢！";
			holder.Task_Color.setImageResource(R.color.task_help_color);
			holder.Task_Content.setText(Text_Formats);
		}
		//设置赞和评论图标
		SetBaseAllUtil.SetLikeAndZan(holder.Task_Common_Color, holder.Task_Like_Color, mImageInfo.KID);
		// Appending "" turns the int counts into strings, so setText takes a CharSequence instead
		// of reading the int as a resource id.
		holder.Task_Zan.setText(mImageInfo.LIKENUM + "");
		holder.Task_Comnum.setText(mImageInfo.COMNUM + "");
		
		// ImvPk is hidden first and shown only when a second image exists.
		holder.ImvPk.setVisibility(View.GONE);
		// A null image path hides its view; otherwise the image is requested and the view made
		// visible, so a reused row never keeps a stale visibility.
		if (mImageInfo.IMAGE1 == null) {
			holder.Imv1.setVisibility(View.GONE);
		} else {
			UiUtility.GetImageAsync(context, mImageInfo.IMAGE1, holder.Imv1, listview, (float) 0.5, 0);
			holder.Imv1.setVisibility(View.VISIBLE);
		}
		if (mImageInfo.IMAGE2 == null) {
			holder.Imv2.setVisibility(View.GONE);
		} else {
			holder.ImvPk.setVisibility(View.VISIBLE);
			UiUtility.GetImageAsync(context, mImageInfo.IMAGE2, holder.Imv2, listview, (float) 0.5, 0);
			holder.Imv2.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView Task_UserName;
		TextView Task_Time;
		TextView Task_Title;
		TextView Task_Content;
		TextView Task_Zan;
		TextView Task_Comnum;
		ImageView Task_Color;
		ImageView Imv1;
		ImageView ImvPk;
		ImageView Imv2;
		ImageView Task_Common_Color;
		ImageView Task_Like_Color;
	}
}
