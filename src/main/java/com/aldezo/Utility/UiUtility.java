/*
 * Static helpers for Android screens: dialogs, toasts, screen navigation with transition
 * animations, async image loading, and replacing face codes in text with inline images. One
 * blocking progress dialog at a time is kept in a shared static field: ShowProgressDialog first
 * closes any open one, and CloseProgressDialog dismisses it and clears the field. The two
 * image-detail helpers build a one-image Bundle and navigate through GoActivity.
 */
package com.aldezo.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldezo.R;
import com.aldezo.Ui.BoboPictureDetail;
import com.aldezo.Utility.ImageUtility.Images;
import com.aldezo.Utility.ImageUtility.LoadImage;
import com.aldezo.Widget.CustomDialog;
import com.aldezo.Widget.FacePopWindow;

import java.util.ArrayList;

public class UiUtility {

	/**
	 * Holds the only open progress dialog; it is null when none is showing.
	 */
	static Dialog PrgDialog;

	public static void showAlertDialog(Context context, String msg,String title,
			boolean showCancleButton,
			DialogInterface.OnClickListener ClickListener) {
		// Fills in the default confirm and cancel button labels.
		showAlertDialog(context, "确定","取消", msg, title, showCancleButton,
				ClickListener);
	}

	public static void showAlertDialog(Context context, String okText,
			String CancelText, String msg, String title,
			boolean showCancleButton,
			DialogInterface.OnClickListener ClickListener) {
		try {
			CustomDialog.Builder builder = new CustomDialog.Builder(context);
			builder.setMessage(msg);
			builder.setTitle(title);
			// With no listener, each button just dismisses the dialog. With a listener, both
			// buttons share it, so the listener must tell them apart by the which argument.
			if (ClickListener == null) {
				builder.setPositiveButton(okText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

			} else {
				builder.setPositiveButton(okText, ClickListener);
			}
			if (showCancleButton) {
				if (ClickListener == null) {
					builder.setNegativeButton(CancelText,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
				} else {
					builder.setNegativeButton(CancelText, ClickListener);
				}
			}
			CustomDialog dialog = builder.create();
			// The dialog can be closed only through its buttons, not by back or by touching
			// outside it.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static void Toast(Context mContext,String content) {
		Toast toast=Toast.makeText(mContext, content, Toast.LENGTH_LONG);
		// Shows the long toast centred on screen rather than at the default position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	public static void ProcessTextFace(Context ctx,TextView txv,String Content){
		if(Content!=null&&Content.length()>0){
			SpannableString spannableString = new SpannableString(Content);  
			// For each face code at faceList index i, every occurrence is covered by the drawable
			// named face_(i+1), so faceList[0] maps to face_1. Null or empty content leaves the
			// TextView unchanged.
			for(int i=0;i<FacePopWindow.faceList.length;i++){
				String faceText=FacePopWindow.faceList[i];
				int index = Content.indexOf(faceText);
				while(index>=0)
				{
					int intStart=index;
					int intEnd=index+faceText.length();
					String faceFile=String.format("face_%d", i+1);
					@SuppressWarnings("static-access")
					int imgid=ctx.getResources().getIdentifier(faceFile, "drawable", ctx.getPackageName());
					@SuppressWarnings("deprecation")
					Drawable drawable=ctx.getResources().getDrawable(imgid);
					// Draws the image at half its intrinsic size; a 48-pixel-wide drawable shows
					// 24 pixels wide.
					drawable.setBounds(0, 0,Math.round(drawable.getIntrinsicWidth()/2f),Math.round(drawable.getIntrinsicHeight()/2f) );
					ImageSpan imageSpan = new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);
					spannableString.setSpan(imageSpan, intStart, intEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE); 
					// The search resumes after the matched code, so each occurrence is replaced
					// once and overlapping matches are skipped.
					index = Content.indexOf(faceText,index+faceText.length());
				}
			}
			
			txv.setText(spannableString);
		}
	}
	
	@SuppressWarnings("static-access")
	public static CharSequence ProcessTextFace(Context ctx,String Content){
		if(Content!=null&&Content.length()>0){
			SpannableString spannableString = new SpannableString(Content);  
			for(int i=0;i<FacePopWindow.faceList.length;i++){
				String faceText=FacePopWindow.faceList[i];
				int index = Content.indexOf(faceText);
				while(index>=0)
				{
					int intStart=index;
					int intEnd=index+faceText.length();
					String faceFile=String.format("face_%d", i+1);
					int imgid=ctx.getResources().getIdentifier(faceFile, "drawable", ctx.getPackageName());
					Drawable drawable=ctx.getResources().getDrawable(imgid);
					// Scales by 1/1.5 instead of the half used above; a 48-pixel drawable becomes
					// 32 pixels.
					drawable.setBounds(0, 0,Math.round(drawable.getIntrinsicWidth()/1.5f),Math.round(drawable.getIntrinsicHeight()/1.5f) );
					ImageSpan imageSpan = new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);
					spannableString.setSpan(imageSpan, intStart, intEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE); 
					index = Content.indexOf(faceText,index+faceText.length());
				}
			}
			return spannableString;
		}
		// Null or empty content yields an empty string, never null.
		return "";
	}
	
	public static void showTextNoConfirm(Context context, String txt){
		Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
	}
	public static void showText(Context context, String txt) {
		// A single-button, non-cancelable dialog whose button only dismisses it.
		showAlertDialog(context, txt, "提示", false, null);
	}

	public static void GoActivity(Activity curActivity, Class<?> cls,
			boolean CloseOld, Bundle mBundle) {
		Intent intent = new Intent(curActivity, cls);
		if (mBundle != null)
			intent.putExtras(mBundle);
		// The current activity is finished before the new one starts; the fade transition then
		// applies to the switch.
		if (CloseOld)
			curActivity.finish();
		curActivity.startActivity(intent);
		CompatibleUtility.overridePendingTransition(curActivity,
				android.R.anim.fade_in, android.R.anim.fade_out);
		
	}
		public static void GoActivityForResult(Activity curActivity,
			Class<?> cls, boolean CloseOld, Bundle mBundle,int flag) {
		Intent intent = new Intent(curActivity, cls);
		if (mBundle != null)
			intent.putExtras(mBundle);
		if (CloseOld)
			curActivity.finish();
		// flag is passed as the request code that onActivityResult will receive; this path uses
		// slide animations instead of fades.
		curActivity.startActivityForResult(intent,flag);
		CompatibleUtility.overridePendingTransition(curActivity,
				android.R.anim.slide_in_left, android.R.anim.slide_out_right);

	}

	public static void ImageViewAnimatedChange(Context c, String url,
			final ImageView v, final Bitmap new_image) {
		// The context and url are ignored; the bitmap is set straight away with no animation.
		v.setImageBitmap(new_image);
	}

	public static void GetImageAsync(Context context, String Url,
			final ImageView imv, final ViewGroup Parent, final float sizeFactor, final int altImage) {
		// A random suffix makes the tag unique to this request, so two views loading the same URL
		// get different tags.
		imv.setTag(Url + BoboUtility.getRandomNumber(6));
		LoadImage.Instance(context).addTask(Url,
				new LoadImage.ImageGetCallback() {
					@Override
					public ImageView imageLoaded(Bitmap ImageBitmap, Object tag) {
						ImageView imvImage = null;
						if (Parent != null) {
							// The view is found by the tag passed to the callback under Parent.
							// The result is null when Parent is null or no view there still
							// carries that tag.
							imvImage = (ImageView) Parent.findViewWithTag(tag);
						}
						return imvImage;
					}
				}, imv, sizeFactor, altImage);
	}

	public static void AddAdView(Context context, ViewGroup adParent) {
		ImageView imvAdView = new ImageView(context);
		imvAdView.setScaleType(ImageView.ScaleType.FIT_XY);
		android.widget.LinearLayout.LayoutParams TopAdParams = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		imvAdView.setLayoutParams(TopAdParams);
		adParent.addView(imvAdView);
		// The parent's tag keeps a reference to the added ImageView so later code can reach it
		// through getTag.
		adParent.setTag(imvAdView);
	}

	public static void SetSourcesByFlag(int bgSource, TextView TvSource) {

		// Maps a numeric source code to a display label. Codes 0 to 3 and 11 to 15 have labels,
		// and any other value shows the unknown label.
		if (bgSource == 1)
			TvSource.setText("Android客户端");
		else if (bgSource == 2)
			TvSource.setText("iPhone客户端");
		else if (bgSource == 3)
			TvSource.setText("WP客户端");
		else if (bgSource == 11)
			TvSource.setText("示例学校甲应用");
		else if (bgSource == 12)
			TvSource.setText("示例学校乙应用");
		else if (bgSource == 13)
			TvSource.setText("示例学校丙应用");
		else if (bgSource == 14)
			TvSource.setText("示例学校丁应用");
		else if (bgSource == 15)
			TvSource.setText("示例机构应用");
		else if (bgSource == 0)
			TvSource.setText("示例站点");
		else
			TvSource.setText("未知应用");

	}

	public static void ShowProgressDialog(Context context, CharSequence msg) {
		// Closing first keeps only one progress dialog open and stops a replaced one from being
		// left showing.
		CloseProgressDialog();
		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Consumes the first back press so it cannot dismiss the dialog; repeated back
				// events return false.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {

					return true;
				}
				return false;
			}
		};
		PrgDialog = new Dialog(context, R.style.ModelDialog);
		PrgDialog.setContentView(R.layout.progressdialog);
		PrgDialog.setCancelable(false);
		PrgDialog.setOnKeyListener(keylistener);
		// With a null message the layout's own text in txvMsg is kept.
		if (msg != null)
			((TextView) PrgDialog.findViewById(R.id.txvMsg)).setText(msg);
		PrgDialog.show();
	}

	public static void CloseProgressDialog() {
		if (PrgDialog != null) {
			PrgDialog.dismiss();
			// Clearing the field makes repeated close calls harmless.
			PrgDialog = null;
		}
	}

	public static void GoViewImageDetail(Activity curActivity, String Low,
			String High, String kind, String id, boolean bDontSubSorce,boolean bShowSaveBtn) {
		Bundle mBundle = new Bundle();
		// Builds a one-item image list opened at index 0; hideBtnSave is the inverse of
		// bShowSaveBtn.
		mBundle.putInt("CurImage", 0);
		Images img = new Images(High, Low, 0, 0);
		img.kind = kind;
		img.id = id;
		ArrayList<Images> PicList = new ArrayList<Images>();
		PicList.add(img);
		mBundle.putSerializable("imglist", PicList);
		mBundle.putBoolean("dontsubsorce", bDontSubSorce);
		mBundle.putBoolean("hideBtnSave", !bShowSaveBtn);
		UiUtility.GoActivity(curActivity, BoboPictureDetail.class, false,
				mBundle);
	}
	
	public static void GoViewImageDetail(Activity curActivity, String Low,
			String High, String kind, String id, boolean bDontSubSorce)
	{
		// The save button is shown by default.
		GoViewImageDetail(curActivity,Low,High,kind,id,bDontSubSorce,true);
	}
}
