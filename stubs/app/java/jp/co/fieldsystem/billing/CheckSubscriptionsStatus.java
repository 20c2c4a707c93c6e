package jp.co.fieldsystem.billing;

import android.content.Context;
import android.util.Log;

/**
 * STAND-IN for the store's subscription check (the billing service is not rebuilt): it finds no
 * subscription and changes nothing.
 */
public class CheckSubscriptionsStatus {
	public CheckSubscriptionsStatus(Context context) {
	}

	public void checkHAStatus() {
		Log.i("CheckSubscriptionsStatus", "stand-in: no subscription found");
	}
}
