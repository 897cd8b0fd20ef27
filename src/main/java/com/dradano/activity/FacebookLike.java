/*
 * Inflates the like layout, then gives its Like view an app key and a target URI before loading
 * it.
 */
package com.dradano.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dradano.facebook.Like;

public class FacebookLike extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.facebooklike);

		Like like = findViewById(R.id.webview);
		// load does nothing unless a key is set and the URI is non-empty, so both setters must run
		// first.
		like
			.setApplicationKey("YOUR_FACEBOOK_APP_ID")
			.setUriToLike("http://www.sample-site.example/")
			.load();
	}
}
