/*
 * Sends a share of either a featured item (when the "Hot" extra is true, read from "preInfo") or a
 * task (read from "info"), using the target picked by the "weibo" extra: 1 through SendSinaShare,
 * 2 through SendTencentShare, 3 through SendWeiXinShare. initView gathers the promotional text, a
 * page link built from the item's id and at most one image URL. The send tap puts the user's typed
 * text in front and calls the matching ShareUtility method. Tapping the title closes the screen.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obretro.domain.PreciseMainInfo;
import com.obretro.domain.TaskInfo;
import com.obretro.img.ShareUtility;
import com.obretro.util.UtilService;
import com.aldezo.Utility.UiUtility;
import com.umeng.analytics.MobclickAgent;

public class QQShareActivity extends Activity implements View.OnClickListener{
	
	
	private TextView SSend,STitle;
	private EditText SConten;
	private ImageView SImage;
	/**
	 * Read once in initView; the Sina and Tencent paths send only when the matching token is
	 * non-empty, and otherwise the tap does nothing.
	 */
	private String QQToken,SinaToken;
	private TaskInfo info;
	private String content,name,image=null;
	private PreciseMainInfo mainInfo;
	private boolean hot;
	private int weibo;
	private ShareUtility mShareUtility;
	private String BoboHttp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		
		initView();
	}
	
	private void initView(){
		Bundle mBundle = getIntent().getExtras();
		hot = mBundle.getBoolean("Hot");
		mShareUtility = new ShareUtility(this);
		if(hot){
			mainInfo=(PreciseMainInfo) mBundle.getSerializable("preInfo");
			name=mainInfo.NAME;
		}else{
			info=(TaskInfo) mBundle.getSerializable("info");
			name=info.NAME;
		}
		
		weibo=mBundle.getInt("weibo");
		QQToken=UtilService.Instance(getApplicationContext()).QQ_ACCESS_TOKEN;
		SinaToken=UtilService.Instance(getApplicationContext()).SINA_ACCESS_TOKEN;
		String userName=UtilService.Instance(getApplicationContext()).UserName;
		STitle=(TextView) findViewById(R.id.share_title);
		// Any other weibo value leaves the layout's own title text.
		if(weibo==1){
			STitle.setText("分享到新浪微博");
		}else if(weibo==2){
			STitle.setText("分享到腾讯微博");
		}else if(weibo==3){
			STitle.setText("分享到微信朋友圈");
		}
		SSend=(TextView) findViewById(R.id.share_send);
		SConten=(EditText) findViewById(R.id.share_content);
		// This is read right after setContentView, so it holds the layout's initial text; the user's
		// text is put in front when sending. The fixed promotional text is appended to it.
		String SContent2=SConten.getText().toString();
		// The link is used only by the WeChat path; featured items are keyed by NPID, tasks by
		// AKID.
		if(hot){
			BoboHttp="http://www.styleshare.example/faxingtupian/hairshow/"+mainInfo.NPID+".html";
		}else{
			BoboHttp="http://www.styleshare.example/weibo/"+info.AKID+".html";
		}
		
		content=SContent2 + "波波网人气发型分享，使用波波美发帮手，欣赏最流行的发型，找最靠谱发型师。";
		
		SImage=(ImageView) findViewById(R.id.share_img);
		// image stays null when no candidate is set; for tasks IMAGE1 is preferred and IMAGE2 is
		// used only when IMAGE1 is null.
		if(hot){
			if(mainInfo.IMAGE!=null){
				UiUtility.GetImageAsync(this, mainInfo.IMAGE, SImage, null,0.5f,0);
				image=mainInfo.IMAGE;
			}
		}else{
			if(info.IMAGE1!=null){
				UiUtility.GetImageAsync(this,info.IMAGE1, SImage, null,0.5f,0);
				image=info.IMAGE1;
			}else if(info.IMAGE2!=null){
				UiUtility.GetImageAsync(this,info.IMAGE2, SImage, null,0.5f,0);
				image=info.IMAGE2;
			}
		}
		
		SSend.setOnClickListener(this);
		STitle.setOnClickListener(this);
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_title:
			finish();
			overridePendingTransition(R.anim.in,R.anim.activity_close);
			break;
		case R.id.share_send:
			// This local hides the field: the text sent is the user's current input followed by
			// the prepared field text.
			String content=SConten.getText()+this.content;
			if(weibo==2){
				if(QQToken.length()>0){
					mShareUtility.SendTencentShare(content, image,new ShareUtility.OnShareListener() {
	 					@Override
						public void OnResult(int result) {
	 						
						}
							});
					
				}
				}else if(weibo==1){
					if(SinaToken.length()>0){
						mShareUtility.SendSinaShare(content, image, new ShareUtility.OnShareListener() {
										
										@Override
										public void OnResult(int result) {
								
										}
									});
					}
				}
				// This is a separate if rather than else-if, but weibo holds a single value, so at
				// most one of the three paths runs per tap.
				if(weibo==3){
					mShareUtility.SendWeiXinShare(content, content, BoboHttp, image, 1);
					// After a WeChat send the input is reset to a single space, and that space
					// will begin the next text sent from this screen.
					SConten.setText(" ");
				}
			break;

		default:
			break;
		}
		
	}
	/**
	 * 友盟接口
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("分享");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("分享");
		MobclickAgent.onResume(this);
	}
	

}
