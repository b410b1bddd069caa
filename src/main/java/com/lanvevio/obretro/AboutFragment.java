/*
 * Shows a bundled HTML page in a WebView inside the about layout, loaded afresh each time the
 * fragment's view is created.
 */
package com.lanvevio.obretro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * "关于" screen from the menu: a web view showing the about page that ships in the app's assets.
 */
public class AboutFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with no parent, so Fragment attaches the returned view itself.
		View view = inflater.inflate(R.layout.about, null);
		WebView webView = (WebView) view.findViewById(R.id.webview);
		webView.loadUrl("file:///android_asset/about.html");
		return view;
	}
}
