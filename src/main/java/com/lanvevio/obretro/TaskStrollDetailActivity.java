/*
 * Shows the detail screen for one task, which arrives in the launching Intent as a serializable
 * TaskInfo under "info". A header view filled from that object sits above a list of up to nine
 * comments that load asynchronously. onCreate runs initView first, which reads the extra, binds
 * the header, wires clicks, fills the header through setOwn and installs the adapter. Only then
 * does setComonnDetails request the comments, so the adapter already exists when the result
 * arrives. Image taps open a full-screen viewer, and taps on comment rows open the comment screen
 * with the same TaskInfo.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obretro.adapter.TaskDetailsAdapter;
import com.obretro.db.DataHelper;
import com.obretro.domain.TaskComnumInfo;
import com.obretro.domain.TaskInfo;
import com.obretro.img.AddPoWindow;
import com.obretro.util.SetBaseAllUtil;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.AreaInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TaskStrollDetailActivity extends Activity implements View.OnClickListener{
	private TextView back,more;
	private ListView DetailsLv;
	private TaskInfo info;
	/**
	 * Task kind copied from info.KID; values 1, 2 and 3 pick the content sentence, and it is also
	 * handed to the adapter and the header colour helpers.
	 */
	private int kid;
	private String akid;
	private ImageView task_Details_User_Logo;
	private ImageView Task_Details_ImvPk;
	private ImageView Task_Details_Imv1;
	private ImageView Task_Details_Imv2;
	private ImageView task_Details_Img_Good;
	private ImageView task_Details_Img_Common;
	private TextView Task_Details_UserName;
	private TextView Task_Details_Time;
	private TextView Task_Details_Title;
	private TextView Task_Details_Content;
	private TextView Task_Details_Zan;
	private TextView Task_Details_Comnum;
	private RelativeLayout Task_Details_BgColor;
	private TaskDetailsAdapter adapter;
	/**
	 * Holds at most nine comments; list positions are shifted by one against this list because the
	 * header takes position 0.
	 */
	private List<TaskComnumInfo> comInfoList;
	/**
	 * Assigned only when a comment row is tapped, so the comment icon does nothing until then.
	 */
	private TaskComnumInfo cominfo;
	/*显示一图*/
	private FrameLayout show;//显示多图的父布局
	private LinearLayout llShowImage;//显示一图的父布局
	private ImageView showImage;//一图的图片
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_stroll_details);
		initView();
		setComonnDetails();
	}
	private void initView(){
		// Requires the Intent extras to carry a TaskInfo under "info"; every later step reads this
		// object.
		info = (TaskInfo) this.getIntent().getExtras().getSerializable("info");
		akid = info.AKID;
		kid = info.KID;
		DetailsLv = (ListView) findViewById(R.id.task_stroll_details_lv);
		//获取头部布局
		View task_head = LayoutInflater.from(getApplicationContext()).inflate(R.layout.task_stroll_details_head, null);
		task_Details_User_Logo = (ImageView) task_head.findViewById(R.id.task_user_logo);
		Task_Details_UserName = (TextView) task_head.findViewById(R.id.task_details_user_name);
		Task_Details_Time = (TextView) task_head.findViewById(R.id.task_details_time);
		Task_Details_Title = (TextView) task_head.findViewById(R.id.task_details_title);
		Task_Details_Content = (TextView) task_head.findViewById(R.id.task_details_content);
		// Looked up in the activity layout, not in the header view like its neighbours.
		Task_Details_BgColor = (RelativeLayout) findViewById(R.id.task_details_bgColor);
		Task_Details_Imv1 = (ImageView) task_head.findViewById(R.id.task_details_imv1);
		Task_Details_Imv2 = (ImageView) task_head.findViewById(R.id.task_details_imv2);
		Task_Details_ImvPk = (ImageView) task_head.findViewById(R.id.task_details_imvPk);
		Task_Details_Zan = (TextView) task_head.findViewById(R.id.task_details_zan);
		Task_Details_Comnum = (TextView) task_head.findViewById(R.id.task_details_common);
		task_Details_Img_Good = (ImageView) task_head.findViewById(R.id.task_details_img_good);
		task_Details_Img_Common = (ImageView) task_head.findViewById(R.id.task_details_img_common);
		show = (FrameLayout)task_head.findViewById(R.id.fl_show);
		showImage = (ImageView)task_head.findViewById(R.id.show_image);
		llShowImage = (LinearLayout)task_head.findViewById(R.id.ll_show_image);
		//获取内容布局
		more = (TextView) findViewById(R.id.more);
		back = (TextView) findViewById(R.id.back);
		//添加头部布局
		DetailsLv.addHeaderView(task_head);
		
		more.setOnClickListener(this);
		back.setOnClickListener(this);
		task_Details_Img_Common.setOnClickListener(this);
		Task_Details_Imv1.setOnClickListener(this);
		Task_Details_Imv2.setOnClickListener(this);
		showImage.setOnClickListener(this);
		setOwn();
		// The header was added before setAdapter, an order older ListView versions require for
		// header views.
		adapter = new TaskDetailsAdapter(this,DetailsLv,kid);
		DetailsLv.setAdapter(adapter);
	}

	private void setOwn(){
		// LOGO must be non-null; an empty string shows a plain gray colour instead of loading a
		// picture.
		if (info.LOGO.length() > 0) {
			UiUtility.GetImageAsync(this, info.LOGO, task_Details_User_Logo, null, 0.5f, 0);
		} else {
			task_Details_User_Logo.setImageResource(R.color.gray);
		}
		Task_Details_UserName.setText(info.NAME+" 说 :");
		Task_Details_Time.setText(info.PDATE);
		Task_Details_Title.setText(info.CONTENT);
		//解析价格
		String setPriceText;
		// Price codes "1" to "5" map to bands, and any other value falls to the top band; for
		// example "3" gives 300~500元.
		if(info.PRICE.equals("1")){
			setPriceText = "100元以下";
		}else if(info.PRICE.equals("2")){
			setPriceText = "100~300元";
		}else if(info.PRICE.equals("3")){
			setPriceText = "300~500元";
		}else if(info.PRICE.equals("4")){
			setPriceText = "500~800元";
		}else if(info.PRICE.equals("5")){
			setPriceText = "800~1200元";
		}else{
			setPriceText = "1200以上";
		}
		//解析性别
		String setSexText;
		// Only "0" means male; any other value, including an empty one, reads as female.
		if(info.SEX.equals("0")){
			setSexText = "男性";
		}else{
			setSexText = "女性";
		}
		//解析等级
		String setAkLevelText;
		// "1" or a single space gives the stylist level; "4" and any unknown code both give 首席.
		if(info.AKLEVEL.equals("1") || info.AKLEVEL.equals(" ")){
			setAkLevelText = "发型师";
		}else if(info.AKLEVEL.equals("2")){
			setAkLevelText = "总监";
		}else if(info.AKLEVEL.equals("3")){
			setAkLevelText = "督导";
		}else if(info.AKLEVEL.equals("4")){
			setAkLevelText = "首席";
		}else{
			setAkLevelText = "首席";
		}
		String CityName = AreaInfo.GetArea(this).FindCityNameById(info.DID);
		// Kinds 1 to 3 each build their own sentence; any other kind leaves the content text as
		// the layout set it. For example kind 2 with price "2" ends with 可接受价格范围是100~300元。
		if(info.KID == 1){
			String FindFormat = "我在"+CityName+"，希望在"+setPriceText+"价格范围内，寻找"+setSexText+setAkLevelText;
			Task_Details_Content.setText(FindFormat);
		}else if(info.KID == 2){
			String ReplaceFromat = "我在"+CityName+"，希望有发型师可以帮我改变一下造型，可接受价格范围是"+setPriceText+"。";
			Task_Details_Content.setText(ReplaceFromat);
		}else if(info.KID == 3){
			String HelpFormat = "我在"+CityName+"，希望在"+setPriceText+"价格范围内，帮我解决找美发店问题，谢谢！";
			Task_Details_Content.setText(HelpFormat);
		}
		SetBaseAllUtil.SetTaskHeadBG(Task_Details_BgColor, kid);//设置头部背景色
		Task_Details_Zan.setText(info.LIKENUM+"");
		Task_Details_Comnum.setText(info.COMNUM+"");
		SetBaseAllUtil.SetLikeAndZan(task_Details_Img_Common,task_Details_Img_Good,info.KID);
		// Hidden by default and shown again only in the two-image branch below.
		Task_Details_ImvPk.setVisibility(View.GONE);
		//多图
		if(info.IMAGE1!=null&&info.IMAGE2!=null){
			show.setVisibility(View.VISIBLE);
			llShowImage.setVisibility(View.GONE);
			Task_Details_ImvPk.setVisibility(View.VISIBLE);
			Task_Details_Imv2.setVisibility(View.VISIBLE);
			Task_Details_Imv1.setVisibility(View.VISIBLE);
			UiUtility.GetImageAsync(this, info.IMAGE2, Task_Details_Imv2, null, 0.5f, 0);
			UiUtility.GetImageAsync(this, info.IMAGE1, Task_Details_Imv1, null, 0.5f, 0);
		}
		//一图
		else if(info.IMAGE1!=null||info.IMAGE2!=null){
			// Loads whichever single image is present, preferring IMAGE1; the show_image click
			// uses the same choice.
			UiUtility.GetImageAsync(this, info.IMAGE1 != null ? info.IMAGE1 : info.IMAGE2, showImage, null, 0.5f, 0);
			show.setVisibility(View.GONE);
			llShowImage.setVisibility(View.VISIBLE);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int heightPixels = dm.heightPixels;
			//重新设置宽高
			info.PHOTOWIDTH1 = screenWidth;
			int Width = info.PHOTOWIDTH1;
			int Height = info.PHOTOHEIGHT1;
			//高+高<宽,则显示正方形图片
			LinearLayout.LayoutParams lp;
			// A picture less than twice as high as it is wide is shown square at screen width; for
			// example width 1080 and stored height 400 give 800 < 1080, so the size is 1080x1080.
			// Otherwise the stored height is kept, so height 600 gives 1080x600.
			if(info.PHOTOHEIGHT1+info.PHOTOHEIGHT1<info.PHOTOWIDTH1){
				Height = info.PHOTOWIDTH1;
				lp = new  LinearLayout.LayoutParams(Width,Height);
			}
			//高度大于屏幕宽度
			else if(info.PHOTOHEIGHT1>screenWidth){
				lp = new LinearLayout.LayoutParams(Width,Height);
			}else{
				lp = new LinearLayout.LayoutParams(Width,Height);
			}
			showImage.setLayoutParams(lp);
		}
		
	}
	private void setComonnDetails(){
		// Only the first page is requested; this screen has no paging.
		int page = 1;
		DataHelper.Instance(TaskStrollDetailActivity.this).TaskDetailsComon(this, false, akid, page, false,new AsynHelper.OnResultListener() {
			@Override
			public void OnResult(AsynHelper.AsynRequestParam mParam) {
				// With no data nothing changes and no row click listener is installed.
				if (mParam.GetData() != null) {
					// A status of zero or below shows the server message in an alert instead of
					// filling the list.
					if(mParam.mStatus <= 0){
						UiUtility.showAlertDialog(TaskStrollDetailActivity.this, mParam.mText, "提示", false, null);
					}else{
						comInfoList = (List<TaskComnumInfo>) mParam.GetData();
						//最多显示9条评论
						if(comInfoList.size()>9){
							comInfoList = comInfoList.subList(0, 9);
						}else{
							comInfoList = comInfoList.subList(0, comInfoList.size());
						}
						adapter.SetData(comInfoList);
						adapter.notifyDataSetChanged();
					}
					// Installed again each time a result with data arrives, replacing the earlier
					// listener.
					DetailsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// Position 0 is the header; row position 3 maps to comInfoList index
							// 2.
							if(position!=0){
								cominfo = comInfoList.get(position-1);
								if(cominfo != null){
									Bundle mBundle = new Bundle();
									// The whole task, not the tapped comment, is passed to the
									// comment screen.
									mBundle.putSerializable("info", info);
									UiUtility.GoActivity(TaskStrollDetailActivity.this, TaskSelectCommentActivity.class,false,mBundle);
									overridePendingTransition(R.anim.back_left_in,R.anim.back_right_out);
								}
							}
						}
					});
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Dispatches on view id for the back and more buttons, the comment icon and the three
		// image views registered in initView.
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.more:
				AddPoWindow pw = new AddPoWindow(this,this,false);
				pw.SetTaskInfo(info);
				pw.showPopupWindow(more,120);
			break;
		case R.id.task_details_img_common:
			// Opens the comment screen only after a comment row has been tapped and set cominfo.
			if(cominfo != null){
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("info", info);
				UiUtility.GoActivity(TaskStrollDetailActivity.this, TaskSelectCommentActivity.class,false,mBundle);
				overridePendingTransition(R.anim.back_left_in,R.anim.back_right_out);
			}
			break;
		case R.id.task_details_imv1:
				Bundle mBundle2 = new Bundle();
				// Passes the image's raw URL to the viewer under "preImage"; the other two image
				// cases use the same key.
				mBundle2.putString("preImage", info.IMAGE1);
				UiUtility.GoActivity(this, GestureImageActivity.class,false,mBundle2);
				overridePendingTransition(R.anim.activity_open,R.anim.in);
			break;
		case R.id.task_details_imv2:
				Bundle mBundle3 = new Bundle();
				mBundle3.putString("preImage", info.IMAGE2);
				UiUtility.GoActivity(this, GestureImageActivity.class,false,mBundle3);
				overridePendingTransition(R.anim.activity_open,R.anim.in);
			break;
		case R.id.show_image:
				Bundle mBundle4 = new Bundle();
				mBundle4.putString("preImage", info.IMAGE1 != null ? info.IMAGE1 : info.IMAGE2);
				UiUtility.GoActivity(this, GestureImageActivity.class,false,mBundle4);
				overridePendingTransition(R.anim.activity_open,R.anim.in);
				break;
		default:
			break;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// This page name must match the one passed to onPageStart in onResume so the analytics
		// agent can pair the two calls.
		MobclickAgent.onPageEnd("[任务]随便看看-详情");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[任务]随便看看-详情");
		MobclickAgent.onResume(this);
	}
}
