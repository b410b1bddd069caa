/*
 * Gives WheelView its rows as TextViews: getItem reuses a TextView convertView or builds one with
 * newTextView and fills it from getItemText. Empty rows are the same kind of view with no text, so
 * either pool can feed either kind of row.
 */
package com.aldezo.Widget.Wheel.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose rows are centred text views, filled from getItemText.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter
{
	// Text size in sp, as in WheelInfoAdapter's rows
	protected int textSize = 20;
	protected Context context;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The text of the row at index, or null for none.
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Any other kind of convertView is dropped and a new row is built.
		TextView txv = convertView instanceof TextView ? (TextView) convertView : newTextView();
		CharSequence text = getItemText(index);
		// A null text shows as an empty row.
		txv.setText(text == null ? "" : text);
		return txv;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView txv = convertView instanceof TextView ? (TextView) convertView : newTextView();
		txv.setText("");
		return txv;
	}

	private TextView newTextView() {
		TextView txv = new TextView(context);
		txv.setTextSize(textSize);
		txv.setTextColor(Color.BLACK);
		txv.setGravity(Gravity.CENTER);
		// One line that draws in place: a single-line view scrolls its text into view only once attached,
		// and the wheel's rows never are
		txv.setLines(1);
		// Eight dp above and below set the row height that WheelView measures.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		txv.setPadding(0, pad, 0, pad);
		txv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return txv;
	}
}
