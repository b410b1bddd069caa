/*
 * Shows PreciseMainInfo works in a ListView using the same task_stroll_item row layout as the task
 * list, with a ViewHolder cached in each row's tag. Only name, date, content text and the like and
 * comment counts are bound from the data; the second image and the pk image are hidden on each
 * bind. The stored context and ListView are not used by getView.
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
import com.obretro.domain.PreciseMainInfo;

import java.util.List;

public class MyWorksAdapter extends BaseAdapter {

	private ListView listview;
	private Context context;
	private List<PreciseMainInfo> mainInfo;
	private LayoutInflater mInflater;

	public MyWorksAdapter(Context cx, ListView lv) {
		this.context = cx;
		this.listview = lv;
		mInflater = LayoutInflater.from(cx);
	}

	/**
	 * Keeps the list reference as given; a null list means zero rows.
	 */
	public void SetData(List<PreciseMainInfo> task) {
		this.mainInfo = task;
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
		// The holder finds every view of the shared layout, including ones this adapter never
		// writes to.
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

		PreciseMainInfo mImageInfo = mainInfo.get(position);
		// The name gets a " says :" suffix, matching the task list rows.
		holder.Task_UserName.setText(mImageInfo.NAME + " 说 :");
		holder.Task_Time.setText(mImageInfo.PDATE);
		holder.Task_Content.setText(mImageInfo.CONTENT);
		// Concatenating "" makes the int counts strings, avoiding the setText(int) overload that
		// expects a resource id.
		holder.Task_Zan.setText(mImageInfo.LIKENUM + "");
		holder.Task_Comnum.setText(mImageInfo.COMNUM + "");
		// These two are hidden on every bind; title, colour bar and the first image are never set
		// here, so they keep what the layout inflates.
		holder.ImvPk.setVisibility(View.GONE);
		holder.Imv2.setVisibility(View.GONE);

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
