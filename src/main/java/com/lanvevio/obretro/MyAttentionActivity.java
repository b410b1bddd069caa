/*
 * Shows the current user's followed entries as a paged pull-down list, with row buttons to
 * unfollow and to send a private message. Refresh and load-more both set page and call
 * SelectMyAttention, whose result either replaces or extends hairInfo. The adapter reads hairInfo
 * directly, so each change to it is followed by notifyDataSetChanged. Unfollowing removes an entry
 * only once the server answers with status 1. Tapping a row opens PreciseHairWorksActivity with
 * the entry's ID and logo.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obretro.db.DataHelper;
import com.obretro.domain.HairInfromationInfo;
import com.obretro.util.UtilService;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.PullDownListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyAttentionActivity extends Activity{
	PullDownListView lvAttentionList;
	MyAttentionAdapter adapter;
	/**
	 * Null until the first successful result; getCount treats null as zero rows.
	 */
	private List<HairInfromationInfo> hairInfo;
	private String uid ;
	/**
	 * Only the refresh listener sets this. Refresh resets it to 1, and load-more increments it
	 * before requesting (a failed request steps it back), so it stays 0 until one of them runs.
	 */
	private int page;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_attention);
		initView();
	}
	private void initView() {
		uid = UtilService.Instance(getApplicationContext()).Myuid;
		Button mBack = (Button)findViewById(R.id.attion_back);
		lvAttentionList = (PullDownListView)findViewById(R.id.lvAttentionList);
		PullDownListView.OnRefreshListener onRefreshListener = new PullDownListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				SelectMyAttention();
			}
			@Override
			public void onLoadMore() {
				page++;
				SelectMyAttention();
			}
		};
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lvAttentionList.setRefreshListioner(onRefreshListener);
		adapter = new MyAttentionAdapter();
		lvAttentionList.mListView.setAdapter(adapter);
		// The refresh listener and the adapter are attached before the list is put into its
		// refreshing state.
		lvAttentionList.setRefreshing();
	}
	private void SelectMyAttention() {
		// Passes 0, uid and the current page; the answer arrives in the listener below.
		DataHelper.Instance(this).SelectMyAttention(this,0,uid,page, new AsynHelper.OnResultListener() {
			@Override
			public void OnResult(AsynHelper.AsynRequestParam mParam) {
				// A status of zero or below is a failure: the server text is shown in an alert and
				// hairInfo is left unchanged.
				if (mParam.mStatus <= 0) {
					UiUtility.showAlertDialog(MyAttentionActivity.this, mParam.mText, "提示", false, null);
					if (!mParam.bReLoad()) page--;
				} else {
					List<HairInfromationInfo> temoInfo = (List<HairInfromationInfo>) mParam.GetData();
					// A first result or a refresh replaces the list; a load-more appends to it.
					// Example: 10 rows are shown, page 2 returns 10 more, and hairInfo grows to
					// 20.
					if (hairInfo == null || mParam.bReLoad())  
						hairInfo = temoInfo;		
		    		else 
		    			hairInfo.addAll(temoInfo);		
				}
				// Called on success and failure alike, passing the result's bLoadOver flag.
				lvAttentionList.onDataComplate(mParam.bLoadOver());
				adapter.notifyDataSetChanged();
				// The click listener is set again on every result; it reads hairInfo at click
				// time, so it always sees the current list.
				lvAttentionList.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						final HairInfromationInfo info = hairInfo.get(position);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("hid", info.ID);
						mBundle.putSerializable("logo", info.LOGO);
						UiUtility.GoActivity(MyAttentionActivity.this, PreciseHairWorksActivity.class, false, mBundle);
					}
				});
			}
		});
	}
	/**
	 * Passes 2, uid and the entry's ID. On status 1 the same object is removed from hairInfo, the
	 * rows redraw and the server text is shown; any other status changes nothing and shows
	 * nothing.
	 */
	public void SelectUnAttention(final HairInfromationInfo info) {
		DataHelper.Instance(this).PreciseWorksAttention(this, 2, uid,info.ID,new AsynHelper.OnResultListener() {
			@Override
			public void OnResult(AsynHelper.AsynRequestParam mParam) {
				if(mParam.mStatus == 1){
					hairInfo.remove(info);
					adapter.notifyDataSetChanged();
					UiUtility.showAlertDialog(MyAttentionActivity.this, mParam.mText, "提示", false, null);
				}
			}
		});
	}
	public class MyAttentionAdapter extends BaseAdapter {
		
		private Handler handler;

		@Override
		public int getCount() {
			return hairInfo == null ? 0 : hairInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return hairInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			ImageView AttentionLogo;
			TextView AttentionBName;
			Button unAttention;
			Button AttentionPrivate;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			if(convertView==null){
				convertView = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.my_attention_item, null);
				
				holder = new ViewHolder();
				holder.AttentionBName = (TextView) convertView.findViewById(R.id.attention_bname);
				holder.AttentionLogo = (ImageView) convertView.findViewById(R.id.attention_photo);
				holder.unAttention = (Button) convertView.findViewById(R.id.unattention_img);
				holder.AttentionPrivate = (Button) convertView.findViewById(R.id.attention_private_img);
				convertView.setTag(holder);
			}else
				holder=(ViewHolder)convertView.getTag();
			
		// info is final so the click handlers below keep the entry this row was bound to, not just
		// its position.
		final HairInfromationInfo info = hairInfo.get(position);
		holder.AttentionBName.setText(info.NAME);
		UiUtility.GetImageAsync(MyAttentionActivity.this, info.LOGO, holder.AttentionLogo,null, 0.5f,0);
		holder.unAttention.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row only disappears once SelectUnAttention's result comes back with status
				// 1; this notify only redraws the current data.
				SelectUnAttention(info);
				adapter.notifyDataSetChanged();
			}
		});
		holder.AttentionPrivate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle mBundle = new Bundle();
				// The entry's ID is passed as the recipient uid for MySendPrivateActivity.
				mBundle.putString("Ruid", info.ID);
				UiUtility.GoActivity(MyAttentionActivity.this, MySendPrivateActivity.class, false, mBundle);
				overridePendingTransition(R.anim.activity_open, R.anim.in);
			}
		});

			return convertView;
		}

	}
	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one started in onResume so Umeng pairs the two calls.
		MobclickAgent.onPageEnd("[我]我的关注");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[我]我的关注");
		MobclickAgent.onResume(this);
	}
}
