/*
 * A popup of sliding icon buttons that lets a detail screen pass its current item on to a comment
 * screen or a share screen. In the five-button variant it can also collect the item and save its
 * photo to the album. The class of the host activity decides the payload: TaskStrollDetailActivity
 * sends the TaskInfo given through SetTaskInfo, and PreciseDetailsActivity sends the
 * PreciseMainInfo given through SetPreciseMainInfo, so the matching setter must be called before a
 * button is tapped. Showing and dismissing both run startAnim, and dismissal waits before really
 * closing so the slide-out can play.
 */
package com.obretro.img;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lanvevio.obretro.PreciseDetailsActivity;
import com.lanvevio.obretro.PreciseReCommActivity;
import com.lanvevio.obretro.QQShareActivity;
import com.lanvevio.obretro.R;
import com.lanvevio.obretro.TaskSelectCommentActivity;
import com.lanvevio.obretro.TaskStrollDetailActivity;
import com.obretro.db.DataHelper;
import com.obretro.domain.PreciseMainInfo;
import com.obretro.domain.TaskInfo;
import com.obretro.util.UtilService;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.BoboUtility;
import com.aldezo.Utility.ImageUtility.BoboImageUtility;
import com.aldezo.Utility.ImageUtility.LoadImage;
import com.aldezo.Utility.UiUtility;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * 这事一个关于发布拍一拍发布到其他分享的功能
 * 
 */
public class AddPoWindow extends PopupWindow implements View.OnClickListener {
	Context mContext;
	Activity mActivity;
	private View conentView;
	/**
	 * When true the window builds five buttons and reveals the task_sixin one; when false only
	 * four are built and that button gets no listener.
	 */
	boolean isNull;
	private String uid;
	private ImageView common;
	/**
	 * Both are read once in initView; an empty string makes the matching share button show a
	 * not-bound toast instead of opening the share screen.
	 */
	private String QQToken, SinaToken;
	/**
	 * Order matters: startAnim delays each button by its index times 60 ms, so index 0 moves first
	 * and the last one starts 180 ms later with four buttons or 240 ms later with five.
	 */
	final ImageView[] imgButtons;
	private TaskInfo info;
	private PreciseMainInfo mainInfo;
	
	public AddPoWindow(Context context, Activity mActivity, boolean isNull) {
		super();
		this.isNull = isNull;
		this.mContext = context;
		this.mActivity = mActivity;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.task_details_more, null);
		this.setContentView(conentView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);
		// The array length must match the views filled in below, because startAnim walks the whole
		// array and initView indexes it directly.
		if (isNull) {
			imgButtons = new ImageView[5];
		} else {
			imgButtons = new ImageView[4];
		}

		imgButtons[0] = (ImageView) conentView.findViewById(R.id.task_recommon);
		imgButtons[1] = (ImageView) conentView.findViewById(R.id.task_sina);
		imgButtons[2] = (ImageView) conentView.findViewById(R.id.task_tengxun);
		imgButtons[3] = (ImageView) conentView.findViewById(R.id.task_weixin);
		if(isNull){
			imgButtons[4] = (ImageView) conentView.findViewById(R.id.task_sixin);
			imgButtons[4].setVisibility(View.VISIBLE);
		}
		initView();

		// The buttons start 45 dp to the right and animate into place as soon as the window is
		// built.
		startAnim(true);

	}

	public void SetTaskInfo(TaskInfo info) {
		this.info = info;
	}

	public void SetPreciseMainInfo(PreciseMainInfo mainInfo) {
		this.mainInfo = mainInfo;
	}

	// 给按钮们设置动画
	void startAnim(boolean begin) {
		// With begin true each button is placed buttonWidth to the right and animated to 0 (slide
		// in); with begin false it animates from 0 to buttonWidth (slide out). An overshoot
		// tension of 3 makes each button pass its target before settling.
		int buttonWidth = BoboUtility.dip2px(mContext, 45);
		for (int i = 0; i < imgButtons.length; i++) {
			ViewHelper.setTranslationX(imgButtons[i], begin ? buttonWidth : 0);
			ViewPropertyAnimator.animate(imgButtons[i]).translationX(begin ? 0 : buttonWidth).setDuration(300).setInterpolator(new OvershootInterpolator(3)).setStartDelay(i * 60);
		}
	}

	private void initView() {
		// The login id and tokens are copied here only once, so the click handlers act on the
		// values that were current when the window was constructed.
		uid = UtilService.Instance(mContext).Myuid;
		QQToken = UtilService.Instance(mContext).QQ_ACCESS_TOKEN;
		SinaToken = UtilService.Instance(mContext).SINA_ACCESS_TOKEN;
		// common is the same view as imgButtons[0], so this line registers the recommend button.
		common = (ImageView) conentView.findViewById(R.id.task_recommon);
		common.setOnClickListener(this);
		imgButtons[1].setOnClickListener(this);
		imgButtons[2].setOnClickListener(this);
		imgButtons[3].setOnClickListener(this);
		if(isNull){
			imgButtons[4].setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.task_recommon:
			// Hosts of any other activity class match neither branch, and the tap does nothing.
			if (mActivity instanceof TaskStrollDetailActivity) {
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("info", info);
				UiUtility.GoActivity(mActivity, TaskSelectCommentActivity.class, false, mBundle);
			} else if (mActivity instanceof PreciseDetailsActivity) {
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("preInfo", mainInfo);
				UiUtility.GoActivity(mActivity, PreciseReCommActivity.class, false, mBundle);
			}
			break;
		case R.id.task_sina:
			if (SinaToken.length() > 0) {
				// 分享拍一拍
				if (mActivity instanceof TaskStrollDetailActivity) {
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("info", info);
					// weibo selects the target on the share screen: 1 here, 2 for the tengxun
					// button and 3 for the weixin button. Hot is false when the tap comes from the
					// stroll screen and true when it comes from the precise screen.
					mBundle.putInt("weibo", 1);
					mBundle.putBoolean("Hot", false);
					UiUtility.GoActivity(mActivity, QQShareActivity.class, false, mBundle);
					// The transition override comes after the start call so it applies to the
					// activity just launched.
					mActivity.overridePendingTransition(R.anim.activity_open, R.anim.in);
				} else if (mActivity instanceof PreciseDetailsActivity) {
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("preInfo", mainInfo);
					mBundle.putInt("weibo", 1);
					mBundle.putBoolean("Hot", true);
					UiUtility.GoActivity(mActivity, QQShareActivity.class, false, mBundle);
					mActivity.overridePendingTransition(R.anim.activity_open, R.anim.in);
				}
			} else {
				Toast.makeText(mContext, "新浪微博未绑定", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.task_tengxun:
			if (QQToken.length() > 0) {
				if (mActivity instanceof TaskStrollDetailActivity) {
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("info", info);
					mBundle.putInt("weibo", 2);
					UiUtility.GoActivity(mActivity, QQShareActivity.class, false, mBundle);
					mActivity.overridePendingTransition(R.anim.activity_open, R.anim.in);
				} else if (mActivity instanceof PreciseDetailsActivity) {
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("preInfo", mainInfo);
					mBundle.putInt("weibo", 2);
					mBundle.putBoolean("Hot", true);
					UiUtility.GoActivity(mActivity, QQShareActivity.class, false, mBundle);
					mActivity.overridePendingTransition(R.anim.activity_open, R.anim.in);
				}
			} else {
				Toast.makeText(mContext, "腾讯微博未绑定", Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.task_weixin:
			if (mActivity instanceof TaskStrollDetailActivity) {
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("info", info);
				mBundle.putInt("weibo", 3);
				mBundle.putBoolean("Hot", false);
				UiUtility.GoActivity(mActivity, QQShareActivity.class, false, mBundle);
				mActivity.overridePendingTransition(R.anim.activity_open, R.anim.in);
			} else if (mActivity instanceof PreciseDetailsActivity) {
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("preInfo", mainInfo);
				mBundle.putInt("weibo", 3);
				mBundle.putBoolean("Hot", true);
				UiUtility.GoActivity(mActivity, QQShareActivity.class, false, mBundle);
				mActivity.overridePendingTransition(R.anim.activity_open, R.anim.in);
			}

			break;
		case R.id.task_sixin:
			// This case is reachable only in the five-button layout; an empty uid means the user
			// is not logged in.
			if (TextUtils.isEmpty(uid)) {
				UiUtility.Toast(mActivity, "您目前还没有登录，先去登录吧");
			} else {
				if (mActivity instanceof PreciseDetailsActivity) {
					// Collect runs asynchronously. Only a status of exactly 1 goes on to download
					// and save the photo; any other status shows the returned text in a dialog.
					DataHelper.Instance(mActivity).Collect(mActivity, mainInfo.NID, 1, uid, new AsynHelper.OnResultListener() {

						@Override
						public void OnResult(AsynHelper.AsynRequestParam mParam) {
							if (mParam.mStatus == 1) {
								SaveImage2Album(mainInfo.PHOTO);
							} else {
								UiUtility.showAlertDialog(mActivity, mParam.mText, "提示", false, null);
							}
						}

					});
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 保存拍一拍照片到相册
	 */
	public void SaveImage2Album(final String url) {
		// The bitmap arrives through the LoadImage callback, and a null bitmap is reported with
		// the SD-card toast.
		LoadImage.Instance(mContext).addTask(url, new LoadImage.ImageGetCallback() {

			@Override
			public ImageView imageLoaded(Bitmap ImageBitmap, Object tag) {
				if (ImageBitmap == null) {
					Toast.makeText(mContext, "SD卡不存在，不能保存到相册", Toast.LENGTH_LONG).show();
				} else {
					// The file name is the last path segment of the URL, so a URL whose path ends
					// in /photos/p1.jpg is saved as p1.jpg.
					if (BoboImageUtility.SaveImageToAlbumAndRefresh(mContext, ImageBitmap, Uri.parse(url).getLastPathSegment())) {
						UiUtility.showAlertDialog(mContext, "好", null, "保存到相册成功，感谢使用", "保存成功", false, null);
					} else {
						UiUtility.showAlertDialog(mContext, "好", null, "图片保存失败", "图片保存失败", false, null);
					}
				}
				return null;
			}

		});
	}

	@Override
	public void dismiss() {
		startAnim(false);
		// The slide-out starts first, and the superclass closes the real window 500 ms later. The
		// no-argument Handler binds to the calling thread's looper, so this method is expected to
		// run on the UI thread.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				AddPoWindow.super.dismiss();/* 等收回动画结束后再关闭 */
			}
		}, 500);
	}

	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent, int top) {
		if (!this.isShowing()) {
			// Anchors to the top-right of the parent, offset by half of the parent's layout width
			// and by top + 48 pixels. A second call while showing goes through the delayed dismiss
			// above. The buttons slide in again, as a dismissal left them slid out.
			startAnim(true);
			// The x offset uses the parent's layout-param width, not its measured width: 200 gives
			// 100, and MATCH_PARENT (-1) gives 0 by integer division.
			this.showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, parent.getLayoutParams().width / 2, top + 48);
		} else {
			this.dismiss();
		}
	}
}
