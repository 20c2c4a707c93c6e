package uistore.fieldsystem.sweetsshop_free;

import android.app.Application;
import android.webkit.WebView;

/**
 * The application; holds the free version's banner WebView while there is one.
 */
public class MyFreeVerWebView extends Application {
	public WebView wv;
}
