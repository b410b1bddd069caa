/*
 * Shows a dialog anchored to the bottom of the screen with three wheels for year, month and day,
 * all preset to today, and reports the chosen date to a SelResultListener. onCreate fills the
 * month and year wheels and then calls updateDays. updateDays rebuilds the day wheel whenever the
 * year or month wheel changes, so its length matches that month. The days array written by
 * updateDays is read by the OK handler to turn the day wheel position into a number. OK sends
 * SELECTED_OK with a year-month-day string, and Cancel sends SELECTED_CANCEL with null; both then
 * dismiss the dialog.
 */
package com.aldezo.Widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.aldezo.R;
import com.aldezo.Widget.Wheel.OnWheelChangedListener;
import com.aldezo.Widget.Wheel.WheelView;
import com.aldezo.Widget.Wheel.adapters.WheelInfoAdapter;

import java.util.Calendar;


public class DateDialog extends Dialog
	{	
		/**
		 * Labels of the day wheel, rebuilt on each updateDays call; the OK handler indexes it with
		 * the day wheel's current item, so it must always match what that wheel shows.
		 */
		String[] days;

	    public static final int SELECTED_CANCEL = 0;
	    public static final int SELECTED_OK = 1;

	    SelResultListener Listener;
	    
	    public DateDialog(Context context,SelResultListener OnSelListener)   {
	        super(context, R.style.MyDialogStyleBottom);
	        Listener = OnSelListener;
	    }

	    
// call back listener
	    public interface SelResultListener {
	    	/**
	    	 * Receives SELECTED_OK with the formatted date string, or SELECTED_CANCEL with null.
	    	 */
	    	public void SelComplate(int ResultCode, String Result);
	    }

	    public void onCreate(Bundle savedInstanceState){
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.date_layout);

	        WindowManager.LayoutParams  WL  = this.getWindow().getAttributes();
	        WL.gravity = Gravity.BOTTOM |Gravity.CENTER_HORIZONTAL;

	        
	        Calendar calendar = Calendar.getInstance();
	        final WheelView month = (WheelView) findViewById(R.id.month);
	        final WheelView year = (WheelView) findViewById(R.id.year);
	        final WheelView day = (WheelView) findViewById(R.id.day);

	        // One listener is shared by the year and month wheels, so changing either recomputes
	        // the day count; for example, moving the month from January to February shortens the
	        // day list to 28 or 29 entries.
	        OnWheelChangedListener listener = new OnWheelChangedListener() {
	            public void onChanged(WheelView wheel, int oldValue, int newValue) {
	                updateDays(year, month, day);
	            }
	        };

	        // month
	        int curMonth = calendar.get(Calendar.MONTH);
	        String months[] ={"1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};
	        
	        month.setViewAdapter(new WheelInfoAdapter(getContext(), months));
	        month.setCurrentItem(curMonth);
	        month.addChangingListener(listener);


	        // year

	        int curYear = calendar.get(Calendar.YEAR);
	        String nianfeng[] = new String[150];
	        // Years run from 100 before the current year Y up to Y+49, which is exactly 150
	        // entries and fills nianfeng, so item 100 is Y itself.
	        int MaxYear = curYear+50,MinYear = curYear-100;
	        int nyIndex = 0;
	        for (int i = MinYear; i < MaxYear; i++) {
	        	nianfeng[nyIndex] = i+"年";  	
	            nyIndex++;
	        }

	        year.setViewAdapter(new WheelInfoAdapter(getContext(), nianfeng));
	        // Item 100 is the current year, the same offset updateDays subtracts when it turns the
	        // wheel position back into a year.
	        year.setCurrentItem(100);
	        year.addChangingListener(listener);

	        // day
	        updateDays(year, month, day);
	        // This runs after updateDays, so the day wheel already has this month's length; day of
	        // month 1..31 maps to item 0..30.
	        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

	        final String[] FinalMonths = months;
	        final String[] FinalYears = nianfeng;
	        Button btnOK = (Button) findViewById(R.id.btnok);
	        btnOK.setOnClickListener(new android.view.View.OnClickListener() {
				
				public void onClick(View v) {
					// Strips the suffix character to get the plain number, and values below 10
					// gain a leading zero.
					String strYear = FinalYears[year.getCurrentItem()].replace("年", "");
	                int IntYear = Integer.parseInt(strYear);
					if(IntYear<10)
					 {
						strYear = "0"+strYear;
					 }
	                
	                // Month items 0..11 hold 1..11 and 12, so item 2 yields "3" and is padded to
	                // "03".
	                String strMonth = FinalMonths[ month.getCurrentItem()].replace("月", "");
	            	int IntMonth = Integer.parseInt(strMonth);
	            	
	            	if(IntMonth<10)
	                 {
	            		strMonth = "0"+strMonth;
	                 }
	                
	            	String strDay = days[day.getCurrentItem()].replace("日", "");
	            	int IntDay = Integer.parseInt(strDay);
	            	if(IntDay<10)
	            	{
	            		strDay = "0"+strDay;
	            	}            	
	                // Month item 2 and day item 4 give a string ending in -03-05.
	                String Date = strYear+"-"+strMonth+"-"+ strDay;                
	                Listener.SelComplate(SELECTED_OK,Date);
	                dismiss();
				}
			});

	        Button btnCancel = (Button) findViewById(R.id.btncancel);
	        btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
				
				public void onClick(View v) {
	                Listener.SelComplate(SELECTED_CANCEL,null);
	                dismiss();
				}
			});
	        setTitle("请选择出生日期");
	    }


	    /**
	     * Labels the day wheel 1..N, where N is the real length of the selected month in the
	     * selected year, so February gets 29 in a leap year. It keeps the earlier day unless that
	     * day exceeds N; for example, day 31 becomes 30 when switching to a 30-day month.
	     */
	    void updateDays(WheelView year, WheelView month, WheelView day) {
	        Calendar calendar = Calendar.getInstance();
	        // start at the 1st so that switching to a shorter month cannot roll over into the next one
	        calendar.set(Calendar.DAY_OF_MONTH, 1);
	        // year wheel item 0 is 100 years before the current year
	        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 100 + year.getCurrentItem());
	        // The month wheel's index 0..11 lines up with Calendar's zero-based months.
	        calendar.set(Calendar.MONTH, month.getCurrentItem());

	        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);  
	        days = new String[maxDays];
	        for (int i = 0; i < days.length; i++) {
	        	days[i] = (i + 1)+"日";
	        }

	        day.setViewAdapter(new WheelInfoAdapter(getContext(), days));

	        int curDay = Math.min(maxDays, day.getCurrentItem() + 1); 
	        day.setCurrentItem( curDay - 1, true);
	    }
	}
