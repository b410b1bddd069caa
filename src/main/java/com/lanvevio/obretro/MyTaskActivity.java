/*
 * Paged list of the tasks the current user has published, shown in a PullDownListView. Pulling to
 * refresh resets page to 1, loading more increments it, and both call setSelectMytask. That method
 * fetches the page through DataHelper and either replaces myTaskInfo or appends to it. Tapping a
 * row opens TaskStrollDetailActivity with that TaskInfo.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.obretro.adapter.MyTaskAdapter;
import com.obretro.db.DataHelper;
import com.obretro.domain.TaskInfo;
import com.obretro.util.UtilService;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.PullDownListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyTaskActivity extends Activity implements View.OnClickListener {
    private PullDownListView lvCommentList;
    private MyTaskAdapter adapter;
    private Button myTaskBack;
    /**
     * Grows across pages and is replaced on reload. The item click listener reads it at the moment
     * of the click.
     */
    private List<TaskInfo> myTaskInfo;
    private String uid;
    /**
     * One-based page number, shared by refresh, load-more and the request in setSelectMytask.
     */
    int page=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_task);
		initView();
		// Requests the first page directly, right after the list and its listener are set up.
		setSelectMytask();
	}
	private void initView(){
		uid=UtilService.Instance(this).Myuid;
		lvCommentList=(PullDownListView)findViewById(R.id.my_task_lvCommentList);
		myTaskBack=(Button)findViewById(R.id.my_task_back);
		myTaskBack.setOnClickListener(this);
		PullDownListView.OnRefreshListener onRefreshListener=new PullDownListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page=1;
				setSelectMytask();
			}
			@Override
			public void onLoadMore() {
				// The page is advanced before the request, so the request asks for the next page.
				page++;
				setSelectMytask();
			}
		};
		lvCommentList.setRefreshListioner(onRefreshListener);
		adapter=new MyTaskAdapter(MyTaskActivity.this,lvCommentList.mListView);
		lvCommentList.mListView.setAdapter(adapter);
		lvCommentList.setRefreshing();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_task_back:
			finish();
			break;
		default:
			break;
		}
	}
	private void setSelectMytask() {
		
		DataHelper.Instance(this).SelectMyTask(this, uid, page, new AsynHelper.OnResultListener() {
			@Override
			public void OnResult(AsynHelper.AsynRequestParam mParam) {
				// A status of 0 or less shows the server message, and the current list is left as
				// it was.
				if(mParam.mStatus<=0){
					UiUtility.showAlertDialog(MyTaskActivity.this, mParam.mText, "提示", false,null);
				}else{
					List<TaskInfo> temoInfo=(List<TaskInfo>) mParam.GetData();
					// A first load or a reload replaces the list. Otherwise the page is appended:
					// page 1 with 10 tasks followed by page 2 with 10 tasks gives 20.
					if(myTaskInfo==null||mParam.bReLoad()){
						myTaskInfo=temoInfo;
					}else{
						myTaskInfo.addAll(temoInfo);
					}
					adapter.SetData(myTaskInfo);
				}
				// Runs after both success and failure. bLoadOver tells the list whether more pages
				// remain.
				lvCommentList.onDataComplate(mParam.bLoadOver());
				adapter.notifyDataSetChanged();
				// Set again after each result. The click position is used directly as an index
				// into myTaskInfo.
				lvCommentList.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapter, View v,
							int nAdaID, long id) {
					
						TaskInfo info=myTaskInfo.get(nAdaID);
						if(info!=null){
							Bundle mBundle=new Bundle();
							mBundle.putSerializable("info", info);
							UiUtility.GoActivity(MyTaskActivity.this, TaskStrollDetailActivity.class,false,mBundle);
							overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
						}
					
					}
			});
			}
		});
		
	}
	
	@Override
	  public void onPause() {
	    super.onPause();
	    // The same name, including its trailing space, is used in onResume so that analytics can
	    // pair the two calls.
	    MobclickAgent.onPageEnd("[我]我发布的任务 "); // 统计页面
	    MobclickAgent.onPause(this);
	  }

	  @Override
	  public void onResume() {
		super.onResume();
	    MobclickAgent.onPageStart("[我]我发布的任务 ");
	    MobclickAgent.onResume(this);

	  }

}
