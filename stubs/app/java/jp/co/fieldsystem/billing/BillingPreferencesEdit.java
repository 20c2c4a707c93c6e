package jp.co.fieldsystem.billing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * STAND-IN for the billing library's stored purchase status (the billing service is not rebuilt).
 * Nothing is paid unless a test's own call to saveProductIdStatus stores it.
 */
public class BillingPreferencesEdit {
	private static final String PREFS_NAME = "billing_stand_in";
	private final SharedPreferences prefs;

	public BillingPreferencesEdit(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public boolean readProductIdStatus(String productId) {
		return prefs.getBoolean(productId, false);
	}

	public void saveProductIdStatus(String productId, boolean paid) {
		prefs.edit().putBoolean(productId, paid).commit();
	}
}
