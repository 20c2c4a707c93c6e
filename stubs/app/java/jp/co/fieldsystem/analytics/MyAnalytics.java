package jp.co.fieldsystem.analytics;

import android.util.Log;

/**
 * STAND-IN for the analytics service (not rebuilt): it only logs what it is asked.
 */
public class MyAnalytics {
	private static final String TAG = "MyAnalytics";

	public void startAnalytics() {
		Log.i(TAG, "startAnalytics");
	}

	public void checkEvent() {
		Log.i(TAG, "checkEvent");
	}

	public void stopAnalytics() {
		Log.i(TAG, "stopAnalytics");
	}
}
