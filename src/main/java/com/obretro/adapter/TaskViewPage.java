/*
 * A ViewPager adapter that builds each page in code: an image loaded asynchronously, with a
 * vertical panel on top holding a title and content text. The panel starts with its title three
 * quarters of the way down the screen. Dragging moves the panel with offsetTopAndBottom and raises
 * its background alpha as it nears the top, and on release an AnimatorSet snaps it fully up or
 * back down. The touch listener, ScrollListener and PlayViewAnimation all share height, titleTop
 * and TextPanelHeight, which the constructor derives from the screen height. AnimSet holds the
 * latest snap animation so that a new touch can cancel it.
 */
package com.obretro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevio.obretro.R;
import com.obretro.domain.TaskMainInfo;
import com.aldezo.Utility.BoboUtility;
import com.aldezo.Utility.UiUtility;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.TypeEvaluator;

import java.util.List;

public class TaskViewPage extends PagerAdapter {

	private Context mContext;
	private List<TaskMainInfo> mPaths;

	/**
	 * The constructor replaces this default. For a 1920-pixel screen it becomes 1920/4*3 = 1440.
	 */
	int titleTop = 1350;
	/**
	 * RGB with a zero alpha byte. The code ORs an alpha into the top byte to get the panel's
	 * background.
	 */
	int colorMask = 0x00C2C2C2;
	
	int colorMasked = 0xFFC2C2C2;
	int height;
	/**
	 * Twice the screen height. With 1920 pixels, moving the panel up by titleTop (1440) still
	 * leaves its bottom at 2400, below the screen edge.
	 */
	int TextPanelHeight;
	
	boolean bExpand = false;

	public TaskViewPage(Context context) {
		mContext = context.getApplicationContext();
		height = mContext.getResources().getDisplayMetrics().heightPixels;
		titleTop = height / 4 * 3;
		TextPanelHeight = height * 2;
	}

	public void change(List<TaskMainInfo> paths) {
		mPaths = paths;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mPaths == null ? 0 : mPaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	AnimatorSet AnimSet;

	@SuppressWarnings("deprecation")
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		FrameLayout layout = new FrameLayout(mContext);
		ImageView iv = new ImageView(mContext);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		final LinearLayout ContentPanel = new LinearLayout(mContext);
		ContentPanel.setOrientation(LinearLayout.VERTICAL);
		ContentPanel.setBackgroundColor(colorMask);
		// The top padding of titleTop is what places the title low on the page before any drag.
		ContentPanel.setPadding(0, titleTop, 0, 0);
		
		TextView txvTitle = new TextView(mContext);
		txvTitle.setTextColor(Color.WHITE);
		txvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
		txvTitle.setPadding(BoboUtility.dip2px(mContext, 5), 0, BoboUtility.dip2px(mContext, 5), BoboUtility.dip2px(mContext, 60));
		TextView txvContent = new TextView(mContext);
		txvContent.setBackgroundResource(R.drawable.taskcontentstyle);
		txvContent.setTextColor(Color.WHITE);
		txvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		txvContent.setPadding(BoboUtility.dip2px(mContext, 5), BoboUtility.dip2px(mContext, 5), BoboUtility.dip2px(mContext, 5), BoboUtility.dip2px(mContext, 30));
		LinearLayout.LayoutParams txvContentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		txvContentParams.setMargins(BoboUtility.dip2px(mContext, 5),BoboUtility.dip2px(mContext, 5), BoboUtility.dip2px(mContext, 5), BoboUtility.dip2px(mContext, 5));
		
		
		txvContent.setText(mPaths.get(position).CONTENT);
		txvTitle.setText(mPaths.get(position).TITLE);

		ContentPanel.addView(txvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ContentPanel.addView(txvContent, txvContentParams);
		layout.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		layout.addView(ContentPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TextPanelHeight));
		
		
		// Uses the GestureDetector constructor without a Context, which the SuppressWarnings above
		// covers.
		final GestureDetector detector = new GestureDetector(new ScrollListener(ContentPanel));
		ContentPanel.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A new press cancels a running snap, so the drag starts from wherever the panel
				// stopped.
				if(event.getAction() == MotionEvent.ACTION_DOWN && AnimSet!=null && AnimSet.isRunning()){
					AnimSet.cancel();
				}else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
					// 滑动结束
					int curTitleTop = titleTop + v.getTop();
					if(curTitleTop < (height - height / 4) / 2){
						PlayViewAnimation(v,curTitleTop,-titleTop);
					}else{
						PlayViewAnimation(v,curTitleTop,0);
					}
				}
				// Every event also reaches the detector. Its onDown returns true, so the listener
				// claims the gesture and keeps receiving the moves.
				return detector.onTouchEvent(event);
			}
		});
		
		UiUtility.GetImageAsync(mContext, mPaths.get(position).IMAGE, iv,
				container, 1f, 0);

		// The returned layout is the page's key object. isViewFromObject matches it by identity,
		// and destroyItem removes it.
		container.addView(layout, 0);
		return layout;
	}
	
	public void test(){
		
	}
	
	void SetIsExpand(View item){
	}
	
	void PlayViewAnimation(final View vw,int curTitleTop,int offset){
		// 滑动结束,计算执行动画
		int colorRange = (int) ((float)curTitleTop/titleTop * 255); 
		
		ObjectAnimator animator;
		if(offset>=0){
			animator = ObjectAnimator.ofInt(vw, "backgroundColor", 255 - colorRange,0);
		}else{
			animator = ObjectAnimator.ofInt(vw, "backgroundColor", 255 - colorRange,255);
		}
		
		animator.setEvaluator(new MyArgbEvaluator());
		// Each call replaces the field, so a later ACTION_DOWN cancels only the most recent snap.
		AnimSet = new AnimatorSet();
		// Over 250 ms these animators run together, moving top to offset, moving bottom to
		// TextPanelHeight and fading the background.
		AnimSet.playTogether(ObjectAnimator.ofInt(vw, "top", offset),
				ObjectAnimator.ofInt(vw, "bottom", TextPanelHeight),animator);
		AnimSet.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				SetIsExpand(vw);
				
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		AnimSet.setDuration(250).start();
	}
	// Interpolates the alpha value and combines it with colorMask
	public class MyArgbEvaluator implements TypeEvaluator {
	    @Override
	    public Object evaluate(float fraction, Object startValue, Object endValue) {
	        int startInt = (Integer) startValue;
	        int endInt = (Integer) endValue; 
	        // Here + binds tighter than <<, which binds tighter than |. So the interpolated value
	        // is shifted into the alpha byte and then ORed with colorMask. Example: 128 to 255 at
	        // fraction 0.5 gives 128+63 = 191, which is 0xBFC2C2C2.
	        return (int)((endInt - startInt) * fraction) + startInt << 24 | colorMask;
	    }
	    
	}
	

	
	class ScrollListener implements GestureDetector.OnGestureListener{
		
		View itemView;
        public ScrollListener(View view){
        	itemView = view;
        }
		@Override
		public boolean onDown(MotionEvent e) {
			
			// Returning true lets the touch listener report the press as handled, which the later
			// onScroll calls depend on.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,float distanceX, float distanceY) {
			// e1 is the gesture's down event, so this is the total drag since the press, not the
			// step since the last call.
			int MoveDist = (int) (e2.getY() - e1.getY());
			int curTitleTop = titleTop + itemView.getTop();
			// The move happens only while the title would stay strictly between the top of the
			// screen and its resting place.
			if(curTitleTop + MoveDist >0 && curTitleTop + MoveDist < titleTop){
				itemView.offsetTopAndBottom(MoveDist);
				
				// Example: a title at 360 of 1440 gives 63, so the alpha is 192. The panel grows
				// more opaque as it rises.
				int colorRange = (int) (Math.abs(curTitleTop + MoveDist)/(float)titleTop * 255); 
				int curColor = (255 - colorRange << 24)| colorMask;
				itemView.setBackgroundColor(curColor);
				SetIsExpand(itemView);
			}

			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		
		
		
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_UNCHANGED keeps existing pages after change(), so ViewPager does not rebuild
		// them for the new list.
		return POSITION_UNCHANGED;
	}
}
