/*
 * Draws a row of equal-width text tabs with a small arrow image under the selected one, and slides
 * the arrow with a translate animation when another tab is tapped. Labels come from SetTabText,
 * and the tabs are built once by a delayed task posted from onLayout, which splits the measured
 * width evenly. A tap reads the tapped view's id as the tab index, updates selection flags and
 * colours, animates the arrow, then reports the old and new index to the registered listener.
 */
package com.aldezo.Widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aldezo.R;

import java.util.ArrayList;

public class AnimationSlideWidget extends FrameLayout {

	Context curContext;
	int initialWidth;
	/**
	 * Arrow's translation offset relative to its laid-out position; it starts at 0 and each tab
	 * change moves it, so each animation starts where the last one ended.
	 */
	int curX;
	ImageView imvSlider;

	public AnimationSlideWidget(Context context) {
		super(context);
		curContext = context;
	}

	public AnimationSlideWidget(Context context, AttributeSet att) {
		super(context, att);
		curContext = context;
	}

	String[] ButtonText;

	public void SetTabText(String[] text) {
		// An empty array is ignored and the previous labels stay. Labels only take effect if they
		// are set before the one-time build in onLayout runs.
		if (text.length > 0) {
			ButtonText = text;
		}
	}

	/**
	 * Positions the tab by its left margin inside the FrameLayout at full height, in the grey
	 * unselected colour.
	 */
	private TextViewPlus CreateTabView(int x, int width, String Text) {
		TextViewPlus txv = new TextViewPlus(curContext);
		txv.setSingleLine();
		txv.setTextColor(Color.parseColor("#787878"));
		txv.setSingleLine(true);
		txv.setTextSize(14);
		txv.setEllipsize(TextUtils.TruncateAt.END);
		txv.setGravity(Gravity.CENTER);
		txv.setText(Text);
		LayoutParams params = new LayoutParams(width, LayoutParams.FILL_PARENT);
		params.leftMargin = x;
		params.topMargin = 0;
		params.gravity = Gravity.TOP | Gravity.LEFT;
		txv.setLayoutParams(params);
		return txv;
	}

	OnTabClickListener listener;

	public void setOnTabClickListener(OnTabClickListener clickListener) {
		listener = clickListener;
	}

	public interface OnTabClickListener {
		void onTabClicked(int oldIndex, int newIndex);
	}

	private OnClickListener TabListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// During the build each tab's id is set to its list index, so the id also indexes
			// SwitchGroup.
			int nNewIndex = v.getId();
			int oldIndex = -1;
			for (int i = 0; i < SwitchGroup.size(); i++) {
				SwitchButton Button = SwitchGroup.get(i);
				// oldIndex takes the first tab already marked selected, while the same pass clears
				// every flag except the tapped tab's.
				if (oldIndex == -1 && Button.bSelected) {
					oldIndex = i;
				}
				if (Button.nIndex == nNewIndex) {
					Button.bSelected = true;
				} else {
					Button.bSelected = false;
				}
			}
			// Tapping the tab that is already selected changes nothing and does not notify the
			// listener.
			if (oldIndex != nNewIndex) {
				if (oldIndex != -1) {
					SwitchButton btn = SwitchGroup.get(oldIndex);
					btn.curTextView.setTextColor(Color.parseColor("#787878"));
				}
				SwitchButton btn = SwitchGroup.get(nNewIndex);
				btn.curTextView.setTextColor(Color.parseColor("#ffffff"));
				// The arrow moves by one tab width per index step. With width 120, going from tab
				// 0 to tab 2 while curX is 0 gives newX 240.
				int newX = curX
						+ SwitchGroup.get(nNewIndex).width
						* (nNewIndex - oldIndex);
				ArrowSlideAnim = new TranslateAnimation(curX, newX, 0, 0);
				ArrowSlideAnim.setDuration(500);
				// Keeps the arrow drawn at its end position, since the animation does not change
				// the view's layout.
				ArrowSlideAnim.setFillAfter(true);
				imvSlider.startAnimation(ArrowSlideAnim);
				curX = newX;
				if (listener != null) {
					listener.onTabClicked(oldIndex, nNewIndex);
				}
			}
		}
	};

	TranslateAnimation ArrowSlideAnim;

	ArrayList<SwitchButton> SwitchGroup;

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Saved before the delayed task runs so the build can use it.
		initialWidth = getMeasuredWidth();
		super.onLayout(changed, left, top, right, bottom);
		// The build is delayed by 50 ms, and the null check on SwitchGroup means repeated layouts
		// build the tabs only once.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				if (ButtonText != null && ButtonText.length > 0
						&& SwitchGroup == null) {
					int Column = ButtonText.length;
					// Integer division, so a width of 725 with 3 tabs gives 241 per tab and leaves
					// 2 pixels unused on the right.
					int TabWidth = initialWidth / Column;
					SwitchGroup = new ArrayList<SwitchButton>();
					for (int i = 0; i < Column; i++) {
						SwitchButton Button = new SwitchButton();
						Button.curTextView = CreateTabView(TabWidth * i,
								TabWidth, ButtonText[i]);
						Button.curTextView.setId(i);
						Button.curTextView.setOnClickListener(TabListener);
						addView(Button.curTextView);
						Button.x = TabWidth * i;
						Button.y = 0;
						Button.nIndex = i;
						Button.width = TabWidth;
						SwitchGroup.add(Button);
					}

					imvSlider = new ImageView(curContext);
					imvSlider.setImageResource(R.drawable.toparrow);
					// The 15x10 arrow sits at the bottom near the middle of tab 0. A tab width of
					// 241 gives a margin of 0 + 120 - 5 = 115.
					LayoutParams params = new LayoutParams(15, 10);
					int x = SwitchGroup.get(0).x;
					int curX = x + SwitchGroup.get(0).width / 2 - 5;
					SwitchGroup.get(0).curTextView.setTextColor(Color
							.parseColor("#ffffff"));
					params.leftMargin = curX;
					SwitchGroup.get(0).bSelected = true;
					params.gravity = Gravity.BOTTOM | Gravity.LEFT;
					params.topMargin = 0;
					params.bottomMargin = 0;

					imvSlider.setLayoutParams(params);
					addView(imvSlider);

				}
			}
		}, 50);
	}

	class SwitchButton {
		public int x, y, width, nIndex;
		boolean bSelected;
		TextViewPlus curTextView;
	}

}
