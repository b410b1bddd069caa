/*
 * Private message conversation with one other user, whose id arrives as the "Ruid" extra. Stored
 * messages are loaded through SendPrivateService, the conversation is marked read, and the
 * messages are shown by MyPrivateAdapter, which puts each one in a left or right panel. Text is
 * sent from the editor action, and a picture through TakePictureUtility, whose result reaches
 * mGotPic through onActivityResult. In both cases the new item is first appended to lists and
 * displayed, then uploaded with CommitPrivate. The shared state is lists, adapter, Ruid and uid.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obretro.db.DataHelper;
import com.obretro.domain.SendPrivateInfo;
import com.obretro.service.SendPrivateService;
import com.obretro.util.UtilService;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.TakePictureUtility;
import com.aldezo.Utility.UiUtility;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MySendPrivateActivity extends Activity implements View.OnClickListener {

	private ListView listView;
	/**
	 * Shared by the adapter, the editor listener and the picture callback. Sent items are appended
	 * here before the server confirms them.
	 */
	private List<SendPrivateInfo> lists;
	/**
	 * The other party's id. It selects which history is loaded and marked read, and it is the
	 * recipient passed to CommitPrivate.
	 */
	String Ruid;
	private String uid;
	private MyPrivateAdapter adapter;
	private TextView close;
	private boolean PanlSend=true;
	private String Content;
	/**
	 * Created in initView. onActivityResult hands it every activity result so it can deliver the
	 * picked picture to mGotPic.
	 */
	TakePictureUtility mTakeUtility;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_private);
		initView();
	}
	
	private void initView() {
		// mGotPic is a field initializer, so it already holds its listener when onCreate calls
		// this method.
		mTakeUtility = new TakePictureUtility(MySendPrivateActivity.this, mGotPic);
		Ruid=getIntent().getExtras().getString("Ruid");
		// Loaded before the adapter is attached. getCount also copes with a null list.
		lists=SendPrivateService.queryAll(Ruid,this);
		uid=UtilService.Instance(getApplicationContext()).Myuid;
		EditText content=(EditText)findViewById(R.id.commit_content);
		content.setOnEditorActionListener(new TextView.OnEditorActionListener() {   
	         @Override  
	         public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	        	 // A message is sent only when the action comes with a KeyEvent and the text is
	        	 // not blank. Returning false leaves the default editor handling in place.
	        	 if((event != null) && (!v.getText().toString().trim().equals(""))){
		        	 	// Type 0 marks a text item. Such a local item is drawn in the right-hand
		        	 	// panel whenever its Suid is null, because the adapter defaults to index
		        	 	// 1.
		        	 	lists.add(new SendPrivateInfo(v.getText().toString(),0));
		        	 	CommitPrivate(null,v.getText().toString());
		     			adapter.notifyDataSetChanged();
		     			v.setText("");
		        	}
	        	return false;
	         }   
	    });
		listView=(ListView)findViewById(R.id.private_list);
		Content=content.getText().toString();
		ImageView more=(ImageView)findViewById(R.id.iv_more);
		close=(TextView)findViewById(R.id.private_close);
		close.setOnClickListener(this);
		more.setOnClickListener(this);
		adapter=new MyPrivateAdapter();
		listView.setAdapter(adapter);
		SendPrivateService.updateRead(this,Ruid);
		SendPrivateService.UnRead(this);
		
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.private_close:
			finish();
			overridePendingTransition(R.anim.in,R.anim.activity_close);
			break;
		case R.id.iv_more:
			// Picking a photo is offered only when external storage is mounted. Otherwise a short
			// message is shown.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
			  	doTakePhoto(); 
			 	
            }
            else
        	{ 
            	UiUtility.showText(getApplicationContext(), "没有可用的存储卡");
        	}
			break;
		}
		
	}
	private void doTakePhoto()
	{		
		
			mTakeUtility.showMorePicture(true,4,5,200,250);

	}
	//回调
	TakePictureUtility.OnGotPicture mGotPic = new TakePictureUtility.OnGotPicture() {
		@Override
		public void OnGotPicture(boolean bSucess, Bitmap bitmap, boolean bCopyRight) {
			// On success the bitmap is shown at once as a type 1 item and then uploaded. On
			// failure nothing is added to the list.
			if(bSucess){
				lists.add(new SendPrivateInfo(bitmap,1));
				adapter.notifyDataSetChanged();
    			CommitPrivate(bitmap,null);
			}else{
				UiUtility.showTextNoConfirm(MySendPrivateActivity.this, "图片打开失败!");
			}
		}
	};
	
	
	/**
	 * Each array holds the left-side view at index 0 and the right-side view at index 1. Both come
	 * from the single my_private_rightitem layout.
	 */
	static class  ViewHolder{
		ImageView[] infoLogo=new ImageView[2];
		ImageView[] infoImage=new ImageView[2];
		TextView[] infoText=new TextView[2];
		View[] PanelView=new View[2];
		TextView  infoTime;
	}

	public class MyPrivateAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return lists==null?0:lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if(convertView==null){
				convertView=LayoutInflater.from(MySendPrivateActivity.this.getApplicationContext()).inflate(R.layout.my_private_rightitem, null);
				holder=new ViewHolder();
				holder.infoLogo[0]=(ImageView)convertView.findViewById(R.id.send_icon_left);
				holder.infoImage[0]=(ImageView)convertView.findViewById(R.id.info_image_left);
				holder.infoText[0]=(TextView)convertView.findViewById(R.id.send_text_left);
				
				holder.infoLogo[1]=(ImageView)convertView.findViewById(R.id.send_icon_right);
				holder.infoImage[1]=(ImageView)convertView.findViewById(R.id.info_image_right);
				holder.infoText[1]=(TextView)convertView.findViewById(R.id.send_text_right);
				holder.PanelView[0] =(LinearLayout)convertView.findViewById(R.id.PanelLeft);
				holder.PanelView[1]=(RelativeLayout)convertView.findViewById(R.id.PanelRight);
				holder.infoTime=(TextView)convertView.findViewById(R.id.private_time);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			
			SendPrivateInfo info=lists.get(position);
			// The sender is compared with the current user ignoring case, so Suid "ABC" and Myuid
			// "abc" choose index 1 (right). Any other sender chooses 0 (left). A null Suid keeps
			// the default of 1.
			int nShowIndex = 1;
			if (info.Suid != null){
				nShowIndex = (info.Suid.compareToIgnoreCase(UtilService.Instance(
						MySendPrivateActivity.this).Myuid) == 0) ? 1 : 0;
			}
			// Both panels are set on every call because a recycled row keeps the visibility it had
			// for its previous message.
			holder.PanelView[nShowIndex].setVisibility(View.VISIBLE);
			holder.PanelView[(nShowIndex == 0 ? 1 : 0)].setVisibility(View.GONE);

			holder.infoTime.setVisibility(View.VISIBLE);
			holder.infoTime.setText(info.tdate);

			if (info.type == 0) {
				holder.infoText[nShowIndex].setVisibility(View.VISIBLE);
				holder.infoText[nShowIndex].setText(info.cText);
				holder.infoImage[nShowIndex].setVisibility(View.GONE);
			} else if (info.type == 1) {
				holder.infoImage[nShowIndex].setVisibility(View.VISIBLE);
				holder.infoText[nShowIndex].setVisibility(View.GONE);
				// SendImg holds the bitmap of a picture sent in this session. Other pictures are
				// loaded asynchronously from cImgurl into the recycled view.
				if (info.SendImg != null){
					holder.infoImage[nShowIndex].setImageBitmap(info.SendImg);
				}else{
					UiUtility.GetImageAsync(MySendPrivateActivity.this,
							info.cImgurl, holder.infoImage[nShowIndex],
							listView, 0.5F, 0);
				}
			}
			// The sender id "0" gets the bundled app icon. Every other sender, including a null
			// Suid, has its avatar loaded from Slogo.
			if ("0".equals(info.Suid)) {
				holder.infoLogo[nShowIndex]
						.setImageResource(R.drawable.icon);
			} else {
				UiUtility.GetImageAsync(MySendPrivateActivity.this,
						info.Slogo, holder.infoLogo[nShowIndex],
						listView, 0.5F, 0);
			}
			
			
			return convertView;
		}
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mTakeUtility.HandlePictureResult(requestCode, resultCode, data);

	}
	/*
	 * 提交私信
	 */
	public void CommitPrivate(Bitmap bmp,String Text)
	{
		// The type argument comes from the bitmap. A null bitmap sends type 0 with the text, and
		// any bitmap sends type 1.
		DataHelper.Instance(this).CommitPrivate(this, Ruid, uid, bmp, Text, ((bmp==null)?0:1), new AsynHelper.OnResultListener() {
			
			@Override
			public void OnResult(AsynHelper.AsynRequestParam mParam) {
				// Status 1 means delivered. The item is already in lists, so the list is only
				// refreshed here.
				if(mParam.mStatus ==1){
					UiUtility.Toast(getApplicationContext(), "    发送成功.      ");
					adapter.notifyDataSetChanged();
				}else{
					UiUtility.showAlertDialog(MySendPrivateActivity.this, mParam.mText, "提示", false,null);
					}
			}
		});
	}
	
	@Override
	  public void onPause() {
	    super.onPause();
	    // Ends the analytics page with the same name that onResume starts it with.
	    MobclickAgent.onPageEnd("[我]私信(发送)");
	    MobclickAgent.onPause(this);
	  }

	  @Override
	  public void onResume() {
		super.onResume();
	    MobclickAgent.onPageStart("[我]私信(发送)"); // 统计页面
	    MobclickAgent.onResume(this);
	  }
	
	
}
