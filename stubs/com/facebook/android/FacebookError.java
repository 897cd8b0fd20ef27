// Stand-in for the Facebook SDK's sign-in: only what the app uses.
package com.facebook.android;

/**
 * Error answered by the Facebook service.
 */
public class FacebookError extends RuntimeException {
}
