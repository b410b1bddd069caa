/*
 * Builds the left sliding-menu panel and turns its entries into calls on the hosting MainActivity,
 * which swaps the main content fragment. A long press on the log-off label clears the user id held
 * by UtilService and saves the config. It then asks MainActivity for the personal page, which
 * picks the login or profile screen from stored preferences. MainActivity's message poll calls
 * SetMsgNotify with the unread count to show or hide the unread marker.
 */
package com.lanvevio.obretro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.slidingmenu.SlidingMenu;
import com.obretro.util.UtilService;

public class Fragment_Left extends Fragment implements View.OnClickListener
{
	private LinearLayout center,setting,task,precise,same_city;
	private MainActivity mActivity;
	private SlidingMenu menu;
	private TextView logOff;
	private View view,read;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mActivity=(MainActivity) getActivity();
		view = inflater.inflate(R.layout.menu_left, null);
		initView();
		return view;
	}
	
	private void initView()
	{
		center=(LinearLayout) view.findViewById(R.id.my_center);
		setting=(LinearLayout) view.findViewById(R.id.my_setting);
		task=(LinearLayout) view.findViewById(R.id.task);
		precise=(LinearLayout) view.findViewById(R.id.precise);
		same_city=(LinearLayout) view.findViewById(R.id.same_city);
		
		logOff=(TextView) view.findViewById(R.id.log_off);
		read=view.findViewById(R.id.ReadCount);
		center.setOnClickListener(this);
		setting.setOnClickListener(this);
		task.setOnClickListener(this);
		precise.setOnClickListener(this);
		same_city.setOnClickListener(this);
		
		// Only a long press logs off. Returning false leaves the event unconsumed.
		logOff.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				UtilService.Instance(mActivity).Myuid=null;
				UtilService.Instance(mActivity).SaveConfig();
				mActivity.CenterFragment();
				return false;
			}
		});
	}
	
	/**
	 * Any count above zero shows the marker, for example 3. Zero or a negative count hides it with
	 * INVISIBLE, which keeps its space in the layout. Needs onCreateView to have run first,
	 * because read is set in initView.
	 */
	public void SetMsgNotify(int unReadCnt)
	{
		if(unReadCnt>0)
		{
			read.setVisibility(View.VISIBLE);
		}
		else
		{
			read.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.my_center:
			mActivity.CenterFragment();
			break;
			
		case R.id.task:
			mActivity.TaskMainFragment();
			break;
			
		case R.id.precise:
			mActivity.PreciseMainFragment();
			break;
			
		case R.id.same_city:
			mActivity.SameCityMainFragment();
			break;
			
		case R.id.my_setting:
			mActivity.AboutFragment();
			break;

		default:
			break;
		}
	}
}
