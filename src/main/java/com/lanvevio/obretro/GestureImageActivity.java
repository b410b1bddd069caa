/*
 * Full-screen viewer for one image whose address comes in the "preImage" extra. The image loads
 * asynchronously into a zoomable GestureImageView, and a tap on it closes the screen with a
 * closing animation.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.aldezo.Utility.GestureImage.GestureImageView;
import com.aldezo.Utility.UiUtility;
import com.umeng.analytics.MobclickAgent;

/**
 * 显示大图
 */
public class GestureImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_image);
		// getExtras() must be non-null, so every caller has to pass the "preImage" extra.
		String preImage = this.getIntent().getExtras().getString("preImage");
		GestureImageView gestureImageView =(GestureImageView) findViewById(R.id.gesture_image_view);
		UiUtility.GetImageAsync(this, preImage, gestureImageView, null, 0.8f, 0);
		gestureImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in, R.anim.activity_close);
			}
		});
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("[广场]查看大图");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[广场]查看大图");
		MobclickAgent.onResume(this);
	}

}
