package uistore.fieldsystem.sweetsshop_free;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: day, night or automatic, in the wallpaper's preferences.
 */
public class SettingActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(Action.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.setting);
	}
}
