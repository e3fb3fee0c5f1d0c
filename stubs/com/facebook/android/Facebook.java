/*
 * Stand-in for the Facebook sign-in service (the legacy com.facebook.android SDK API), which
 * cannot be had here; written from its caller (Main). Authorisation and the "feed" dialog complete
 * at once, and what would be posted is logged.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Facebook {
	private static final String TAG = "Facebook";

	private final String appId;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		Log.i(TAG, "authorized app " + appId);
		listener.onComplete(new Bundle());
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		for (String key : parameters.keySet()) {
			Log.i(TAG, action + ": " + key + " = " + parameters.getString(key));
		}
		listener.onComplete(new Bundle());
	}

	/** Nothing to finish: authorize completes without starting an activity. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public static interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
