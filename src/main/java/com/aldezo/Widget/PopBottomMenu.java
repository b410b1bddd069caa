/*
 * A menu dialog that uses a bottom dialog style: callers add item labels and a listener before it
 * is shown, and onCreate then builds one button per label, in the order added. Each button's
 * background depends on its position and on whether a title is set, and the item at the default
 * index is drawn in a highlight colour. Choosing an item, or the cancel button, cancels the dialog
 * and then reports the item's index, or -1 for cancel.
 */
package com.aldezo.Widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldezo.R;

import java.util.ArrayList;
import java.util.List;

public class PopBottomMenu extends Dialog{

	public  interface OnMenuItemClickListener
	{
		/**
		 * The index is the item's position in the order the items were added, or -1 when the
		 * cancel button is pressed.
		 */
		void onItemClick(int index);
	}
	
	
	List<String> 			menuItem = new ArrayList<String>() ;
	OnMenuItemClickListener listener;
	
	public PopBottomMenu(Context context ) 
	{
		 super(context, R.style.MyDialogStyleBottom);
	}
	
	public PopBottomMenu(Context context, int defaultIndex) 
	{
		super(context, R.style.MyDialogStyleBottom);
		cuDefaultIndex = defaultIndex;
	}
	
	public PopBottomMenu(Context context, int defaultIndex, String title) 
	{
		super(context, R.style.MyDialogStyleBottom);
		mTitle = title;
		cuDefaultIndex = defaultIndex;
	}
	
	Button btnExit;
	TextView txvTtitle;
	String mTitle;
	int    cuDefaultIndex = 0; //当前选项，默认为第一项
	
	/**
	 * btnExit is assigned only in onCreate, so call this after the dialog has been created.
	 */
	public void SetCancelButtonText(String text)
	{
		btnExit.setText(text);
	}
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.exit_dialog_from_settings);
		
		
		txvTtitle = ((TextView) this.findViewById(R.id.DlgTitle));
		
		this.setCanceledOnTouchOutside(true); // 外部点击取消
		
		if(mTitle != null)
		{
			txvTtitle.setVisibility(View.VISIBLE);
			txvTtitle.setText(mTitle);
		}
		
		WindowManager.LayoutParams lay = this.getWindow().getAttributes();
		// An alpha of 0.9 makes the whole dialog window slightly translucent.
		lay.alpha = 0.9f;
		
		btnExit = ((Button) this.findViewById(R.id.exitBtn1));
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				cancel();
				if(listener != null)
					listener.onItemClick(-1);
				
			}
		});
		
		LinearLayout BtnGroup = (LinearLayout) findViewById(R.id.buttonGroup);
		for(int i = 0; i < menuItem.size(); i++)
		{
			Button btn = new Button(getContext());
			// For example, three items with no title get top, middle and bottom pieces; with a
			// title the first item gets a middle piece instead, since the title sits above it.
			if(i == 0)
			{
				if(menuItem.size() == 1)
				{
					if(mTitle == null)
						btn.setBackgroundResource(R.drawable.more_item_btn_single);
					else
						btn.setBackgroundResource(R.drawable.more_item_btn_bottom);
				}
				else
				{
					if(mTitle == null)
						btn.setBackgroundResource(R.drawable.more_item_btn_top);
					else
						btn.setBackgroundResource(R.drawable.more_item_btn_middle);
				}
			}
			else if(i == menuItem.size() - 1)
				btn.setBackgroundResource(R.drawable.more_item_btn_bottom);
			else
				btn.setBackgroundResource(R.drawable.more_item_btn_middle);
				
			//选项文本样式
			if(i == cuDefaultIndex)
				btn.setTextColor(Color.parseColor("#ff4415"));
			else
				btn.setTextColor(Color.parseColor("#2179d8"));
			
			btn.setText(menuItem.get(i));
			// The tag carries the item's index, which the click handler reads back.
			btn.setTag(i);
			btn.setGravity(Gravity.CENTER);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			
			btn.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					
					cancel();
					if(listener != null)
						listener.onItemClick((Integer) v.getTag());
				}
			});
			
			BtnGroup.addView(btn);
			
		}
	}
	
	
	/**
	 * Only items added before onCreate runs become buttons.
	 */
	public void AddMenuItem(String menuText)
	{
		menuItem.add(menuText);
	}
	
	public void setOnMenuClickListener(OnMenuItemClickListener clickListener)
	{
		listener = clickListener;
	}
	

}
