/*
 * Shows a paged multi-column feed of selected works, filtered by a category id, and opens a detail
 * screen when an item is tapped. onCreateView inflates the layout and a title bar view, builds the
 * list with an adapter given the screen size, starts the view's refresh and requests the current
 * page. Each result either replaces mainInfo or is appended to it according to the reload flag,
 * and the same list backs item clicks. NotifyRefreshData switches the category and reloads from
 * page 1.
 */
package com.lanvevio.obretro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbMultiColumnAdapterView;
import com.ab.view.pullview.AbMultiColumnBaseAbsListView;
import com.ab.view.titlebar.AbTitleBar;
import com.obretro.ab.AbActivity;
import com.obretro.adapter.PreciseMainAdapter;
import com.obretro.db.DataHelper;
import com.obretro.domain.PreciseMainInfo;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.BoboUtility;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.PullDownMulitListView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

public class PreciseMainFragment extends Fragment implements
		AbOnListViewListener {
	private View view;
	private PreciseMainAdapter myListViewAdapter;
	private AbActivity abActivity;
	private PullDownMulitListView preciseListView;
	private LinkedList<PreciseMainInfo> mainInfo;
	private List<PreciseMainInfo> mNewImageList = null;
	private MainActivity mainActivity;
	private int currentPage = 1;
	private AbTitleBar mAbTitleBar = null;
	private View title_bar;
	private TextView center, fenlei, right;
    /**
     * Category filter sent with every request; 0 until SettypeId or NotifyRefreshData changes it.
     */
    private int typeId = 0;
    private int width ;
    private int height;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.precise_main, null);
		// The host activity must be both an AbActivity and a MainActivity, or these casts throw
		// ClassCastException.
		abActivity = (AbActivity) getActivity();
		mainActivity = (MainActivity) getActivity();
		title_bar = inflater.inflate(R.layout.title_right, null);
		initTitlebar();
		SelectPreciseMain();
		return view;
	}
	
	public void SettypeId(int typeId)
    {
    	this.typeId = typeId;
    }

	private void initTitlebar() {
		center = (TextView) title_bar.findViewById(R.id.tv_center);
		right = (TextView) title_bar.findViewById(R.id.tv_right);
		center.setText(null);
		right.setText("分类");
		// Clears right-hand views already in the activity's title bar before adding this
		// fragment's category button.
		abActivity.getTitleBar().clearRightView();
		abActivity.getTitleBar().addRightView(title_bar);
		
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts the category chooser with request code 10086 from the host activity, so
				// the result is delivered to MainActivity.
				UiUtility.GoActivityForResult(mainActivity, PreciseClassfiyActivity.class, false, null, 10086);
				getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		});
			
		// A 10 dp spacer added as a header above the columns.
		FrameLayout head = new FrameLayout(mainActivity);
		head
				.setLayoutParams(new AbMultiColumnBaseAbsListView.LayoutParams(AbMultiColumnBaseAbsListView.LayoutParams.MATCH_PARENT,
						BoboUtility.dip2px(mainActivity, 10.0f)));
		preciseListView = (PullDownMulitListView) view
				.findViewById(R.id.Precise_MulitList);
		preciseListView.mListView.addHeaderView(head);
		// Refresh resets to page 1; load-more advances the page before the request.
		PullDownMulitListView.OnRefreshListener onRefreshListener = new PullDownMulitListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				currentPage = 1;
				SelectPreciseMain();
			}

			@Override
			public void onLoadMore() {
				currentPage++;
				SelectPreciseMain();
			}
		};
		final DisplayMetrics dm = new DisplayMetrics();  
		mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);  
		// The screen's pixel size is handed to the adapter together with the list.
		width =  dm.widthPixels;
		height = dm.heightPixels;
		preciseListView.setRefreshListioner(onRefreshListener);
		myListViewAdapter= new PreciseMainAdapter(mainActivity,preciseListView.mListView,width,height);
		preciseListView.mListView.setAdapter(myListViewAdapter);
		preciseListView.setRefreshing();
	}

	public void SelectPreciseMain() {
		DataHelper.Instance(mainActivity).SelectPreciseMain(mainActivity, currentPage, typeId,
				false, new AsynHelper.OnResultListener() {

					@Override
					public void OnResult(AsynHelper.AsynRequestParam mParam) {
						// A status of 0 or below is shown in a dialog and leaves mainInfo
						// untouched.
						if (mParam.mStatus<=0) {
							UiUtility.showAlertDialog(mainActivity, mParam.mText, "提示", false, null);
						}else {
							LinkedList<PreciseMainInfo> preInfo = (LinkedList<PreciseMainInfo>) mParam.GetData();
							// A later page is appended to the existing list; a reload result, or
							// the first result, replaces it.
							if (mainInfo != null && !mParam.bReLoad()) {
								mainInfo.addAll(preInfo);
							}else {
								mainInfo = preInfo;
							}
							myListViewAdapter.SetData(mainInfo);
						} 
						// Runs after success or failure, so the pull view always leaves its
						// loading state.
						preciseListView.onDataComplate(mParam.bLoadOver());
						myListViewAdapter.notifyDataSetChanged();
					}
				});
		// The click listener is set again on each request; every instance reads the current
		// mainInfo.
		preciseListView.mListView.setOnItemClickListener(new AbMultiColumnAdapterView.OnItemClickListener() {

			
            @Override
            public void onItemClick(AbMultiColumnAdapterView parent, View view, int position,
                    long id) {
            	// Subtracts 2 from the clicked position to index mainInfo, so position 2 opens the
            	// first entry.
            	PreciseMainInfo maininfo = mainInfo.get(position -2);
            	
            	if (maininfo != null) {
            		Bundle mBundle = new Bundle();
        			mBundle.putSerializable("maininfo", maininfo);
        			UiUtility.GoActivity(mainActivity, PreciseDetailsActivity.class, false, mBundle);
        			getActivity().overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
				}
            }
        });
	}


	@Override
	public void onRefresh() {
		currentPage = 1;
		// Clears the adapter before requesting page 1, so entries from the previous load are not
		// shown while the request runs.
		myListViewAdapter.SetData(null);
		myListViewAdapter.notifyDataSetChanged();
		SelectPreciseMain();
		abActivity.removeProgressDialog();

	}

	@Override
	public void onLoadMore() {
		currentPage++;
		SelectPreciseMain();
		abActivity.removeProgressDialog();

	}
	
	public void NotifyRefreshData(int typeID)
    {
		// The category is set first so that the page-1 request made by onRefresh uses it.
		typeId = typeID;
    	onRefresh();
    }

	@Override
	public void onPause() {

		super.onPause();
		MobclickAgent.onPageEnd("[广场]精选");
	}

	@Override
	public void onResume() {

		super.onResume();
		MobclickAgent.onPageStart("[广场]精选");
	}
}
