/*
 * Builds every screen as a vertical LinearLayout of an AbTitleBar and a FrameLayout below it;
 * subclasses call setAbContentView after super.onCreate, since the content frame exists only from
 * then on.
 */
package com.obretro.ab;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Base activity with a title bar on top: setAbContentView puts a layout below the bar, and the
 * content moves up when the bar is hidden.
 */
public abstract class AbActivity extends FragmentActivity
{
	/** The title bar; created in onCreate, the same object getTitleBar returns. */
	protected AbTitleBar mAbTitleBar;
	/** The progress dialog this activity shows, if any; removeProgressDialog closes it. */
	protected ProgressDialog mProgressDialog;
	private FrameLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView; the window's own title gives way to the AbTitleBar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mAbTitleBar = new AbTitleBar(this);
		root.addView(mAbTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		contentLayout = new FrameLayout(this);
		// Height 0 with weight 1 gives the content all height the bar leaves, so a GONE bar hands
		// its space to the content.
		root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	/** Inflates the layout into the area below the title bar, replacing what was there. */
	public void setAbContentView(int layoutResId)
	{
		contentLayout.removeAllViews();
		// Attached straight into the frame, so the layout's own root params apply.
		getLayoutInflater().inflate(layoutResId, contentLayout, true);
	}

	public AbTitleBar getTitleBar()
	{
		return mAbTitleBar;
	}

	public void removeProgressDialog()
	{
		// A second call finds null and does nothing.
		if (mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
