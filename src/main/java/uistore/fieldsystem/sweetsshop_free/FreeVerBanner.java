/*
 * Shows the WebView held by the application as the activity's whole content. It listens for three
 * broadcasts named after the package: close, open settings and open a billing item. Any of the
 * three finishes the activity. onDestroy unregisters the receiver, destroys the WebView and clears
 * the application's reference, so a WebView is shown at most once.
 */
package uistore.fieldsystem.sweetsshop_free;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows the application's banner WebView until the banner asks to close, or to open the settings
 * screen or a billing item.
 */
public class FreeVerBanner extends Activity {
	private WebView shown;
	private final BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(getPackageName() + ".SETTING_OPEN")) {
				startActivity(new Intent(FreeVerBanner.this, SettingActivity.class));
			} else if (action.equals(getPackageName() + ".BILLING_OPEN")) {
				// The itemkey extra is opened as a URI with ACTION_VIEW.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("itemkey"))));
			}
			// Every received action ends the banner, so BANNER_CLOSE needs no branch of its own.
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no WebView there is nothing to show, so the activity ends at once.
		WebView wv = ((MyFreeVerWebView) getApplication()).wv;
		if (wv == null) {
			finish();
			return;
		}
		// A view can have only one parent, so it is detached before setContentView takes it.
		if (wv.getParent() != null) {
			((ViewGroup) wv.getParent()).removeView(wv);
		}
		setContentView(wv);
		IntentFilter filter = new IntentFilter(getPackageName() + ".BANNER_CLOSE");
		filter.addAction(getPackageName() + ".SETTING_OPEN");
		filter.addAction(getPackageName() + ".BILLING_OPEN");
		registerReceiver(bannerReceiver, filter);
		// Set last, so onDestroy unregisters and destroys only when onCreate got this far.
		shown = wv;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shown != null) {
			unregisterReceiver(bannerReceiver);
			shown.destroy();
			((MyFreeVerWebView) getApplication()).wv = null;
		}
	}
}
