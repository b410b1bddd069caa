/*
 * Lays out a horizontal bar built wholly in code; the logo line and the right container stay GONE
 * and take no width until setLogoLine or addRightView shows them, and clearRightView hides the
 * right part again.
 */
package com.obretro.ab;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Title bar of AbActivity: from left to right a logo line image, the title as a clickable button
 * taking the free width, and a container for views that the screens add on the right.
 */
public class AbTitleBar extends LinearLayout
{
	private ImageView logoLine;
	private Button titleTextButton;
	private LinearLayout rightLayout;

	public AbTitleBar(Context context)
	{
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 48 dp converted with the display density, e.g. 96 px at density 2.
		setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
				getResources().getDisplayMetrics()));
		logoLine = new ImageView(context);
		logoLine.setVisibility(View.GONE);
		addView(logoLine, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titleTextButton = new Button(context);
		// Transparent so the bar's own background color shows through the button.
		titleTextButton.setBackgroundColor(Color.TRANSPARENT);
		titleTextButton.setTextColor(Color.WHITE);
		titleTextButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// One line only, so a long title cannot make the bar taller.
		titleTextButton.setSingleLine(true);
		// Width 0 with weight 1: the title takes the width the logo and right views leave, pushing
		// the right views to the edge.
		addView(titleTextButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		rightLayout = new LinearLayout(context);
		rightLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		rightLayout.setVisibility(View.GONE);
		addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setTitleText(String text)
	{
		titleTextButton.setText(text);
	}

	/** Size in sp. */
	public void setTitleTextSize(int size)
	{
		titleTextButton.setTextSize(size);
	}

	/** Margins of the title text in pixels. */
	public void setTitleTextMargin(int left, int top, int right, int bottom)
	{
		// The cast holds because the button was added with LinearLayout params in the constructor;
		// setLayoutParams again makes the new margins lay out.
		LayoutParams lp = (LayoutParams) titleTextButton.getLayoutParams();
		lp.setMargins(left, top, right, bottom);
		titleTextButton.setLayoutParams(lp);
	}

	public void setTitleBarBackgroundColor(int color)
	{
		setBackgroundColor(color);
	}

	/** Shows the line image left of the title. */
	public void setLogoLine(int resId)
	{
		logoLine.setImageResource(resId);
		logoLine.setVisibility(View.VISIBLE);
	}

	public Button getTitleTextButton()
	{
		return titleTextButton;
	}

	public void addRightView(View view)
	{
		// Views line up left to right in the order added, each filling the bar's height.
		rightLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		rightLayout.setVisibility(View.VISIBLE);
	}

	/** Detaches every right view, so the same view can be added again later. */
	public void clearRightView()
	{
		rightLayout.removeAllViews();
		rightLayout.setVisibility(View.GONE);
	}
}
