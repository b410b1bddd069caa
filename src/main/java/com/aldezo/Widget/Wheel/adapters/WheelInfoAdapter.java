package com.aldezo.Widget.Wheel.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldezo.R;
import com.aldezo.Utility.BoboUtility;

/**
 * Shows each string of info as a centered black TextView of fixed height.
 */
public class WheelInfoAdapter extends AbstractWheelAdapter 
{
	// Text view size
	int txvSize = 20; 
    // Text view height
	int itemHeight = 40; 
	
	// Contexts
    private Context context;
    
    // Info array
    private String[] info;
    
    /**
     * Constructor
     * @param context
     * the current context
     * @param data
     * the info Array
     */
    public WheelInfoAdapter(Context context, String[] data) { 
    	this.context = context;
        this.info = data;
    }

    /**
     * Constructor
     * @param context
     * the current context
     * @param data
     * the info Array
     * @param _txvSize
     * the text view size
     * @param _itemHeight
     * the text view height
     */
    public WheelInfoAdapter(Context context, String[] data, int _txvSize, int _itemHeight) {
        this.context = context;
        this.info = data; 
        this.txvSize = _txvSize;
        this.itemHeight = _itemHeight;

    }
    
	@Override
    public int getItemsCount() {
        // info must be non-null.
        return info.length;
    }
    
	@Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        TextView txv;
        // A recycled view already carries its size, color, gravity and layout params, so only its
        // text is replaced.
        if (cachedView != null) {
            txv = (TextView)cachedView;
        } else 
        {
            txv = new TextView(context);
            txv.setTextSize(txvSize);
            txv.setTextColor(context.getResources().getColor(R.color.Black));
            txv.setGravity(Gravity.CENTER);
            // itemHeight goes through dip2px before becoming the layout height. txvSize goes to
            // setTextSize, which reads it as sp.
            txv.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, BoboUtility.dip2px(context, itemHeight)));
        }
        // index is not bounds-checked and must lie in 0 to info.length - 1.
        txv.setText(info[index]);
        return txv;
    }
}
