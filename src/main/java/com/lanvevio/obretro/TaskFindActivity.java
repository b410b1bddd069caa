/*
 * Lets a logged-in user post a request to find a hairstylist. onCreate loads the layout, reads the
 * current uid, loads the price labels, wires the widgets and asks DataHelper for an advert image.
 * Each picker dialog writes a label into its TextView and stores a numeric id in a field (cityID,
 * priceId, levelId, sexId), while setContentText fills the optional free text. The publish button
 * runs Validate_Find, which checks the four picker labels before SetCommitFind sends the stored
 * ids with the text. An empty uid sends the user to TaskStrollActivity after a short delay.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obretro.db.DataHelper;
import com.obretro.domain.TaskAdvertisementInfo;
import com.obretro.img.TextBaseDialog;
import com.obretro.util.UtilService;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.ShowBaseDialog;
import com.aldezo.Widget.selCityDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 寻找发型师 任务
 */
public class TaskFindActivity extends Activity implements View.OnClickListener{
	private Button find_back;
	private LinearLayout find_all;
	private ImageView publish;
	private TextView CityText;
	private ImageView CityClick;
	private TextView PriceText;
	private ImageView PriceClick;
	private TextView LevelText;
	private ImageView LevelClick;
	private TextView SexText;
	private ImageView SexClick;
	private TextView OtherText;
	private ImageView OtherClick;
	/**
	 * Copied from UtilService in onCreate; an empty value triggers the redirect, and otherwise it
	 * is sent as the owner of the task.
	 */
	private String uid;
	/**
	 * Labels for the price picker, loaded once in onCreate; the position chosen in this array is
	 * what the dialog maps to priceId.
	 */
	private String[] prices ;
	/**
	 * Set from the second entry of the city dialog's id array; null until a city is picked.
	 */
	private String cityID;
	/**
	 * The selection ids stay 0 until their dialog returns, and are sent as decimal strings on
	 * submit.
	 */
	private int priceId;
	private int levelId;
	private int sexId;
	private ImageView aImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.task_find);
		
		uid = UtilService.Instance(this).Myuid;
		
		// Loaded before any click can open the price dialog, which is handed this array.
		prices = getResources().getStringArray(R.array.own_dialog_price);
		
		ininView();
		
		//显示广告
		SelectAdvertisement();
		
		// With no uid the page stays visible for 1500 ms with a toast, then TaskStrollActivity is
		// started and this activity finishes, so the form can't be submitted without logging in.
		if ("".equals(uid)) {
			UiUtility.Toast(this, "您目前还没有登录，先随便逛逛吧！");
			this.overridePendingTransition(R.anim.back_left_in,
					R.anim.back_right_out);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent in = new Intent(TaskFindActivity.this, TaskStrollActivity.class);
					TaskFindActivity.this.startActivity(in);
					TaskFindActivity.this.finish();
				}
			}, 1500);
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void ininView(){
		find_back = (Button) findViewById(R.id.find_back);
		find_all = (LinearLayout) findViewById(R.id.all);
		publish = (ImageView) findViewById(R.id.find_publish);
		
		CityText = (TextView) findViewById(R.id.find_city_text);
		CityClick = (ImageView) findViewById(R.id.find_city_click);
		PriceText = (TextView) findViewById(R.id.find_price_text);
		PriceClick = (ImageView) findViewById(R.id.find_price_click);
		LevelText = (TextView) findViewById(R.id.find_level_text);
		LevelClick = (ImageView) findViewById(R.id.find_level_click);
		SexText = (TextView) findViewById(R.id.find_sex_text);
		SexClick = (ImageView) findViewById(R.id.find_sex_click);
		OtherText = (TextView) findViewById(R.id.find_other_text);
		OtherClick = (ImageView) findViewById(R.id.find_other_click);
		
		aImage = (ImageView) findViewById(R.id.find_advertisement_img);
		
		find_back.setOnClickListener(this);
		publish.setOnClickListener(this);
		CityClick.setOnClickListener(this);
		PriceClick.setOnClickListener(this);
		LevelClick.setOnClickListener(this);
		SexClick.setOnClickListener(this);
		OtherClick.setOnClickListener(this);
	}
	
	/**
	 * 显示一个图片广告
	 */
	private void SelectAdvertisement(){
		// Advert type code passed straight to DataHelper; TaskHelpActivity passes 5 for its own
		// page.
		final int kid = 3;	//广告类型
		DataHelper.Instance(this).SelectTaskAdvertisement(this, kid,
				new AsynHelper.OnResultListener() {
					public void OnResult(AsynHelper.AsynRequestParam mParam) {
						
						// A null data result is ignored without a message. A status of 0 or below
						// shows the returned text as an alert. Otherwise each returned entry is
						// requested into the same single aImage view.
						if (mParam.GetData() != null) {
							if (mParam.mStatus <= 0) {
								UiUtility.showAlertDialog(
										TaskFindActivity.this,mParam.mText,"提示", false, null);
							} else {
								List<TaskAdvertisementInfo> InfoList = (List<TaskAdvertisementInfo>) mParam.GetData();
								for (TaskAdvertisementInfo aInfo : InfoList) {
									UiUtility.GetImageAsync(TaskFindActivity.this, 
											aInfo.IMAGE, aImage, null, 0.5f, 0);
								}
							}
						}
					}
				});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_back:
			finish();
			break;
		case R.id.find_city_click:
			selCityDialog	Dialog = new selCityDialog(TaskFindActivity.this, false,
					new selCityDialog.SelResultListener() {
						public void SelComplate(int Result, String[] SelCityID,
								String[] CityName) {
							// Only the second element of the id and name arrays is used; the tag
							// round-trip leaves cityID equal to SelCityID[1].
							if (Result == selCityDialog.SELECTED_OK) {
								CityText.setText(CityName[1]);
								CityText.setTag(SelCityID[1]);
								cityID = (String) CityText.getTag();
							}
						}
					},false);
			Dialog.show();
			break;
		case R.id.find_price_click:
			new ShowBaseDialog(this, getString(R.string.show_dialog_price),
					prices, new ShowBaseDialog.SelResultListener() {
						@Override
						public void SelComplate(int Result, int position,
								String[] names) {
							// A null names array leaves the previous choice untouched. Positions 0
							// to 4 map to ids 1 to 5 (position 2 gives 3), and any later position
							// gives the fixed id 53.
							if (names != null) {
								if (position > 4) {
									priceId = 53;
								} else {
									priceId = position + 1;
								}
								PriceText.setText(names[position]);
							}
						}
					}).show();
			break;
		case R.id.find_level_click:
			new ShowBaseDialog(this, getString(R.string.show_dialog_level),
					getResources().getStringArray(R.array.own_dialog_level),
					new ShowBaseDialog.SelResultListener() {
						@Override
						public void SelComplate(int Result, int position,
								String[] names) {
							if (names != null) {
								LevelText.setText(names[position]);
								// Level ids are one-based: position 0 becomes 1.
								levelId = position + 1;
							}
						}
					}).show();
			break;
		case R.id.find_sex_click:
			new ShowBaseDialog(this, getString(R.string.show_dialog_sex),
					getResources().getStringArray(R.array.own_dialog_sex),
					new ShowBaseDialog.SelResultListener() {
						@Override
						public void SelComplate(int Result, int position,
								String[] names) {
							if (names != null) {
								SexText.setText(names[position]);
								// Unlike level and price, the sex id is the zero-based position
								// itself.
								sexId = position;
							}
						}
					}).show();
			break;
		case R.id.find_other_click:
			// 弹出文本输入窗口
			TextBaseDialog dialog = new TextBaseDialog(
					TaskFindActivity.this, TaskFindActivity.this,
					R.style.MyDialogStyleBottom_Commit);
			dialog.show();
			break;
		case R.id.find_publish:
			Validate_Find();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 在自定义文本输入窗口中设置寻找发型师的要求内容
	 * @param text---要求内容
	 */
	public void setContentText(String text){
		OtherText.setText(text);
	}
	
	/**
	 * 判断信息是否输入完整
	 */
	void Validate_Find() {
		// Checks run in order and stop at the first empty label, so each tap shows at most one
		// toast. The free text is not checked because SetCommitFind supplies a default.
		if (CityText.getText().length() <= 0) {
			UiUtility.Toast(this, "您没有选择我所在的城市");
		} else if (PriceText.getText().length() <= 0) {
			UiUtility.Toast(this, "您没有选择可接受的价格范围");
		} else if (LevelText.getText().length() <= 0) {
			UiUtility.Toast(this, "您没有选择发型师级别");
		} else if (SexText.getText().length() <= 0) {
			UiUtility.Toast(this, "您没有选择发型师性别");
		}else {
			SetCommitFind();
		}
	}
	
	/**
	 * 提交寻找发型师任务
	 */
	private void SetCommitFind(){
		// Task kind code for this request; TaskHelpActivity sends 3 for its own.
		final int askkid = 1;	//类型
		String Content = OtherText.getText().toString();
		// Ids are sent as decimal strings, e.g. priceId 53 becomes "53", and an unchosen level or
		// sex goes as "0".
		DataHelper.Instance(getApplicationContext()).SetCommitFind(
				TaskFindActivity.this, uid, askkid, "".equals(Content) ? "寻找靠谱的发型师." : Content,
						"", "", cityID, priceId + "", levelId + "", sexId + "",
						0, new AsynHelper.OnResultListener() {
							public void OnResult(AsynHelper.AsynRequestParam mParam) {
								// Only status 1 counts as success and closes the page; any other
								// status shows the returned text and keeps the form filled for
								// another attempt.
								if (mParam.mStatus == 1) {
									UiUtility.Toast(getApplicationContext(),
											"任务发布成功。\n 稍后请查看详细信息");
									finish();
								} else {
									UiUtility.showAlertDialog(
											TaskFindActivity.this, mParam.mText,
											"提示", false, null);
								}
							}
						});
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The label must match the one in onResume so the analytics page start and end pair up.
		MobclickAgent.onPageEnd("[任务]寻找靠谱发型师");
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[任务]寻找靠谱发型师");
		MobclickAgent.onResume(this);
	}

}
