/*
 * Runs a form screen where the user supplies two pictures (their own photo and a target image), a
 * city, a price range and optional text, then submits them as a task through DataHelper. onCreate
 * loads the price labels and uid, requests an advertisement image, then wires the views. If the
 * uid is empty it redirects to TaskStrollActivity after a delay. Picture results come back through
 * mGotPic, which uses the shared PhotoClick flag set in onClick to decide which image view to
 * fill. A pageId of 1 means the target image comes preloaded from a PreciseMainInfo extra, and
 * submission takes the SetCommitChange2 path instead of SetCommitChange.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.obretro.domain.PreciseMainInfo;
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

public class TaskChangeActivity extends Activity implements View.OnClickListener{
	private Button change_back;
	private LinearLayout change_all;
	private ImageView change_pbulish ,CityClick,PriceClick,OtherClick,OwnPhotoImg,
	BeforePhotoImg,aImage2;
	private TextView CityText,PriceText,OtherText,
	own_Photo,own_Image,before_Photo,before_Image;
	/**
	 * Price labels loaded in onCreate; the price dialog shows them, and a chosen position is
	 * turned into priceId.
	 */
	private String[] prices;
	/**
	 * cityID stays null until the city dialog returns SELECTED_OK, because it is only assigned
	 * there.
	 */
	private String uid,cityID;
	private PreciseMainInfo preInfo;
	private int pageId;
	/**
	 * Zero until a price is picked; Validate_Change blocks submission while PriceText is empty, so
	 * a submitted value always comes from the dialog.
	 */
	private int priceId;
	private  TextView tv1,tv2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_change);
		prices = this.getResources().getStringArray(R.array.own_dialog_price);
		uid = UtilService.Instance(this).Myuid;
		// The advertisement request starts before initView, but its callback writes aImage2, which
		// initView assigns; this relies on the result arriving after onCreate finishes.
		SelectAdvertisement();
		initView();
		
		if("".equals(uid))
		{
			UiUtility.Toast(this, "您目前还没有登录，先随便逛逛吧！");
			overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
			// The redirect waits 1500 ms so the toast can be read; the form is still fully built
			// and shown during that time.
			new Handler().postDelayed(new Runnable()
			{
				public void run()
				{
					Intent in = new Intent(TaskChangeActivity.this,TaskStrollActivity.class);
					startActivity(in);
					TaskChangeActivity.this.finish();
				};
			}, 1500);
		}
		
	}
	TakePictureUtility  mTakeUtility  ;
	private void initView() {
		// mGotPic is an instance field initialised at construction, so it is already non-null when
		// passed here during onCreate.
		mTakeUtility = new TakePictureUtility(this,mGotPic);
		// This reads the extras without a null check, so the launching intent is expected to carry
		// pageId. Any value other than 1 means the plain form with no preloaded target.
		pageId = this.getIntent().getExtras().getInt("pageId");
		if(pageId==1)
		{
			preInfo = (PreciseMainInfo)this.getIntent().getExtras().getSerializable("preInfo");
		}
		change_back = (Button) findViewById(R.id.change_back);
		change_all = (LinearLayout) findViewById(R.id.change_all);
		change_pbulish = (ImageView) findViewById(R.id.change_publish);
		CityText = (TextView)findViewById(R.id.change_city_text);
		PriceText = (TextView)findViewById(R.id.change_price_text);
		OtherText = (TextView)findViewById(R.id.change_other_text);
		CityClick = (ImageView)findViewById(R.id.change_city_click);
		PriceClick = (ImageView)findViewById(R.id.change_price_click);
		OtherClick = (ImageView)findViewById(R.id.change_other_click);
		own_Photo = (TextView)findViewById(R.id.change_own_photo);
		own_Image = (TextView)findViewById(R.id.change_own_image);
		before_Photo = (TextView)findViewById(R.id.change_before_photo);
		before_Image = (TextView)findViewById(R.id.change_before_image);
		OwnPhotoImg = (ImageView)findViewById(R.id.change_own_photo_img);
		BeforePhotoImg = (ImageView)findViewById(R.id.change_before_photo_img);
		aImage2 = (ImageView)findViewById(R.id.find_advertisement_img2);
		 tv1 = (TextView)findViewById(R.id.change_tv1);
		 tv2 = (TextView)findViewById(R.id.change_tv2);
		
		change_back.setOnClickListener(this);
		change_pbulish.setOnClickListener(this);
		CityClick.setOnClickListener(this);
		PriceClick.setOnClickListener(this);
		OtherClick.setOnClickListener(this);
		own_Photo.setOnClickListener(this);
		own_Image.setOnClickListener(this);
		before_Photo.setOnClickListener(this);
		before_Image.setOnClickListener(this);
		
		if(pageId==1)
		   {
			// With pageId 1 the target image is loaded from preInfo.PHOTO and the tv2 placeholder
			// is hidden. The target-image buttons still let the user replace it.
			UiUtility.GetImageAsync(this, preInfo.PHOTO, BeforePhotoImg, null,0.5f,0);
			tv2.setVisibility(View.GONE);
		   }
	}

	private void SelectAdvertisement() {
		final int kid = 4;
		// The request uses a fixed kid of 4. Results go to the anonymous listener below.
		DataHelper.Instance(this).SelectTaskAdvertisement(this, kid, new AsynHelper.OnResultListener()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void OnResult(AsynHelper.AsynRequestParam mParam) {
				// A null result is ignored silently. A status of zero or below shows the server
				// text in an alert instead of an image.
				if(mParam.GetData()!=null)
				{
					if(mParam.mStatus<=0)
					{
						UiUtility.showAlertDialog(TaskChangeActivity.this, mParam.mText,
								"提示", false, null);
					}
					else
					{
						List<TaskAdvertisementInfo> InfoList = (List<TaskAdvertisementInfo>)mParam.GetData();
						
						// Every entry is loaded into the same aImage2 view, so only one
						// advertisement image is visible at a time.
						for(TaskAdvertisementInfo aInfo : InfoList)
						{
							UiUtility.GetImageAsync(TaskChangeActivity.this, aInfo.IMAGE, aImage2, null, 0.8f,0);
						}
					}
				}
		   }
		});
	}
	  /**
	   * Set to true by the own-photo buttons and false by the target-image buttons, then read by
	   * mGotPic to choose which view receives the picture.
	   */
	  boolean PhotoClick = true;
	  TakePictureUtility.OnGotPicture mGotPic = new TakePictureUtility.OnGotPicture()
		{
			@Override
			public void OnGotPicture(boolean bSucess, Bitmap bitmap,
					boolean bCopyRight) {
				if(PhotoClick)
				{
				if(bSucess)
				{
					OwnPhotoImg.setVisibility(View.VISIBLE);
					tv1.setVisibility(View.GONE);
					OwnPhotoImg.setImageBitmap(bitmap);
				}
				else
				{
					// Clearing the drawable makes it null, so Validate_Change rejects a submit
					// after a failed pick.
					OwnPhotoImg.setImageDrawable(null);
					tv1.setVisibility(View.VISIBLE);
					OwnPhotoImg.setVisibility(View.GONE);
					UiUtility.showTextNoConfirm(TaskChangeActivity.this, "图片打开失败!");
				}
			}
				else
				{
					if(bSucess)
						{
							BeforePhotoImg.setVisibility(View.VISIBLE);
							tv2.setVisibility(View.GONE);
							BeforePhotoImg.setImageBitmap(bitmap);
						}
						else
						{
							// As with the own photo, clearing the drawable makes Validate_Change
							// reject the target image.
							BeforePhotoImg.setImageDrawable(null);
							tv2.setVisibility(View.VISIBLE);
							BeforePhotoImg.setVisibility(View.GONE);
							UiUtility.showTextNoConfirm(TaskChangeActivity.this, "图片打开失败!");
						}
					}
			}
			
		};
	@Override
	public void onClick(View v) {
		// The storage state is read on every click, but only the four picture cases use it.
		String status=Environment.getExternalStorageState();   
		switch (v.getId()) {
		case R.id.change_back:
			// The slide-out animation is started and finish is called straight away, without
			// waiting for the animation to end.
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.back_right_out);
			change_all.startAnimation(animation);
			finish();
			break;
		case R.id.change_own_photo:
		    if(status.equals(Environment.MEDIA_MOUNTED))   
		        doTakePhoto();   
		    else  
		        UiUtility.Toast(getApplicationContext(), " 没有可用的存储卡  ");
		    // PhotoClick is set after the picture menu opens; the picture callback reads it later,
		    // when a result arrives.
		    PhotoClick = true;
			break;
		case R.id.change_own_image:
			if(status.equals(Environment.MEDIA_MOUNTED))   
			    doTakeImage();   
			else  
			    UiUtility.Toast(getApplicationContext(), " 没有可用的存储卡  ");
			PhotoClick = true;
			break;
		case R.id.change_before_photo:
		    if(status.equals(Environment.MEDIA_MOUNTED))   
		        doTakePhoto();   
		    else  
		        UiUtility.Toast(getApplicationContext(), " 没有可用的存储卡  ");
		    PhotoClick = false;
			break;
		case R.id.change_before_image:
			if(status.equals(Environment.MEDIA_MOUNTED))   
			    doTakeImage();   
			else  
			    UiUtility.Toast(getApplicationContext(), " 没有可用的存储卡  ");
			PhotoClick = false;
			break;
		case R.id.change_city_click:
			selCityDialog selDialog=new selCityDialog(this, false,
					new selCityDialog.SelResultListener() {
						@Override
						public void SelComplate(int Result, String[] SelCityID,
								String[] CityName) {
							// 选择结果回调
							if(Result==selCityDialog.SELECTED_OK)
							{
								// Index 1 of each array is used for both the displayed name and
								// the tag. The tag is then read back into cityID, which is sent on
								// submit.
								CityText.setText(CityName[1]);
								CityText.setTag(SelCityID[1]);
								cityID =  (String)CityText.getTag();
							}
								
						}
					}, false);
			selDialog.show();
			break;
		case R.id.change_price_click:
			new ShowBaseDialog(this,getString(R.string.show_dialog_price), prices, new ShowBaseDialog.SelResultListener() {
				@Override
				public void SelComplate(int Result, int position,String[] mTag) {
					if((mTag!=null))
					{
						// Positions 0 through 4 map to priceId 1 through 5, for example position 2
						// gives 3. Any position of 5 or more maps to 53.
						if (position > 4) {
							priceId = 53;
						} else {
							priceId = position + 1;
						}
						PriceText.setText(mTag[position]);
					}
				}
			}).show();
			break;
		case R.id.change_other_click:
			TextBaseDialog dialog = new TextBaseDialog(this, this, R.style.MyDialogStyleBottom_Commit);
			dialog.show();
			break;
		case R.id.change_publish:
			Validate_Change();
			break;
		}
		
	}
	
	/**
	 * Sets the optional description shown in OtherText. SetCommitChange sends an empty description
	 * as it is, while SetCommitChange2 replaces it with a default message.
	 */
	public void setContentText(String text)
	{
		OtherText.setText(text);
	}
	/**
	 * Checks run in a fixed order: own photo, target image, city, then price. Only the first
	 * failure is reported. CityText.length() counts the characters shown, so any city chosen from
	 * the dialog passes.
	 */
	private void Validate_Change()
	{
		if(OwnPhotoImg.getDrawable()==null)
		{
			UiUtility.Toast(getApplicationContext(), " 我的照片不能为空  ");
			return;
		}
		else if(BeforePhotoImg.getDrawable()==null)
		{
			UiUtility.Toast(getApplicationContext(), " 期望发型不能为空  ");
			return;
		}
		else if(CityText.length()<=0)
		{
			UiUtility.Toast(getApplicationContext(), " 您没有选择我所在的城市  ");
			return;
		}
		else if(PriceText.length()<=0)
		{
			UiUtility.Toast(getApplicationContext(), " 您没有选择可接受的价格范围  ");
			return;
		}
		else
		{
			if(pageId==1)
			{
				SetCommitChange2();
			}
			else
			{
				SetCommitChange();
			}
		}
	}
	private void SetCommitChange()
	{
		// Both pictures are sent as bitmaps taken back from the image views' drawables. The fixed
		// askkid of 2 is shared with SetCommitChange2.
		final int askkid = 2;
		Drawable draw_photo = OwnPhotoImg.getDrawable();
		final Bitmap LogoBitmap_Photo=((BitmapDrawable)draw_photo).getBitmap();
		Drawable draw_image = BeforePhotoImg.getDrawable();
		final Bitmap LogoBitmap_Image=((BitmapDrawable)draw_image).getBitmap();
		DataHelper.Instance(getApplicationContext()).SetCommitChange(this, uid, askkid,
				OtherText.getText().toString(), 
				LogoBitmap_Photo, LogoBitmap_Image,
				cityID,priceId+"","","",0,new AsynHelper.OnResultListener()
				{
					@Override
					public void OnResult(AsynHelper.AsynRequestParam mParam) {
							// Only a status of exactly 1 counts as success and closes the screen.
							// Any other status leaves the form filled in and shows the server
							// text.
							if(mParam.mStatus==1)
							{
								UiUtility.Toast(getApplicationContext(), "任务发布成功。\n 稍后请查看详细信息");
								TaskChangeActivity.this.finish();
							}
							else
							{
								UiUtility.showAlertDialog(TaskChangeActivity.this, mParam.mText,
										"提示", false, null);
							}
					}
				});
	}
	private void SetCommitChange2()
	{
		String Image="";
		int askkid = 2;
		Drawable draw_photo = OwnPhotoImg.getDrawable();
		Bitmap LogoBitmap_Photo=((BitmapDrawable)draw_photo).getBitmap();
		// The preloaded target is sent as a path string, not a bitmap: the text after the last
		// "//" is prefixed with "/". For example "abc//x/y.jpg" gives "/x/y.jpg", and "p.jpg" with
		// no "//" gives "/p.jpg". A null or empty IMAGE sends an empty string.
		String image = preInfo.IMAGE;
		if(image!=null && !"".equals(image) && image.split("//").length>0)
		{
			Image = "/"+image.split("//")[image.split("//").length-1];	
		}
		String Content=OtherText.getText().toString();
		DataHelper.Instance(getApplicationContext()).SetCommitHelp(this, uid, askkid,
				"".equals(Content) ? "我想换发型." : Content, 
				LogoBitmap_Photo, Image,
				cityID, priceId+"","","",0,new AsynHelper.OnResultListener()
				{
					@Override
					public void OnResult(AsynHelper.AsynRequestParam mParam) {
							if(mParam.mStatus==1)
							{
								UiUtility.Toast(getApplicationContext(), "任务发布成功。\n 稍后请查看详细信息");
								TaskChangeActivity.this.finish();
							}
							else
							{
								UiUtility.showAlertDialog(TaskChangeActivity.this, mParam.mText,
										"提示", false, null);
							}
					}
				});
	}
	private void doTakePhoto() {
		// Both pickers use the same fixed arguments, so photos and chosen images are processed
		// alike.
		mTakeUtility.showPictureMenu2(true, 4, 5,200,250);
	}

	private void doTakeImage() {
		mTakeUtility.showImageMenu(true,4,5,200,250);
	}
	 @Override
	protected void onActivityResult(int requestCode ,int resultCode,Intent data)
	    {
		   super.onActivityResult(requestCode, resultCode, data);
		   // Forwards every activity result to the helper, which was built with mGotPic as its
		   // callback.
		   mTakeUtility.HandlePictureResult(requestCode,resultCode,data);
	    }
  	/*umeng.分析*/
	@Override
	public void onPause() {
	    super.onPause();
	    // onPageEnd here pairs with onPageStart in onResume, so the page is timed for each visit.
	    MobclickAgent.onPageEnd("[任务]我想换发型");
	    MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
	    super.onResume();

	    
	    MobclickAgent.onPageStart("[任务]我想换发型");
	    MobclickAgent.onResume(this);
	}
}
