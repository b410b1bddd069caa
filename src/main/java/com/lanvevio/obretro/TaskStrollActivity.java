/*
 * Lists tasks in a pull-to-refresh view and opens a detail screen for a tapped task. Paging
 * matches the comment screen: a refresh sets page to 1, a load-more raises it, and LoadInformation
 * either replaces or extends the taskInfo list before handing it to the adapter. A tapped row's
 * TaskInfo is passed under "info" to TaskStrollDetailActivity. onResume and onPause report both
 * the page and the session to analytics.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obretro.adapter.TaskStrollAdapter;
import com.obretro.db.DataHelper;
import com.obretro.domain.TaskInfo;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.PullDownListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TaskStrollActivity extends Activity implements View.OnClickListener {

	private PullDownListView lvCommentList;
	int page = 1;
	/**
	 * Null until the first successful load; the item click handler indexes it by row position.
	 */
	private List<TaskInfo> taskInfo;
	private TaskStrollAdapter adapter;
	private TextView stroll_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_stroll);

		initView();
	}

	private void initView() {

		lvCommentList = (PullDownListView) findViewById(R.id.lvCommentList);
		stroll_back = (TextView) findViewById(R.id.stroll_back);
		stroll_back.setOnClickListener(this);

		PullDownListView.OnRefreshListener onRefreshListener = new PullDownListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				LoadInformation();
			}

			@Override
			public void onLoadMore() {
				page++;
				LoadInformation();
			}
		};

		lvCommentList.setRefreshListioner(onRefreshListener);

		adapter = new TaskStrollAdapter(this, lvCommentList.mListView);

		lvCommentList.mListView.setAdapter(adapter);

		// The first page is requested only through the refresh listener registered above.
		lvCommentList.setRefreshing();

	}

	private void LoadInformation() {
		// The request always sends askkid 0; no other value is chosen in this class.
		int askkid = 0;
		DataHelper.Instance(this).SelectTaskStroll(this, askkid, page,

		new AsynHelper.OnResultListener() {

			@SuppressWarnings("unchecked")
			public void OnResult(AsynHelper.AsynRequestParam mParam) {
				// Responses without data are ignored, including the onDataComplate call, so the
				// list's loading state is left as it was.
				if (mParam.GetData() != null) {

					if (mParam.mStatus <= 0) {
						UiUtility.showAlertDialog(TaskStrollActivity.this,
								mParam.mText, "提示", false, null);

					} else {

						List<TaskInfo> temoInfo = (List<TaskInfo>) mParam
								.GetData();
						// Appends on load-more and replaces on reload or when no list exists yet;
						// for example 10 tasks from page 1 plus 10 from page 2 give 20 rows.
						if (taskInfo != null && !mParam.bReLoad()) {
							taskInfo.addAll(temoInfo);
						} else {
							taskInfo = temoInfo;
						}

						adapter.SetData(taskInfo);
					}

					lvCommentList.onDataComplate(mParam.bLoadOver());
					adapter.notifyDataSetChanged();
				}
			}
		});

		// The click listener is set again on every load; each call replaces the previous one, so
		// one handler is active at a time.
		lvCommentList.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				TaskInfo info = taskInfo.get(position);
				// The null check covers only a null element; a position past the list's end would
				// throw in get above.
				if (info != null) {
					// 跳转到任务详情
					Bundle mBundle = new Bundle();// 页面跳转传递数据
					mBundle.putSerializable("info", info);
					UiUtility.GoActivity(TaskStrollActivity.this,
							TaskStrollDetailActivity.class, false, mBundle);
					overridePendingTransition(R.anim.back_left_in,
							R.anim.back_right_out);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.stroll_back:

			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("[任务]随便看看"); // 统计页面
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[任务]随便看看"); // 统计页面
		MobclickAgent.onResume(this);
	}
}
