/*
 * Shows the comment list for the item passed in the "preInfo" extra and lets a logged-in user post
 * a new comment or reply to one in the list. Pulling down resets page to 1 and load-more advances
 * it, and both go through LoadCommonInformation, whose callback replaces or extends comInfoList
 * and hands it to the adapter. The one PreciseDialog instance serves both posting paths and is
 * reconfigured before each show. A user without a uid gets a notice and the screen then closes.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obretro.adapter.PreciseCommentAdapter;
import com.obretro.db.DataHelper;
import com.obretro.domain.PreciseComnumInfo;
import com.obretro.domain.PreciseMainInfo;
import com.obretro.img.PreciseDialog;
import com.obretro.util.UtilService;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.PullDownListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PreciseReCommActivity extends Activity implements View.OnClickListener{

	private PreciseDialog cd;
	private TextView back;
	public LinearLayout preMain;
	public  PullDownListView lvCommentList_Common  ;
	private String uid;
	private PreciseCommentAdapter adapter; 
	private PreciseComnumInfo info;
	private PreciseMainInfo preInfo;
	private int phoneHeight;
	/** 评论用户列表  **/
	List<PreciseComnumInfo> comInfoList;
	/**
	 * 1-based page sent with each request; only the refresh listener resets it, so a load-more
	 * after three loaded pages asks for page 4.
	 */
	int page=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.precise_recomm);
		initView();
	}
	
	private void initView(){
		
		uid = UtilService.Instance(this).Myuid;
		Bundle mBundle = getIntent().getExtras();
		preInfo=(PreciseMainInfo) mBundle.getSerializable("preInfo");
		cd = new PreciseDialog(this, this, R.style.MyDialogStyleBottom_Commit);
		back = (TextView) findViewById(R.id.precise_back);
		lvCommentList_Common =  (PullDownListView) findViewById(R.id.lvCommentList);
		preMain = (LinearLayout) findViewById(R.id.precise_main);
		back.setOnClickListener(this);
		
		PullDownListView.OnRefreshListener onRefreshListener = 
		new PullDownListView.OnRefreshListener() {  
            @Override  
            public void onRefresh() {  
            	page=1;
               LoadCommonInformation();
            			
            }  
            @Override  
            public void onLoadMore() {
            	page++;
            	LoadCommonInformation();
            			
            }  
        };  
        lvCommentList_Common.setRefreshListioner(onRefreshListener); 
        adapter = new PreciseCommentAdapter(this, lvCommentList_Common.mListView);
        lvCommentList_Common.mListView.setAdapter(adapter);
        // The listener and adapter are attached first, so any load this starts has somewhere to
        // deliver its results.
        lvCommentList_Common.setRefreshing();
        
        TextView commit_Comment = (TextView) findViewById(R.id.precise_commit_comment);
        commit_Comment.setOnClickListener(this);
	}
	
	/** 加载评论列表 **/
	private void LoadCommonInformation(){
		
		DataHelper.Instance(this).PreciseDetailsComm(this, preInfo.NID,true, page,true,new AsynHelper.OnResultListener() {
			
			@Override
			public void OnResult(AsynHelper.AsynRequestParam mParam) {
				if(mParam.mStatus <= 0) {		
					UiUtility.showAlertDialog(PreciseReCommActivity.this,
							mParam.mText, "提示", false, null);
				} else if(mParam.GetData()!=null) {
					List<PreciseComnumInfo> temoInfo= ( List<PreciseComnumInfo>) mParam.GetData();
					// The response's bReLoad flag, not page, decides replace or append: a first
					// load (list still null) or a reload replaces the list, and later pages are
					// appended to it.
					if (comInfoList != null && !mParam.bReLoad()) {
						comInfoList.addAll(temoInfo);
					} else {
						comInfoList = temoInfo;
					}
					
					adapter.SetData(comInfoList);
				}
				
				// Runs after errors and empty data too, so the list leaves its loading state after
				// every response.
				lvCommentList_Common.onDataComplate(mParam.bLoadOver());
				adapter.notifyDataSetChanged();
				
			}
		});
		// Set again on every load, each call replacing the previous listener; it reads comInfoList
		// at tap time, so it sees every page loaded so far.
		lvCommentList_Common.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
		
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			
				if(TextUtils.isEmpty(uid)){
					notLogin();
				}else{
					info = comInfoList.get(position);
					
					cd.SetPreciseComnumInfo(info);
					cd.SetPreciseMainInfo(preInfo);
					cd.setUserName();
					// Item taps pass the chosen comment with bmid 1; the commit button passes a
					// null comment with bmid 0.
					cd.SetBmid(1);
					cd.show();
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.precise_back:
			finish();
			break;
			
		case R.id.precise_commit_comment:
			if(TextUtils.isEmpty(uid)){
				notLogin();
			}else{
				cd.SetPreciseComnumInfo(null);
				cd.SetPreciseMainInfo(preInfo);
				cd.SetBmid(0);
				cd.show();
			}
			break;

		default:
			break;
		}
		
	}
	
	public void notLogin(){
		UiUtility.Toast(this, "您目前还没有登录,不能评论！");
		// A Handler built with no arguments binds to the calling thread's looper, the UI thread
		// for click callbacks, so finish runs there one second after the toast.
		Handler mHandler = new Handler();
		mHandler.postDelayed( 
		new Runnable() {
			@Override
			public void run() {
			finish();
			}
		}, 1000);
	}
	/**
	 * 友盟接口
	 */
	@Override
	public void onPause() {
		super.onPause();
		// The page name here matches the one in onResume so the analytics agent can pair the start
		// and end events.
		MobclickAgent.onPageEnd("[精选]精选-评论");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[精选]精选-评论");
		MobclickAgent.onResume(this);
	}


}
