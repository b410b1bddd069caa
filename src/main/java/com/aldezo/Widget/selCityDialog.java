/*
 * Shows a bottom-anchored dialog with three linked wheels for province, city and town, filled from
 * AreaInfo.GetArea(_context).AreaListInfo. Changing the province rebuilds the city wheel and the
 * town wheel for the first city. Changing the city rebuilds the town wheel. The town wheel is
 * hidden and never given an adapter unless bShowTown is set. OK looks up the selected province,
 * city and town objects and sends their IDs and names to the listener, if there is one; Cancel
 * sends SELECTED_CANCEL with null arrays.
 */
package com.aldezo.Widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.aldezo.R;
import com.aldezo.Widget.Wheel.OnWheelChangedListener;
import com.aldezo.Widget.Wheel.WheelView;
import com.aldezo.Widget.Wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class selCityDialog extends Dialog{
	Context _context;
    WheelView provWheel, cityWheel, townWheel;
    ProvWheelAdapter provAdapter;
    CityWheelAdapter cityAdapter;	
    TownWheelAdapter townAdapter;	
    /**
     * When false, updateTowns does nothing and the town wheel is hidden.
     */
    boolean bShowTown = false;
    
	public static final int SELECTED_OK = 1;
	public static final int SELECTED_CANCEL = 0;
	SelResultListener Listener;
	
	public static interface SelResultListener
	{
		void SelComplate(int nResult, String[] sSelID, String[] sSelName);
	}
	
	public selCityDialog(Context context, int theme) {  
	    super(context, theme);  
	    _context = context;
	    setOwnerActivity((Activity)context);
	    showCityInfo();
	}  
	
	public selCityDialog(Context context, boolean another, SelResultListener onSelListener, boolean _bShowTown) {
		super(context, R.style.MyDialogStyleBottom);  
		Listener = onSelListener;
		bShowTown = _bShowTown;
		_context = context;
		// The context must be an Activity; otherwise the cast throws ClassCastException.
		setOwnerActivity((Activity)context);
		showCityInfo();
	}				

	/**
	 * create the view and show that
	 */
	private void showCityInfo() {  
		getWindow().getAttributes().gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View cityDlgView = inflater.inflate(R.layout.selcitydlg, null);

		provWheel = (WheelView)cityDlgView.findViewById(R.id.prov);
		cityWheel = (WheelView)cityDlgView.findViewById(R.id.city);
		townWheel = (WheelView)cityDlgView.findViewById(R.id.town);
		
		Button btnOK = (Button) cityDlgView.findViewById(R.id.btnok);
		btnOK.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The three wheel indexes are resolved against the area data at click time. Both
				// arrays list province, city and town in that order, and the province ID slot is
				// an empty string.
				AreaInfo.ProvInfo curProv = AreaInfo.GetArea(_context).AreaListInfo.get(provWheel.getCurrentItem());
				AreaInfo.CityInfo curCity = curProv.Citys.get(cityWheel.getCurrentItem());
				AreaInfo.TownInfo curTown = curCity.Towns.get(townWheel.getCurrentItem());
				if (Listener != null)
					Listener.SelComplate(SELECTED_OK, new String[]{"", curCity.CityID, curTown.TownID}, 
													new String[]{curProv.ProvName, curCity.CityName, curTown.TownName});
				dismiss();
			}
		});
		
		Button btnCancel = (Button) cityDlgView.findViewById(R.id.btncancel);
		btnCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (Listener != null)
					Listener.SelComplate(SELECTED_CANCEL, null, null);
				dismiss();
			}
		});
		
		provWheel.addChangingListener(new OnWheelChangedListener(){
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Resets the city wheel to the new province's first city, then loads that city's
				// towns, so after a province change the town list matches city index 0. For
				// example, moving from province 2 to 5 shows province 5's cities and the towns of
				// its first city.
				updateCities(newValue);
				updateTowns(newValue, 0);
			}
		});
		
		cityWheel.addChangingListener(new OnWheelChangedListener(){
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateTowns(provWheel.getCurrentItem(), newValue);
			}
		});
		
		provWheel.setViewAdapter(new ProvWheelAdapter());
		provWheel.setCurrentItem(0);

		if (!bShowTown)
			townWheel.setVisibility(View.GONE);

		// Fills the wheels for province 0 and its first city. Each province needs at least one
		// city, and when towns are shown each city needs at least one town, or get(0) throws
		// IndexOutOfBoundsException.
		updateCities(0);
		updateTowns(0, 0);
		setTitle("请选择城市");

		setContentView(cityDlgView);
	}

	/**
	 * Updates the city wheel
	 */
	private void updateCities(int index) {
		cityWheel.setViewAdapter(new CityWheelAdapter(AreaInfo.GetArea(_context).AreaListInfo.get(index).Citys));
		cityWheel.setCurrentItem(0);
	}

	/**
	 * Updates the town wheel
	 */
	private void updateTowns(int index1, int index2) {
		// The province comes from provWheel's current item, not from index1; the city comes from
		// index2.
		if (bShowTown)
		{
			townWheel.setViewAdapter(new TownWheelAdapter(AreaInfo.GetArea(_context).AreaListInfo.get(provWheel.getCurrentItem()).
																				Citys.get(index2).Towns));
			townWheel.setCurrentItem(0);
		}
	}

	/**
	 * The province adapter
	 */
	public class ProvWheelAdapter extends AbstractWheelTextAdapter { 
		/**
		 * Queries AreaInfo on every call rather than keeping the list.
		 */
		public ProvWheelAdapter() {
			super(_context);
		}
	
		@Override
		public CharSequence getItemText(int index) {
			if (index >= 0 && index < AreaInfo.GetArea(_context).AreaListInfo.size())
				return AreaInfo.GetArea(_context).AreaListInfo.get(index).ProvName;
			return null;
		}
		
		@Override
		public int getItemsCount() {
			return AreaInfo.GetArea(_context).AreaListInfo.size();
		}
	}
	
	/**
	 * The city adapter
	 */
	public class CityWheelAdapter extends AbstractWheelTextAdapter {
		/**
		 * Holds the list that was passed in, so the wheel shows that province's cities; an index
		 * out of range gives null text.
		 */
		List<AreaInfo.CityInfo> curCityInfo;
		public CityWheelAdapter(List<AreaInfo.CityInfo> _curCityInfo) {
			super(_context);
			curCityInfo = _curCityInfo;
		}
	
		@Override
		public int getItemsCount() {
			return curCityInfo.size();
		}

		@Override
		public CharSequence getItemText(int index) {
			if (index >= 0 && index < curCityInfo.size())
				return curCityInfo.get(index).CityName;
			return null;
		}
	}

	/**
	 * The town adapter
	 */
	public class TownWheelAdapter extends AbstractWheelTextAdapter {
		List<AreaInfo.TownInfo> curTownInfo;
		public TownWheelAdapter(List<AreaInfo.TownInfo> _curTownInfo) {
			super(_context);
			curTownInfo = _curTownInfo;
		}
	
		@Override
		public int getItemsCount() {
			return curTownInfo.size();
		}

		@Override
		public CharSequence getItemText(int index) {
			if (index >= 0 && index < curTownInfo.size())
				return curTownInfo.get(index).TownName;
			return null;
		}
	}


}
