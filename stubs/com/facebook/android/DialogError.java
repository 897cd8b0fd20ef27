// Stand-in for the Facebook SDK's sign-in: only what the app uses.
package com.facebook.android;

/**
 * Error of the sign-in dialog.
 */
public class DialogError extends Exception {
}
