/*
 * Inflates the task_main layout, fills its ViewPager from an async list request and routes four
 * image buttons to separate task activities. onCreateView first inflates the view, then builds the
 * pager and its adapter, then wires the buttons, then issues the request; the request's callback
 * writes into the adapter, so the adapter must exist before the request is sent. Each button opens
 * its activity with the same back_left_in/back_right_out transition. onResume and onPause bracket
 * an analytics page under one shared page name.
 */
package com.lanvevio.obretro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obretro.adapter.TaskViewPage;
import com.obretro.db.DataHelper;
import com.aldezo.Utility.AsynHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * function:  广场首页
 */

@SuppressLint("ValidFragment")
public class TaskMainFragment extends Fragment implements View.OnClickListener {

    private ViewPager mViewPager;
    private TaskViewPage mAdapter;
    private ImageView find;
    private ImageView change;
    private ImageView help;
    private ImageView guang;
    private Context mContext;
    private View view;

    /**
     * mContext is set by this constructor, and again from the host activity in onCreateView for a
     * fragment the system re-creates; the data request, the pager adapter and every Intent built
     * here use it.
     */
    public TaskMainFragment(Context context) {
        this.mContext = context;
    }

    public TaskMainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-argument constructor leaves mContext null, so this assignment is what gives a
        // fragment the system re-created a context before the adapter and the request use it.
        mContext = getActivity();
        view = inflater.inflate(R.layout.task_main, null);
        // initViewPage and initView call findViewById on view, so both must run after the inflate
        // above.
        initViewPage();
        initView();
        // The request runs after initViewPage because its callback calls mAdapter.change, which
        // would fail on a null adapter.
        SelectTaskMain();

        return view;
    }

    private void SelectTaskMain() {
        DataHelper.Instance(mContext).SelectTaskMain(mContext, new AsynHelper.OnResultListener() {
            public void OnResult(AsynHelper.AsynRequestParam mParam) {
                // The adapter is updated only when the status is exactly 1; any other status
                // leaves the pager with whatever it already holds, and no message is shown.
                if (mParam.mStatus == 1) {
                    // GetData is cast to a raw List, so the element type is whatever the adapter's
                    // change method expects; nothing here checks it.
                    mAdapter.change((List) mParam.GetData());
                }
            }
        });
    }


    private void initView() {
        find = (ImageView) view.findViewById(R.id.task_find);
        change = (ImageView) view.findViewById(R.id.task_change);
        help = (ImageView) view.findViewById(R.id.task_help);
        guang = (ImageView) view.findViewById(R.id.task_guang);

        find.setOnClickListener(this);
        change.setOnClickListener(this);
        help.setOnClickListener(this);
        guang.setOnClickListener(this);
    }

    private void initViewPage() {
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mAdapter = new TaskViewPage(mContext);
        mViewPager.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.task_find:
                Intent in = new Intent(mContext, TaskFindActivity.class);
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.task_change:
                Intent intent = new Intent(mContext, TaskChangeActivity.class);
                // pageId 0 is the only extra sent by any button; the other three activities are
                // opened with no extras.
                intent.putExtra("pageId", 0);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.task_help:
                Intent intent1 = new Intent(mContext, TaskHelpActivity.class);
                startActivity(intent1);
                getActivity().overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.task_guang:
                Intent intent2 = new Intent(mContext, TaskStrollActivity.class);
                startActivity(intent2);
                getActivity().overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;

            // Clicks from views other than the four registered buttons are ignored.
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This page name must match the one in onResume exactly so the analytics start and end
        // calls pair up.
        MobclickAgent.onPageEnd("[广场]任务");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("[广场]任务");
    }


}
