/*
 * Gives the activity's frame a bare FrameLayout built in code, so the slot holds a view before any
 * real content is put in it.
 */
package com.lanvevio.obretro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Empty first content of MainActivity's frame, shown until PreciseMainFragment replaces it.
 */
public class Fragment_Right extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return new FrameLayout(getActivity());
	}
}
