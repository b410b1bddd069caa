/*
 * Shows the comments on one task in a pull-to-refresh list and lets a logged-in user comment on
 * the task or on a chosen comment. The TaskInfo passed as the "info" extra supplies akid for the
 * comment requests and kid for the header colour and the adapter. A refresh sets page to 1 and a
 * load-more raises it by one; both call LoadCommonInformation, which replaces or extends
 * comInfoList and hands it to the adapter. A row tap and the commit button both open the same
 * CustomDialog, the first with the chosen comment and the second with none. An empty uid sends
 * both through notLogin, which toasts and closes the screen after one second.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obretro.adapter.TaskCommentAdapter;
import com.obretro.db.DataHelper;
import com.obretro.domain.TaskComnumInfo;
import com.obretro.domain.TaskInfo;
import com.obretro.img.CustomDialog;
import com.obretro.util.SetBaseAllUtil;
import com.obretro.util.UtilService;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.PullDownListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 点击进入任务评论界面
 *
 */
public class TaskSelectCommentActivity extends Activity implements
        View.OnClickListener {
    private PullDownListView lvCommentList_Common;
    /**
     * Page numbers start at 1; the refresh listener resets this and load-more increments it before
     * each request.
     */
    int page = 1;
    /**
     * Null until the first successful load; row taps index into it, so it must line up with the
     * adapter's rows.
     */
    private List<TaskComnumInfo> comInfoList;
    private TaskCommentAdapter adapter;
    private String name;
    private TaskInfo taskInfo;
    private CustomDialog cd;
    private TaskComnumInfo info;
    private String akid;
    private String uid;
    private RelativeLayout task_Common_BgColor;
    private int kid;
    private LinearLayout taskMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_comment);
        initView();
    }

    @SuppressWarnings("rawtypes")
    private void initView() {
        // uid is read once here; the empty string is what the row tap and commit checks treat as
        // not logged in.
        uid = UtilService.Instance(this).Myuid;

        // Requires a Serializable TaskInfo under "info"; with no extras or no such entry, this
        // line or the next throws.
        taskInfo = (TaskInfo) getIntent().getExtras().getSerializable("info");
        akid = taskInfo.AKID;
        kid = taskInfo.KID;

        task_Common_BgColor = (RelativeLayout) findViewById(R.id.task_common_bgColor);
        /***** 设置背景颜色 *******/
        SetBaseAllUtil.SetTaskHeadBG(task_Common_BgColor, kid);

        TextView back = (TextView) findViewById(R.id.back);

        lvCommentList_Common = (PullDownListView) findViewById(R.id.lvCommentList);
        taskMain = (LinearLayout) findViewById(R.id.task_main);

        back.setOnClickListener(this);

        PullDownListView.OnRefreshListener onRefreshListener = new PullDownListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                LoadCommonInformation();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, so the new value is the page being asked
                // for.
                page++;
                LoadCommonInformation();
            }
        };
        lvCommentList_Common.setRefreshListioner(onRefreshListener);
        adapter = new TaskCommentAdapter(getApplicationContext(),
                lvCommentList_Common.mListView, taskInfo.KID);

        lvCommentList_Common.mListView.setAdapter(adapter);

        // One dialog is built here and reused; the row tap and the commit button each reset its
        // comment and task before showing it.
        cd = new CustomDialog(this, this, R.style.MyDialogStyleBottom_Commit);

        // Nothing else in this activity calls LoadCommonInformation, so every load goes through
        // the refresh listener set above.
        lvCommentList_Common.setRefreshing();

        TextView commit_Comment = (TextView) findViewById(R.id.commit_comment);

        commit_Comment.setOnClickListener(this);

        lvCommentList_Common.mListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if ("".equals(uid)) {
                            notLogin();
                        } else {
                            // The row position indexes comInfoList directly. The chosen comment is
                            // kept in info so the commit button reuses it later.
                            info = comInfoList.get(position);
                            cd.SetTaskComInfo(info);
                            cd.SetTaskInfo(taskInfo);
                            cd.setUserName();
                            cd.show();
                        }

                    }
                });

    }

    public void LoadCommonInformation() {
        DataHelper.Instance(this).TaskDetailsComon(this, true, akid, page,
                false, new AsynHelper.OnResultListener() {

                    @SuppressWarnings("unchecked")
                    public void OnResult(AsynHelper.AsynRequestParam mParam) {
                        // A response with no data is dropped entirely: no alert, no list change
                        // and no onDataComplate call.
                        if (mParam.GetData() != null) {

                            // A status of zero or below shows the server text in an alert and
                            // leaves comInfoList unchanged.
                            if (mParam.mStatus <= 0) {
                                UiUtility.showAlertDialog(
                                        TaskSelectCommentActivity.this,
                                        mParam.mText, "提示", false, null);

                            } else {

                                List<TaskComnumInfo> temoInfo = (List<TaskComnumInfo>) mParam
                                        .GetData();
                                // Items are appended only when a list already exists and the
                                // response is not a reload; otherwise the list is replaced. For
                                // example, page 1 with 10 items then a load-more with 10 more
                                // gives 20, and a later refresh brings it back to the new page's
                                // count.
                                if (comInfoList != null && !mParam.bReLoad()) {
                                    comInfoList.addAll(temoInfo);
                                } else {
                                    comInfoList = temoInfo;
                                }

                                adapter.SetData(comInfoList);
                            }

                            // Called after both error and success responses so the list leaves its
                            // loading state; bLoadOver tells it whether more pages remain.
                            lvCommentList_Common.onDataComplate(mParam
                                    .bLoadOver());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit_comment:
                if ("".equals(uid)) {
                    notLogin();
                } else {
                    cd.SetTaskInfo(taskInfo);
                    // Passing null clears any comment kept from an earlier row tap, so this
                    // submission is tied to the task alone.
                    cd.SetTaskComInfo(null);
                    cd.show();
                }

                break;

            default:
                break;
        }

    }

    /**
     * 当未登录的时候,提示
     */
    public void notLogin() {
        UiUtility.Toast(this, "您目前还没有登录,不能评论！");
        // A Handler created on the UI thread delays finish by 1000 ms so the toast is seen before
        // the screen closes.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("[任务]随便看看-评论"); // 统计页面
        // Besides the page-level call, the session-level onPause/onResume pair is reported with
        // this activity.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("[任务]随便看看-评论"); // 统计页面
        MobclickAgent.onResume(this);
    }

}
