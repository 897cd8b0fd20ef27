package com.dradano.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.net.URLEncoder;

/**
 * Facebook like component which must be included to layout.
 */
public class Like extends WebView {

	/**
	 * Facebook server API object.
	 */
	private Facebook facebook = null;

	/**
	 * Uri to like by facebook component.
	 */
	private String uri = "";

	/**
	 * Are we in like processing state.
	 */
	private boolean initializing = false;

	/**
	 * Like component client.
	 */
	private WebViewClient client = new WebViewClient();

	/**
	 * Current activity.
	 */
	private Activity activity = null;

	/**
	 * Constructor.
	 * 
	 * @param context Parent context which will be used.
	 */
	public Like(Context context) {
		super(context.getApplicationContext());
		initialize(context);
	}

	/**
	 * Constructor.
	 * 
	 * @param context Parent context which will be used.
	 * @param attrs Attributes specified in XML file.
	 */
	public Like(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		initialize(context);
	}

	/**
	 * Constructor.
	 * 
	 * @param context Parent context which will be used.
	 * @param attrs Attributes specified in XML file.
	 * @param defStyle Default style.
	 */
	public Like(Context context, AttributeSet attrs, int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);
		initialize(context);
	}

	/**
	 * Set application key provided by facebook server.
	 * 
	 * @param applicationKey Key to set.
	 * @return This instance for chaining.
	 */
	public Like setApplicationKey(String applicationKey) {
		facebook = new Facebook(applicationKey);
		return this;
	}

	/**
	 * Which uri we should like.
	 * 
	 * @param uri Uri to like.
	 * @return This instance for chaining.
	 */
	public Like setUriToLike(String uri) {
		this.uri = uri;
		return this;
	}

	/**
	 * Load facebook like component data.
	 */
	public void load() {
		if (facebook != null && uri.length() > 0) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
	        String access_token = preferences.getString("access_token", null);
	        long expires = preferences.getLong("access_expires", 0);
	        // A missing token or a zero expiry means nothing was stored; the Facebook object is
	        // then left unchanged.
	        if (access_token != null) {
	        	facebook.setAccessToken(access_token);
	        }
	        if (expires != 0) {
	        	facebook.setAccessExpires(expires);
	        }
	        loadForLikeUrl();
		}
	}

	/**
	 * Initialization common part of all constructors.
	 * 
	 * @param context Context to inject to component.
	 * @throws IllegalArgumentException On invalid context provided.
	 */
	private void initialize(Context context) throws IllegalArgumentException {
		// The view is built on the application context, so the Activity is kept separately for
		// stored preferences and the authorization dialog.
		if (context == null || context instanceof Activity == false) {
			throw new IllegalArgumentException("You must use Activity as FacebookLike context");
		}

		activity = (Activity) context;
		setBackgroundColor(Color.TRANSPARENT);
		getSettings().setJavaScriptEnabled(true);
		setFocusable(true);
		setFocusableInTouchMode(false);
		setWebViewClient(client);
	}

	/**
	 * Request like API url loading.
	 */
	private void loadForLikeUrl() {
		loadUrl(
				"https://www.facebook.com/plugins/like.php?api_key="+facebook.getAppId()+
				"&extended_social_context=false&font=arial&layout=button_count"+
				"&locale=en_US&node_type=link&sdk=joey"+
				"&send=false&show_faces=false&width=450&href="+URLEncoder.encode(uri)
		);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * Reset data which indicates that component is loading data.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Any focus change clears the flag, so touches are accepted again even if a listener
		// callback has not yet arrived.
		initializing = false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * Check if we should request authorization and start it or if we are authorized already like the uri.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
		// While authorization runs, touches are swallowed and false is returned; every listener
		// outcome and any window focus change clear the flag.
		if (!initializing) {
			if (!facebook.isSessionValid()) {
				initializing = true;
				facebook.authorize(activity, new String[] {}, -1, new Facebook.DialogListener() {
					@Override
					public void onFacebookError(FacebookError e) {
						initializing = false;
					}

					@Override
					public void onError(DialogError e) {
						initializing = false;
					}

					@Override
					public void onCancel() {
						initializing = false;
					}

					@Override
					public void onComplete(Bundle values) {
						// Stored under the same keys load reads, so a later load restores the
						// session without authorizing again.
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
						editor.putString("access_token", facebook.getAccessToken());
						editor.putLong("access_expires", facebook.getAccessExpires());
						editor.commit();

						// Set before reloading so the client clicks the like link once the
						// reloaded page finishes.
						client.setClickAfterLoad(true);
						loadForLikeUrl();

						initializing = false;
					}
				});
			} else {
				// Only a valid session lets touches reach the page.
				result = super.onTouchEvent(ev);
			}
		}
		return result;
	}
}
