package com.dradano.facebook;

import android.webkit.WebView;

/**
 * Client for facebook component.
 */
public class WebViewClient extends android.webkit.WebViewClient {

	/**
	 * Whether to click after load url.
	 */
	private boolean click = false;

	/**
	 * {@inheritDoc}
	 * 
	 * Load every requested URL except about:blank in the same view.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = false;
		// Every other url is loaded in this same view and handled here; about:blank returns false
		// and is left to the WebView itself.
		if (url.equals("about:blank") == false) {
			view.loadUrl(url);
			result = true;
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * If user required simulate click then simulate after finish loading web page.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (click) {
			// Cleared first, so the click is simulated after one page finish only, not after later
			// loads.
			click = false;
			view.loadUrl("javascript:var evt = document.createEvent('MouseEvents'); evt.initMouseEvent('click');document.getElementsByTagName('A').item(0).dispatchEvent(evt);");
		}
	}

	/**
	 * Set after load click simulation.
	 * 
	 * @param click Whether to simulate click after load.
	 */
	public void setClickAfterLoad(boolean click) {
		this.click = click;
	}
}
