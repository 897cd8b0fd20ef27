// Stand-in for the Facebook SDK's sign-in: only what the app uses. No Facebook service is asked;
// a plain dialog lets the user log in, and a random token is issued for one hour.
package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import java.util.UUID;

/**
 * Session of one application with the Facebook service.
 */
public class Facebook {

	/**
	 * How long an issued token lasts, in seconds.
	 */
	private static final long EXPIRES_IN = 3600;

	private final String appId;

	private String accessToken = null;

	/**
	 * Expiry in milliseconds since the epoch; 0 never runs out.
	 */
	private long accessExpires = 0;

	/**
	 * Listener of the sign-in dialog.
	 */
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long accessExpires) {
		this.accessExpires = accessExpires;
	}

	/**
	 * @return Whether a token is held that has not expired.
	 */
	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/**
	 * Ask the user in a dialog on the activity to log in to the application.
	 */
	public void authorize(Activity activity, String[] permissions, int activityCode, final DialogListener listener) {
		// Permissions and activityCode are ignored, and no single sign-on is tried, unlike the
		// SDK, which sends the permissions to the service and uses activityCode as its sign-on
		// request code; onFacebookError and onError are never called.
		new AlertDialog.Builder(activity)
			.setMessage("Log in to application " + appId + "?")
			.setPositiveButton("Log in", (dialog, which) -> {
				setAccessToken(UUID.randomUUID().toString());
				setAccessExpires(System.currentTimeMillis() + EXPIRES_IN * 1000);
				Bundle values = new Bundle();
				values.putString("access_token", accessToken);
				values.putString("expires_in", String.valueOf(EXPIRES_IN));
				listener.onComplete(values);
			})
			.setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
			.setOnCancelListener(dialog -> listener.onCancel())
			.show();
	}
}
