/*
 * Builds FacebookLike through Robolectric's full lifecycle and prints which WebView class it shows
 * and the URL last loaded into it, asserting nothing.
 */
package com.dradano.activity;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start of the app: Robolectric plays the Android host that launches FacebookLike.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookLikeStart {

	@Test
	public void start() {
		FacebookLike activity = Robolectric.buildActivity(FacebookLike.class).setup().get();
		WebView view = activity.findViewById(R.id.webview);
		// The shadow records loads without fetching, so this prints "null" if nothing was loaded.
		System.out.println("FacebookLike shows " + view.getClass().getName() + " loading " + shadowOf(view).getLastLoadedUrl());
	}
}
