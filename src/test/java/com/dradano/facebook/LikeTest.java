/*
 * Tests of the Like view in FacebookLike's layout; JUnit makes a new LikeTest per test, so the
 * field initializers give each test a fresh activity. Taps enter as raw touch events, and results
 * are read from Robolectric: the last loaded URL, the latest alert dialog, the default shared
 * preferences, and the view's WebViewClient, whose callbacks the tests call by hand.
 */
package com.dradano.facebook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.dradano.activity.FacebookLike;
import com.dradano.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the Like view, driven through FacebookLike as Robolectric builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class LikeTest {

	private static final String LIKE_PAGE = "https://www.facebook.com/plugins/like.php?api_key=YOUR_FACEBOOK_APP_ID";

	/**
	 * Initializers run in order, and like and preferences both read this activity, so it must come
	 * first.
	 */
	private FacebookLike activity = Robolectric.buildActivity(FacebookLike.class).setup().get();

	private Like like = activity.findViewById(R.id.webview);

	private SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

	private boolean tap() {
		long now = SystemClock.uptimeMillis();
		return like.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	private String lastUrl() {
		return shadowOf(like).getLastLoadedUrl();
	}

	@Test
	public void launchLoadsLikePage() {
		assertTrue(lastUrl().startsWith(LIKE_PAGE + "&"));
		assertTrue(lastUrl().endsWith("&href=http%3A%2F%2Fwww.sample-site.example%2F"));
	}

	@Test
	public void loadNeedsKeyAndAddressAndRestoresSession() {
		Like other = new Like(activity);
		other.setUriToLike("http://www.sample-site.example/").load();
		// Neither the load without a key nor the load with an empty address may load anything.
		other.setApplicationKey("KEY").setUriToLike("").load();
		assertNull(shadowOf(other).getLastLoadedUrl());

		// A token one minute from expiry is stored under the keys the view is expected to read, so
		// after load the tap must open no login dialog.
		preferences.edit().putString("access_token", "TOKEN").putLong("access_expires", System.currentTimeMillis() + 60000).commit();
		like.load();
		tap();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		assertThrows(IllegalArgumentException.class, () -> new Like(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void logInStoresSessionReloadsAndClicksOnce() {
		assertFalse(tap());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// A second tap while the dialog is open must not open another.
		tap();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

		// Blanking first makes the later prefix check prove that a reload happened after login.
		like.loadUrl("about:blank");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(preferences.getString("access_token", null));
		assertTrue(preferences.getLong("access_expires", 0) > System.currentTimeMillis());
		assertTrue(lastUrl().startsWith(LIKE_PAGE));

		// This WebViewClient is the package's own class, not android.webkit's.
		WebViewClient client = (WebViewClient) shadowOf(like).getWebViewClient();
		client.onPageFinished(like, lastUrl());
		assertTrue(lastUrl().startsWith("javascript:"));
		like.loadUrl("about:blank");
		// The javascript: load follows only the like page finishing, so about:blank finishing
		// loads nothing more.
		client.onPageFinished(like, lastUrl());
		assertEquals("about:blank", lastUrl());
	}

	@Test
	public void cancelOrFocusChangeLetsNextTapAskAgain() {
		tap();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(preferences.contains("access_token"));
		tap();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(dialog, again);

		// Losing window focus also lets the next tap open a new dialog.
		like.onWindowFocusChanged(false);
		tap();
		assertNotSame(again, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void clientLoadsLinksInViewButAboutBlank() {
		WebViewClient client = (WebViewClient) shadowOf(like).getWebViewClient();
		// Other links load in the view itself and report handled, while about:blank is left
		// unhandled and loads nothing here.
		assertTrue(client.shouldOverrideUrlLoading(like, "https://www.facebook.com/login"));
		assertEquals("https://www.facebook.com/login", lastUrl());
		assertFalse(client.shouldOverrideUrlLoading(like, "about:blank"));
		assertEquals("https://www.facebook.com/login", lastUrl());
	}
}
