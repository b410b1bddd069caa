/*
 * Binds a list of TaskInfo records to the rows of a ListView. Each inflated row keeps its child
 * views in a ViewHolder stored as the row's tag, so recycled rows skip the findViewById lookups.
 * Each bind fills in the name, time and title, then turns coded fields into a sentence: DID
 * becomes a city name through AreaInfo, and PRICE, SEX, AKLEVEL and SOSKID become text. KID
 * chooses the sentence template and the color strip, and the images load through UiUtility.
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

public class TaskStrollAdapter extends BaseAdapter {

	 private Context context;
	 private LayoutInflater mInflater;
	 /**
	  * Null until SetData is called, and getCount reports 0 in that state.
	  */
	 private List<TaskInfo> taskInfo;
	 private ListView listview;
	 
	 public TaskStrollAdapter(Context context,ListView listview){
		 this.context = context;
		 this.listview = listview;
		 mInflater = LayoutInflater.from(this.context);
	 }
	 
	 /**
	  * Keeps the caller's list itself rather than a copy and does not notify the ListView, so the
	  * caller must trigger the refresh.
	  */
	 public void SetData(List<TaskInfo> taskInfo){
         this.taskInfo =  taskInfo;
	 }
	 @Override
	public int getCount() {
		return  taskInfo == null?0:taskInfo.size();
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
		// A null convertView means a fresh row: inflate it and cache its children in a new holder.
		// Otherwise reuse the holder the row already carries as its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.task_stroll_item, null);
			holder = new ViewHolder();
			holder.Task_UserName = (TextView)convertView.findViewById(R.id.task_user_name);
			holder.Task_Time = (TextView) convertView.findViewById(R.id.task_time);
			holder.Task_Title = (TextView)convertView.findViewById(R.id.task_title);
			holder.Task_Content = (TextView)convertView.findViewById(R.id.task_content);
			holder.Task_Color = (ImageView)convertView.findViewById(R.id.task_color);
			holder.Imv1 = (ImageView)convertView.findViewById(R.id.imv1);
			holder.Imv2 = (ImageView)convertView.findViewById(R.id.imv2);
			holder.ImvPk = (ImageView)convertView.findViewById(R.id.imvPk);
			holder.Task_Zan = (TextView)convertView.findViewById(R.id.task_zan);
			holder.Task_Comnum = (TextView)convertView.findViewById(R.id.task_common);
			holder.Task_Common_Color = (ImageView)convertView.findViewById(R.id.task_common_color);
	        holder.Task_Like_Color = (ImageView)convertView.findViewById(R.id.task_like_color);
	        
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// position is one the ListView takes from getCount, so it lies within the list's bounds.
		TaskInfo info = taskInfo.get(position);
		
		holder.Task_UserName.setText(info.NAME+" 说 :");
		holder.Task_Time.setText(info.PDATE);
		holder.Task_Title.setText(info.CONTENT);
		//区域编号 ：DID
		String CityName = AreaInfo.GetArea(context).FindCityNameById(info.DID);
		String PriceText;
		// Codes "1" to "5" map to the five lower price bands. Any other string falls through to
		// the open top band.
		if(info.PRICE.equals("1"))
			PriceText = "100元以下";
		else if(info.PRICE.equals("2"))
			PriceText = "100~300元";
		else if(info.PRICE.equals("3"))
			PriceText = "300~500元";
		else if(info.PRICE.equals("4"))
			PriceText = "500~800元";
		else if(info.PRICE.equals("5"))
			PriceText = "800~1200元";
		else
			PriceText = "1200以上";
		
		//性别 0:男，其他:女
		String SexText;
		// "0" gives male, and every other value gives female.
		if(info.SEX.equals("0"))
			SexText = "男性";
		else
			SexText = "女性";
		String AkLevelText;
		// "1" and a single space both give the base stylist title, and any unknown code gives a
		// blank.
		if(info.AKLEVEL.equals("1")||info.AKLEVEL.equals(" "))
			AkLevelText = "发型师";
		else if(info.AKLEVEL.equals("2"))
			AkLevelText = "总监";
		else if(info.AKLEVEL.equals("3"))
			AkLevelText = "督导";
		else if(info.AKLEVEL.equals("4"))
			AkLevelText = "首席";
		else
			AkLevelText = " ";
		
		String SOSText;
		// Only the KID 3 template uses this text, and codes outside 1 to 3 give a blank.
		if(info.SOSKID == 1)
			SOSText = "头发做坏了";
		else if(info.SOSKID == 2)
			SOSText = "如何打理";
		else if(info.SOSKID == 3)
			SOSText = "做派对造型";
		else 
			SOSText = " ";
		
		String TaskContent;
		// Example: PRICE "2", SEX "0" and AKLEVEL "2" yield "我在<city>，希望在100~300元价格范围内，寻找男性总监".
		if(info.KID == 1){

			TaskContent = "我在"+ CityName+"，希望在"+PriceText  +"价格范围内，寻找"+SexText+ AkLevelText ;
			holder.Task_Color.setImageResource(R.color.task_find_color);	
			holder.Task_Content.setText(TaskContent);
		
		}
		else if(info.KID == 2){
			TaskContent = "我在"+ CityName+"，希望有发型师可以帮我改变一下造型，可接受价格范围是"+ PriceText+"。";
			holder.Task_Color.setImageResource(R.color.task_change_color);	
			holder.Task_Content.setText(TaskContent);
			
		}
		else if(info.KID == 3){
			TaskContent = "我在" +CityName +"，希望在"+ PriceText+"价格范围内，帮我解决"+SOSText +"问题，谢谢！";
			holder.Task_Color.setImageResource(R.color.task_help_color);
			holder.Task_Content.setText(TaskContent);
		}
		
		SetBaseAllUtil.SetLikeAndZan(holder.Task_Common_Color, holder.Task_Like_Color, info.KID);
			
		// Appending "" turns the counts into text. If the counts are ints, setText(int) would
		// treat them as resource ids instead.
		holder.Task_Zan.setText(info.LIKENUM+"");
		holder.Task_Comnum.setText(info.COMNUM+"");
				
		// The rows are recycled, so every visibility is set again on each bind. ImvPk starts
		// hidden and shows only when a second image exists.
		holder.ImvPk.setVisibility(View.GONE);
        if(info.IMAGE1==null)
        	holder.Imv1.setVisibility(View.GONE);
		else
		{			
				UiUtility.GetImageAsync(context,info.IMAGE1,holder.Imv1,listview,0.5f,0);
				holder.Imv1.setVisibility(View.VISIBLE);				
		}	
		
	    if(info.IMAGE2==null)
	       	holder.Imv2.setVisibility(View.GONE);
			else
			{			
				holder.ImvPk.setVisibility(View.VISIBLE);				
				UiUtility.GetImageAsync(context,info.IMAGE2,holder.Imv2,listview,0.5f,0);
				holder.Imv2.setVisibility(View.VISIBLE);
			}
			
		return convertView;
	} 
	
	 /**
	  * Holds one row's child views, filled once when the row is inflated.
	  */
	 static class ViewHolder{
		ImageView Imv1;
		ImageView Imv2;
		ImageView ImvPk;
		ImageView  Task_Common_Color;
		ImageView Task_Like_Color;
		ImageView Task_Color;
		TextView Task_Zan;
		TextView Task_Comnum;
		TextView Task_Title;
		TextView Task_Content;
		TextView Task_Time;
		TextView Task_UserName;
	}	

}
