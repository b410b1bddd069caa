/*
 * Shows a bottom-anchored dialog with one wheel that lists the strings in names, reusing the
 * selcitydlg layout with its city and town wheels hidden. The constructors store the caller's data
 * and then build the view in showBaseInfo. The OK button sends SELECTED_OK, the wheel's current
 * index and the names array to the listener. Cancel sends SELECTED_CANCEL, index 0 and null. Both
 * buttons then dismiss the dialog.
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

public class ShowBaseDialog extends Dialog{
	Context _context;
	public String[] names;
	public String title;
	WheelView provWheel;
	ProvWheelAdapter provAdapter;
	
	public static final int SELECTED_OK = 1;
	public static final int SELECTED_CANCEL = 0;
	SelResultListener Listener;
	
	public static interface SelResultListener
	{
		void SelComplate(int nResult, int nIndex, String[] name);
	}
	
	public ShowBaseDialog(Context context, int theme) {  
	    super(context, theme);  
	    _context = context;
	    // The context is cast to Activity, so it must be one or construction throws
	    // ClassCastException.
	    setOwnerActivity((Activity)context);
	    showBaseInfo();
	}  
	
	public ShowBaseDialog(Context context, String _title, String[] _names, SelResultListener onSelListener) {
		super(context, R.style.MyDialogStyleBottom);  
		Listener = onSelListener;
		names = _names;
		title = _title;
		_context = context;
		setOwnerActivity((Activity)context);
		// The fields are assigned before this call because setTitle reads title at once, and the
		// adapter and OK handler read names.
		showBaseInfo();
	}				

	/**
	 * create the view and show that
	 */
	private void showBaseInfo() {  
		getWindow().getAttributes().gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View baseDlgView = inflater.inflate(R.layout.selcitydlg, null);

		provWheel = (WheelView)baseDlgView.findViewById(R.id.prov);
		
		View cityWheel = baseDlgView.findViewById(R.id.city);
		cityWheel.setVisibility(View.GONE);
		
		View townWheel = baseDlgView.findViewById(R.id.town);
		townWheel.setVisibility(View.GONE);
		
		Button btnOK = (Button) baseDlgView.findViewById(R.id.btnok);
		btnOK.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Listener.SelComplate(SELECTED_OK, provWheel.getCurrentItem(), names);
				dismiss();
			}
		});
		
		Button btnCancel = (Button) baseDlgView.findViewById(R.id.btncancel);
		btnCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Listener.SelComplate(SELECTED_CANCEL, 0, null);
				dismiss();
			}
		});

		provWheel.addChangingListener(new OnWheelChangedListener(){
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

			}
		});
		
		provWheel.setViewAdapter(new ProvWheelAdapter());
		provWheel.setCurrentItem(0);

		setTitle(title);
		setContentView(baseDlgView);
	}

	/**
	 * Reads the outer names field on every call, so the wheel shows whatever array the field
	 * holds; for names {"A","B","C"} the count is 3, and getItemText(3) or getItemText(-1) returns
	 * null.
	 */
	public class ProvWheelAdapter extends AbstractWheelTextAdapter { 
		public ProvWheelAdapter() {
			super(_context);
		}
	
		@Override
		public CharSequence getItemText(int index) {
			if (index >= 0 && index < names.length)
				return names[index];
			return null;
		}
		
		@Override
		public int getItemsCount() {
			return names.length;
		}
	}



}
