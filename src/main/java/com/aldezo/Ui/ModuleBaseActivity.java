/*
 * Base activity for the module's screens. finish also closes the shared progress dialog, and the
 * helpers read a parent callback passed as the serializable "callParent" extra.
 */
package com.aldezo.Ui;

import android.app.Activity;
import android.os.Bundle;

import com.aldezo.Utility.ActivityObServer;
import com.aldezo.Utility.UiUtility;

public class ModuleBaseActivity extends  Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Gives anonymous inner classes a reference to the activity itself.
	 */
	public ModuleBaseActivity GetThis()
	{
		return	this;
	}
	
	@Override
	public void finish()
	{
		// Any screen that ends through finish closes the progress dialog first.
		UiUtility.CloseProgressDialog();
		
		super.finish();
	}

	protected void NotifyMainPage()
	{
		// Requires the "callParent" extra. The parent is always told CALLBACK_NEEDLOGIN.
		ActivityObServer.CallParentListener mListener = (ActivityObServer.CallParentListener)this.getIntent().getSerializableExtra("callParent");
		mListener.Callback(ActivityObServer.CALLBACK_NEEDLOGIN);
	}

	protected ActivityObServer.CallParentListener GetParentCallBack()
	{
		// Returns null when the "callParent" extra is absent.
		return (ActivityObServer.CallParentListener)this.getIntent().getSerializableExtra("callParent");
	}
}
