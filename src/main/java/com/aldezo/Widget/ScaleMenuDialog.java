/*
 * An AlertDialog with a caller-chosen theme whose content is a layout resource, set in onCreate
 * from the stored id.
 */
package com.aldezo.Widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

public class ScaleMenuDialog extends AlertDialog {
	int layoutID;

	public ScaleMenuDialog(Context context, int layoutID,int themeResId) {
		super(context,themeResId);

		this.layoutID = layoutID;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutID);
	}

	/**
	 * Sets the window's x and y offsets and its gravity, not its size. The attributes are written
	 * back so the change takes effect.
	 */
	public void setWindowSize(int x, int y, int gravity) {
		WindowManager.LayoutParams lp = getWindow()
				.getAttributes();

		 lp.x = x;
		 lp.y = y;
		 lp.gravity = gravity;
		getWindow().setAttributes(lp);
	}
}
