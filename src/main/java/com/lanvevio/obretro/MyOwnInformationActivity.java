/*
 * Edits the signed-in user's profile: nickname, sex, city, price choice and avatar, plus QQ and
 * Sina blog binding. onCreate loads the price labels, then initView reads the serializable
 * "userInfo" extra and wires the widgets, and then setUserInfo fills them. This order matters
 * because setUserInfo needs both the extra and the prices array. Dialog choices update the sexId,
 * priceId and cityID fields, and setPerfectUserInfo sends these through DataHelper with the
 * displayed avatar bitmap. onActivityResult forwards results to the picture and share helpers so
 * photo and binding flows can complete.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obretro.db.DataHelper;
import com.obretro.domain.UserInfo;
import com.obretro.img.ShareUtility;
import com.obretro.util.UtilService;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.TakePictureUtility;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.AreaInfo;
import com.aldezo.Widget.ShowBaseDialog;
import com.aldezo.Widget.selCityDialog;
import com.umeng.analytics.MobclickAgent;

public class MyOwnInformationActivity extends Activity implements
		View.OnClickListener {
	private LinearLayout back;
	private EditText ownName;
	private EditText ownPwd;
	private EditText ownRepwd;
	private TextView ownCity;
	private ImageView ownOk;
	private TextView ownSex;
	private TextView ownPrice;
	private TextView qqBind;
	private TextView sinaBind;
	private ImageView imvLogo;

	/**
	 * Price labels from R.array.own_dialog_price. setUserInfo and the price dialog translate
	 * between an index into this array and the stored priceId code.
	 */
	private String[] prices;
	/**
	 * Holds 0 or 1, taken from the sex dialog position or from the profile, and is sent as a
	 * string.
	 */
	private int sexId;
	/**
	 * Stored price code: 0 when none is set, 1 to 5 for the first five labels, and 53 for any
	 * label after those.
	 */
	private int priceId;
	/**
	 * cityID is the city id sent on save. It starts as the profile's id and is replaced only when
	 * the city dialog returns OK.
	 */
	private String cityID, cityText;
	private UserInfo userInfo;
	/**
	 * Read once in initView from UtilService. It is the user id passed to PerfectUserInfo.
	 */
	private String myuid;

	private ShareUtility mShareUtility;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfect_own_information);
		prices = getResources().getStringArray(R.array.own_dialog_price);
		initView();
		setUserInfo();
	}

	private void initView() {
		// getExtras returns null when the intent has no extras, so callers must always supply a
		// "userInfo" UserInfo, or this line throws.
		userInfo = (UserInfo) getIntent().getExtras().getSerializable(
				"userInfo");
		mShareUtility = new ShareUtility(this);
		myuid = UtilService.Instance(this).Myuid;
		// mGotPic is a field initializer, so it already exists when onCreate reaches this line.
		mTakeUtility = new TakePictureUtility(this, mGotPic);
		back = (LinearLayout) findViewById(R.id.ownInformation);
		ownName = (EditText) findViewById(R.id.ownName);
		ownPwd = (EditText) findViewById(R.id.ownPwd);
		ownRepwd = (EditText) findViewById(R.id.ownRepwd);
		ownCity = (TextView) findViewById(R.id.txvCity);
		ownSex = (TextView) findViewById(R.id.ownSex);
		ownOk = (ImageView) findViewById(R.id.ownOk);
		imvLogo = (ImageView) findViewById(R.id.imvLogo);
		ownPrice = (TextView) findViewById(R.id.txvPrice);
		qqBind = (TextView) findViewById(R.id.qq_bind);
		sinaBind = (TextView) findViewById(R.id.sina_bind);

		back.setOnClickListener(this);
		ownOk.setOnClickListener(this);
		ownCity.setOnClickListener(this);
		ownSex.setOnClickListener(this);
		imvLogo.setOnClickListener(this);
		ownPrice.setOnClickListener(this);
	}

	public void setUserInfo() {
		String username = userInfo.UserName;
		String sex = userInfo.Sex;
		String city = userInfo.did;
		String hairPrice = userInfo.pairprice;
		String logo = userInfo.logo;

		ownName.setText(username);
		// Puts the cursor after the name. UserName must be non-null here, or length() throws.
		ownName.setSelection(username.length());

		if (logo != null) {

			UiUtility.GetImageAsync(this, logo, imvLogo, null, 0.2f, 50000);

		} else {
			imvLogo.setImageResource(R.drawable.hui_img);
		}
		// Only the string "0" selects the first option. Any other value, including null, shows the
		// second option and sets sexId to 1.
		if ("0".equals(sex)) {
			ownSex.setText("男");
			sexId = 0;
		} else {
			ownSex.setText("女");
			sexId = 1;

		}
		// Worked cases: stored "3" gives priceId 3 and shows prices[2]; "53" shows prices[5]; "0",
		// null or empty shows the fixed default text. A non-numeric value makes parseInt throw.
		if (hairPrice != null && !"".equals(hairPrice)) {
			priceId = Integer.parseInt(hairPrice);
			if (priceId == 0)
				ownPrice.setText("日常剪发价格");
			else if (priceId == 53)
				ownPrice.setText(prices[5]);
			else
				ownPrice.setText(prices[priceId - 1]);
		} else {
			ownPrice.setText("日常剪发价格");
		}
		// Converts the stored city id to a display name. cityID keeps the id, so saving without
		// reopening the city dialog resends the same city.
		ownCity.setText(AreaInfo.GetArea(this).FindCityNameById(city));

		cityID = city;

		/****************** 绑定信息 ********************** */
		String qqToken = UtilService.Instance(this).QQ_ACCESS_TOKEN;
		String sinaToken = UtilService.Instance(this).SINA_ACCESS_TOKEN;
		// 已绑定
		if (qqToken.length() > 0) {
			qqBind.setText("已绑定");
		} else {
			qqBind.setText("未绑定");
			qqBind.setTextColor(Color.BLACK);
			qqBind.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BindQQBlog();
				}
			});
		}

		if (sinaToken.length() > 0) {
			sinaBind.setText("已绑定");
		} else {
			sinaBind.setText("未绑定");
			sinaBind.setTextColor(Color.BLACK);
			sinaBind.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BindSinaBlog();
				}
			});

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ownInformation:
			finish();
			break;
		case R.id.ownSex:
			// The chosen position is stored directly as sexId. The order of own_dialog_sex
			// therefore has to match the 0 and 1 codes that setUserInfo reads back.
			new ShowBaseDialog(MyOwnInformationActivity.this,
					getString(R.string.show_dialog_title), getResources()
							.getStringArray(R.array.own_dialog_sex),
					new ShowBaseDialog.SelResultListener() {

						@Override
						public void SelComplate(int Result, int position,
								String[] names) {
							if (names != null) {
								ownSex.setText(names[position]); 
								sexId = position;
							}
						}
					}).show();
			break;

		case R.id.txvCity:
			new selCityDialog(MyOwnInformationActivity.this, false,
					new selCityDialog.SelResultListener() {

						@Override
						public void SelComplate(int Result, String[] SelCityID,
								String[] CityName) {
							// Only an OK result changes anything. Element 1 of both returned
							// arrays is taken as the city name and id, and the id goes through the
							// view tag into cityID.
							if (Result == selCityDialog.SELECTED_OK) {
								ownCity.setText(CityName[1]);
								ownCity.setTag(SelCityID[1]);
								cityID = (String) ownCity.getTag();
							}

						}
					}, false).show();
			break;
		case R.id.txvPrice:
			new ShowBaseDialog(MyOwnInformationActivity.this,
					getString(R.string.show_dialog_price), prices,
					new ShowBaseDialog.SelResultListener() {
						@Override
						public void SelComplate(int Result, int position,
								String[] names) {
							if (names != null) {
								// Positions 0 to 4 map to codes 1 to 5, and every later position
								// maps to 53. For example, position 2 saves priceId 3, which
								// setUserInfo later shows as prices[2].
								if(position > 4)
									priceId = 53;
								else
								priceId = position + 1;
								ownPrice.setText(names[position]);
							}
						}
					}).show();
			break;
		case R.id.imvLogo:
			// The photo menu is offered only when external storage is mounted; otherwise a message
			// is shown and nothing else happens.
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				doTakePhoto();
			} else {
				UiUtility.showText(this, "没有可用的存储卡");
			}
			break;
		case R.id.ownOk:
			Validate_OwnInformation();
		}
	}

	public void Validate_OwnInformation() {

		// Checks run in order and only the first failure is shown: blank nickname, then empty city
		// text, then unequal password fields. Two empty password fields count as equal.
		if (ownName.getText().toString().trim().length() == 0) {
			UiUtility.showText(this, "昵称不能为空");
		} else if (ownCity.getText().toString().length() == 0) {
			UiUtility.showText(this, "所在城市不能为空");
		} else if (!ownPwd.getText().toString()
				.equals(ownRepwd.getText().toString())) {
			UiUtility.showText(this, "两次密码不一致，请重新输入！");
		} else {
			setPerfectUserInfo();
		}
	}

	private void setPerfectUserInfo() {
		
		// Takes whatever bitmap the avatar view currently shows. That can be the image loaded from
		// the profile URL, the placeholder resource, or a newly picked photo.
		Bitmap LogoBitmap = ((BitmapDrawable) imvLogo.getDrawable()).getBitmap();//获取图片
		
		DataHelper
				.Instance(this)
				.PerfectUserInfo(this, myuid, ownName.getText().toString(),
						sexId + "", cityID, priceId + "", LogoBitmap/*logo图片*/,null, new AsynHelper.OnResultListener() {

							@Override
							public void OnResult(AsynHelper.AsynRequestParam mParam) {
								// Only status exactly 1 counts as success. MainActivity is then
								// started with extra "type" 2; CLEAR_TOP with SINGLE_TOP reuses an
								// existing instance and closes activities above it in the task.
								if (mParam.mStatus == 1) {

									Intent intent = new Intent();
									intent.putExtra("type", 2);
									intent.setClass(MyOwnInformationActivity.this,
											MainActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
									startActivity(intent);

								} else {
									UiUtility.showAlertDialog(
											MyOwnInformationActivity.this,
											mParam.mText, "提示", false, null);
								}
							}
						});
	}

	TakePictureUtility mTakeUtility;
	/**
	 * Receives the picked or cropped image. On success it shows the bitmap; on failure it clears
	 * and hides the avatar view and shows a brief message.
	 */
	TakePictureUtility.OnGotPicture mGotPic = new TakePictureUtility.OnGotPicture() {

		@Override
		public void OnGotPicture(boolean bSucess, Bitmap bitmap,
				boolean bCopyRight) {
			if (bSucess) {
				imvLogo.setVisibility(View.VISIBLE);
				imvLogo.setImageBitmap(bitmap);
			} else {
				imvLogo.setImageBitmap(null);
				imvLogo.setVisibility(View.GONE);
				UiUtility.showTextNoConfirm(MyOwnInformationActivity.this,
						"图片打开失败!");
			}
		}
	};

	private void doTakePhoto() {
		// Opens the helper's picture menu. The result comes back through onActivityResult, then
		// HandlePictureResult, and finally reaches mGotPic.
		mTakeUtility.showPictureMenu(true, 4, 5, 200, 250);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is handed to all three handlers in turn. This override is the only place in
		// this activity where photo picking and the Tencent and Sina binding flows receive their
		// results.
		mTakeUtility.HandlePictureResult(requestCode, resultCode, data);
		mShareUtility.OnTencetBindResult(requestCode, resultCode, data);
		mShareUtility.OnSinaBindResult(requestCode, resultCode, data);
	}

	public void BindQQBlog() {
		mShareUtility.BindTencentBlog(MyOwnInformationActivity.this,
				new ShareUtility.OnBindListener() {

					@Override
					public void OnResult(int result) {
						// After a successful bind, the blog id and names that UtilService now
						// holds are passed to OtherBind with type 1 for QQ. BindSinaBlog does the
						// same with type 0.
						if (result == ShareUtility.BIND_OK) {

							String qqID = UtilService
									.Instance(MyOwnInformationActivity.this).QQ_BLOG_ID;
							String qqUserName = UtilService
									.Instance(MyOwnInformationActivity.this).QQ_USERNAME;
							String qqNikeName = UtilService
									.Instance(MyOwnInformationActivity.this).QQ_NICK_NAME;
							OtherBind(qqID, 1, qqUserName,qqNikeName);
						}
					}
				});
	}

	public void BindSinaBlog() {
		mShareUtility.BindSinaBlog(MyOwnInformationActivity.this,
				new ShareUtility.OnBindListener() {

					@Override
					public void OnResult(int result) {
						if (result == ShareUtility.BIND_OK) {
							String sinaID = UtilService
									.Instance(MyOwnInformationActivity.this).SINA_BLOG_ID;
							String sinaUserName = UtilService
									.Instance(MyOwnInformationActivity.this).Sina_USERNAME;
							String sinaNikeName = UtilService
									.Instance(MyOwnInformationActivity.this).Sina_USER;
							OtherBind(sinaID, 0, sinaUserName,sinaNikeName);
						}
					}
				});
	}

	
	public void OtherBind(String ID, final int type, String UserName,
			String NikeName) {
		// An empty UserName is sent as null, while the nickname is sent unchanged. A null UserName
		// would throw here.
		if (UserName.length()<=0) {

			UserName = null;

		}
		String uid = UtilService.Instance(MyOwnInformationActivity.this).Myuid;
		DataHelper.Instance(MyOwnInformationActivity.this).RegisterBlog(
				MyOwnInformationActivity.this, uid, ID, type, UserName,
				NikeName, new AsynHelper.OnResultListener() {

					@Override
					public void OnResult(AsynHelper.AsynRequestParam mParam) {
						// On status 1 the row matching type is marked bound: 0 updates Sina and
						// any other value updates QQ. The click listener attached in setUserInfo
						// stays on that row.
						if (mParam.mStatus == 1) {
							UiUtility.Toast(MyOwnInformationActivity.this, "    绑定成功!    ");
							int color = Color.parseColor("#8B66B4");
							if (type == 0) {
								sinaBind.setText("已绑定");
								sinaBind.setTextColor(color);
							} else {
								qqBind.setText("已绑定");
								qqBind.setTextColor(color);
							}
						} else {
							UiUtility.showAlertDialog(
									MyOwnInformationActivity.this,
									mParam.mText, "提示", false, null);
						}
					}
				});
	}

	public void onPause()

	{

		super.onPause();
		// Ends the analytics page opened in onResume with the same page name, so the two strings
		// must stay identical.
		MobclickAgent.onPageEnd("[我]个人资料");
		MobclickAgent.onPause(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[我]个人资料");
		MobclickAgent.onResume(this);
	}
}
