/*
 * Lets a logged-in user post an urgent help request that must include their own photo. onCreate
 * loads the price labels, reads the uid, requests an advert and wires the widgets; an empty uid
 * redirects to TaskStrollActivity after a delay. The camera and gallery buttons hand off to
 * TakePictureUtility, whose result returns through onActivityResult and the mGotPic callback into
 * OwnPhotoImg. Picker dialogs store cityID, priceId and typeId next to their labels. The publish
 * button runs Validate_Help, which requires the photo and three labels before SetCommitHelp
 * uploads the bitmap with the ids.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obretro.db.DataHelper;
import com.obretro.domain.TaskAdvertisementInfo;
import com.obretro.img.TextBaseDialog;
import com.obretro.util.UtilService;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.TakePictureUtility;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.ShowBaseDialog;
import com.aldezo.Widget.selCityDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TaskHelpActivity extends Activity implements View.OnClickListener{
	private Button help_back;
	private LinearLayout help_all;
	private ImageView help_publish;
	/**
	 * Built in initView with mGotPic; it opens the camera or gallery menu and later turns activity
	 * results into a bitmap callback.
	 */
	TakePictureUtility mTakeUtility;
	private TextView CityText;
	private ImageView CityClick;
	private TextView PriceText;
	private ImageView PriceClick;
	private TextView TypeText;
	private ImageView LevelClick;
	private TextView OtherText;
	private ImageView OtherClick;
	/**
	 * own_Photo opens the camera flow and own_Img the gallery flow; both need mounted external
	 * storage.
	 */
	private TextView own_Photo;
	private TextView own_Img;
	/**
	 * Holds the chosen picture; a null drawable means no photo, which Validate_Help rejects.
	 */
	private ImageView OwnPhotoImg;
	private String uid;
	private String[] prices;
	private String cityID;
	private int priceId;
	/**
	 * One-based index of the chosen help type, 0 until picked; unlike priceId it is sent as an
	 * int.
	 */
	private int typeId;
	private ImageView aImage3;
	/**
	 * Placeholder that mGotPic hides once a photo is set and shows again after a failed pick.
	 */
	private TextView tv1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.task_help);
		
		prices = getResources().getStringArray(R.array.own_dialog_price);
		
		uid = UtilService.Instance(this).Myuid;
		
		//显示广告
		SelectAdvertisement();
		
		initView();
		
		// With no uid the page stays visible for 1500 ms with a toast, then TaskStrollActivity is
		// started and this activity finishes.
		if ("".equals(uid)) {
			UiUtility.Toast(this, "您目前还没有登录，先随便逛逛吧！");
			this.overridePendingTransition(R.anim.back_left_in,
					R.anim.back_right_out);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent in = new Intent(TaskHelpActivity.this, TaskStrollActivity.class);
					TaskHelpActivity.this.startActivity(in);
					TaskHelpActivity.this.finish();
				}
			}, 1500);
		}
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		mTakeUtility = new TakePictureUtility(TaskHelpActivity.this, mGotPic);
		
		help_back = (Button) findViewById(R.id.help_back);
		help_all = (LinearLayout) findViewById(R.id.help_all);
		help_publish = (ImageView) findViewById(R.id.help_publish);
		
		CityText = (TextView) findViewById(R.id.help_city_text);
		
		PriceText = (TextView) findViewById(R.id.help_price_text);
		
		TypeText = (TextView) findViewById(R.id.help_type_text);
		
		CityClick = (ImageView) findViewById(R.id.help_city_click);
		PriceClick = (ImageView) findViewById(R.id.help_price_click);
		LevelClick = (ImageView) findViewById(R.id.help_type_click);
		OtherText = (TextView) findViewById(R.id.help_other_text);
		OtherClick = (ImageView) findViewById(R.id.help_other_click);
		own_Photo = (TextView) findViewById(R.id.help_own_photo);
		own_Img = (TextView) findViewById(R.id.help_own_image);
		OwnPhotoImg = (ImageView) findViewById(R.id.help_own_photo_img);
		
		aImage3 =  (ImageView) findViewById(R.id.find_advertisement_img3);
		
		tv1 = (TextView) findViewById(R.id.help_tv1);
		
		help_back.setOnClickListener(this);
		help_publish.setOnClickListener(this);
		CityClick.setOnClickListener(this);
		PriceClick.setOnClickListener(this);
		LevelClick.setOnClickListener(this);
		OtherClick.setOnClickListener(this);
		own_Photo.setOnClickListener(this);
		own_Img.setOnClickListener(this);
	}
	
	/**
	 * 显示一个图片广告
	 */
	private void SelectAdvertisement(){
		// Advert type code for this page; TaskFindActivity passes 3.
		final int kid = 5;	//广告类型
		DataHelper.Instance(this).SelectTaskAdvertisement(this, kid,
				new AsynHelper.OnResultListener() {
					public void OnResult(AsynHelper.AsynRequestParam mParam) {
						
						// A null data result is ignored without a message. A status of 0 or below
						// shows the returned text as an alert. Otherwise each returned entry is
						// requested into the same aImage3 view.
						if (mParam.GetData() != null) {
							if (mParam.mStatus <= 0) {
								UiUtility.showAlertDialog(
										TaskHelpActivity.this,mParam.mText,"提示", false, null);
							} else {
								List<TaskAdvertisementInfo> InfoList = (List<TaskAdvertisementInfo>) mParam.GetData();
								for (TaskAdvertisementInfo aInfo : InfoList) {
									UiUtility.GetImageAsync(TaskHelpActivity.this, 
											aInfo.IMAGE, aImage3, null, 0.8f, 0);
								}
							}
						}
					}
				});
	}

	public void onClick(View v) {
		// Read on every click, but only the two photo cases test it.
		String status = Environment.getExternalStorageState();
		switch (v.getId()) {
		case R.id.help_back:
			// The exit animation is started on the root layout just before finish is called.
			Animation animation=AnimationUtils.loadAnimation
			(this, R.anim.back_right_out);  
			help_all.startAnimation(animation);
			finish();
			break;
		case R.id.help_own_photo:
			// The camera and gallery are offered only when the state is MEDIA_MOUNTED; otherwise a
			// toast says no storage card is available.
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				doTakePhoto();
			} else {
				UiUtility.Toast(getApplicationContext(), "没有可用的存储卡");
			}
			break;
		case R.id.help_own_image:
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				doTakeImage();
			} else {
				UiUtility.Toast(getApplicationContext(), "没有可用的存储卡");
			}
			break;
		case R.id.help_city_click:
			//选择城市   
			selCityDialog	Dialog =new selCityDialog(TaskHelpActivity.this, false,
					new selCityDialog.SelResultListener() {
						public void SelComplate(int Result, String[] SelCityID, 
								String[] CityName) {
							// Only the second element of the id and name arrays is used, and
							// cityID ends up equal to SelCityID[1].
							if (Result == selCityDialog.SELECTED_OK) {
								CityText.setText(CityName[1]);
								CityText.setTag(SelCityID[1]);
								cityID = (String) CityText.getTag();
							}
						}
					},false);
			Dialog.show();
			break;
		case R.id.help_type_click:
			new ShowBaseDialog(this,
					  getString(R.string.show_dialog_type),
					  getResources().getStringArray(R.array.own_dialog_type), 
						new ShowBaseDialog.SelResultListener() {
						@Override
						public void SelComplate(int Result, int position,
								String[] names) {
							if(names != null){
								TypeText.setText(names[position]);
								// Type ids are one-based: position 0 becomes 1.
								typeId = position + 1;
							}
						}
		 }).show();
			break;
		case R.id.help_price_click:
			new ShowBaseDialog(this,
					  getString(R.string.show_dialog_price),
					  prices, 
						new ShowBaseDialog.SelResultListener() {
						@Override
						public void SelComplate(int Result, int position,
								String[] names) {
							if(names != null){
								// Same mapping as in TaskFindActivity: positions 0 to 4 give ids 1
								// to 5 (position 4 gives 5), and any later position gives 53.
								if(position > 4){
									priceId = 53;
								}else{
									priceId = position + 1;
								}
								PriceText.setText(names[position]);
							}
						}
		 }).show();
			break;
		case R.id.help_other_click:
			// 弹出文本输入窗口
			TextBaseDialog dialog = new TextBaseDialog(
					TaskHelpActivity.this, TaskHelpActivity.this,
					R.style.MyDialogStyleBottom_Commit);
			dialog.show();
			break;
		case R.id.help_publish:
			Validate_Help();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 在自定义文本输入窗口中设置我的要求内容
	 * @param text---要求内容
	 */
	public void setContentText(String text){
		// Only updates OtherText; SetCommitHelp substitutes a default phrase when it is empty.
		OtherText.setText(text);
	}
	
	/**
	 * 判断信息是否填写完整
	 */
	private void Validate_Help() {
		// The photo is checked first, then city, price and type. The first gap shows a toast and
		// stops, and the free text is optional.
		if (OwnPhotoImg.getDrawable() == null) {
			UiUtility.Toast(this, "我的照片不能为空");
		} else if (CityText.getText().length() <= 0) {
			UiUtility.Toast(this, "您没有选择我所在的城市");
		} else if (PriceText.getText().length() <= 0) {
			UiUtility.Toast(this, "您没有选择可接受的价格范围");
		} else if (TypeText.getText().length() <= 0) {
			UiUtility.Toast(this, "您没有选择求助类型");
		} else {
			SetCommitHelp();
		}
	}
	
	/**
	 * 求助任务提交
	 */
	private void SetCommitHelp(){
		// Task kind code for a help request; TaskFindActivity sends 1.
		final int askkid = 3;
		// Validate_Help has already ruled out a null drawable, and mGotPic sets the image with
		// setImageBitmap, which wraps the bitmap in a BitmapDrawable.
		Bitmap LogoBitmap = ((BitmapDrawable) OwnPhotoImg.getDrawable())
				.getBitmap();
		String Content = OtherText.getText().toString();

		// The bitmap travels with the request. priceId is sent as a decimal string, typeId as an
		// int, and the empty strings fill the remaining text slots.
		DataHelper.Instance(getApplicationContext()).SetCommitHelp(
				TaskHelpActivity.this, uid, askkid,"".equals(Content) ? "紧急求助." : Content,
				LogoBitmap, "", cityID, priceId + "", "", "", typeId,
				new AsynHelper.OnResultListener() {
					public void OnResult(AsynHelper.AsynRequestParam mParam) {
						// On status 1 the toast and finish wait 500 ms. Any other status shows the
						// returned text and leaves the form filled.
						if (mParam.mStatus == 1) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									UiUtility.Toast(getApplicationContext(),
											"任务发布成功。\n 稍后请查看详细信息");
									finish();
								}
							}, 500);
						} else {
							UiUtility.showAlertDialog(TaskHelpActivity.this,
									mParam.mText, "提示", false, null);
						}
					}
				});
	}
	
	private void doTakePhoto() {
		// Starts the camera flow; the picture comes back through onActivityResult and then
		// mGotPic.
		mTakeUtility.showPictureMenu(true, 4, 5, 200, 250);
	}
	
	private void doTakeImage() {
		// Starts the gallery flow with the same arguments as the camera; the result arrives the
		// same way.
		mTakeUtility.showImageMenu(true, 4, 5, 200, 250);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result, whatever its request code, so TakePictureUtility can pick out its
		// own and report through mGotPic.
		mTakeUtility.HandlePictureResult(requestCode, resultCode, data);
	}
	
	/**
	 * Field initialisers run when the instance is built, before onCreate, so this is non-null when
	 * initView passes it to TakePictureUtility.
	 */
	TakePictureUtility.OnGotPicture mGotPic = new TakePictureUtility.OnGotPicture() {
		@Override
		public void OnGotPicture(boolean bSucess,Bitmap bitmap, boolean bCopyRight) {
			// On success the photo is shown and tv1 is hidden. On failure the picture is cleared so
			// Validate_Help rejects the form, and tv1 is shown again.
			if(bSucess){
				OwnPhotoImg.setVisibility(View.VISIBLE);
				tv1.setVisibility(View.GONE);
				OwnPhotoImg.setImageBitmap(bitmap);
			} else {
				OwnPhotoImg.setImageDrawable(null);
				tv1.setVisibility(View.VISIBLE);
				OwnPhotoImg.setVisibility(View.GONE);
				UiUtility.showTextNoConfirm(TaskHelpActivity.this, "图片打开失败!");
			}
		}
	};
	
	@Override
	public void onPause() {
		super.onPause();
		// The label must match the one in onResume so the analytics page start and end pair up.
		MobclickAgent.onPageEnd("[任务]紧急求助");
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[任务]紧急求助");
		MobclickAgent.onResume(this);
	}
}
