/*
 * Lists the current user's published works in a pull-to-refresh list that loads one page at a
 * time. onCreate sets up the views and then requests the first page; refresh goes back to page 1
 * and load-more moves to the next page. Each result either replaces the mainInfo list or is
 * appended to it, and both the adapter and the item-click handler read that list. Tapping a row
 * opens PreciseDetailsActivity with the chosen work serialized under "maininfo".
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.obretro.adapter.MyWorksAdapter;
import com.obretro.db.DataHelper;
import com.obretro.domain.PreciseMainInfo;
import com.obretro.util.UtilService;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.PullDownListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyWorkActivity extends Activity  {
	
	PullDownListView mPullDownListView;
	private Button work_back;
	/**
	 * One-based page number shared by the refresh listener, the load-more listener and
	 * SelectMyWork.
	 */
	int page=1;
	String uid;
	private MyWorksAdapter adapter;
	/**
	 * Null until the first successful result; after that it is the one list the adapter shows and
	 * item clicks index into.
	 */
	private List<PreciseMainInfo> mainInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_make);
		initView();
		// Must come after initView, because the request needs uid and its callback uses adapter
		// and mPullDownListView.
		SelectMyWork();
        
	}
	
	private void initView() {
		mPullDownListView = (PullDownListView) findViewById(R.id.lvWorkList);
		uid = UtilService.Instance(getApplicationContext()).Myuid;
		work_back = (Button) findViewById(R.id.work_back);
		work_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		PullDownListView.OnRefreshListener listener = new PullDownListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Starts again from the first page.
				page=1;
				SelectMyWork();
			}
			
			@Override
			public void onLoadMore() {
				// Advances before fetching, so page n+1 is requested and its rows are added after
				// the existing ones; a failed request steps back again.
				page++;
				SelectMyWork();
			}
		};
		mPullDownListView.setRefreshListioner(listener);
		adapter = new MyWorksAdapter(this,mPullDownListView.mListView);
		mPullDownListView.mListView.setAdapter(adapter);
		mPullDownListView.setRefreshing();
	}

	private void SelectMyWork(){
		DataHelper.Instance(this).SelectMyWork(this, uid, page, new AsynHelper.OnResultListener() {
			
			@Override
			public void OnResult(AsynHelper.AsynRequestParam mParam) {
				// A status of zero or below is a failure. The page is stepped back only when the
				// request was not a reload, so the next load-more asks for the same page again: a
				// failed page 3 sets page to 2, and the retry requests 3.
				if(mParam.mStatus<=0){
					UiUtility.showAlertDialog(MyWorkActivity.this, mParam.mText, "提示", false, null);
					if(!mParam.bReLoad()) page--;
				}else{
					List<PreciseMainInfo> temoInfo = (List<PreciseMainInfo>) mParam.GetData();
					// Appends when a list already exists and this is not a reload; otherwise the
					// new list replaces the old one.
					if(mainInfo!=null&&!mParam.bReLoad()){
						mainInfo.addAll(temoInfo);
					}else{
						mainInfo = temoInfo;
					}
					adapter.SetData(mainInfo);
				}
				 // Runs after success and failure alike, so the pull-down indicator always
				 // finishes; bLoadOver is passed on as the flag for whether more pages remain.
				 mPullDownListView.onDataComplate((mParam.bLoadOver()));
		         adapter.notifyDataSetChanged();
		         // Set again after each result; the handler reads mainInfo when the click happens,
		         // so it always sees the latest list.
		         mPullDownListView.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						PreciseMainInfo maininfo = mainInfo.get(position);
				        if(maininfo!=null){
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("maininfo", maininfo);
						UiUtility.GoActivity(MyWorkActivity.this, PreciseDetailsActivity.class, false, mBundle);
				        overridePendingTransition(R.anim.back_left_in,R.anim.back_right_out);
				        }
					}
				});
		         
			}
		});
	
	}
	
	/**
	 * Ends the analytics page and session that onResume started.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("[我]我发布的作品 ");
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[我]我发布的作品 ");
		MobclickAgent.onResume(this);
	}

}
