/*
 * On the IntentService worker thread, sends one request for the banner page with the package name
 * and device language. It broadcasts STATUS_CODE only on HTTP 200; any other code, or any
 * IOException, sends nothing.
 */
package uistore.fieldsystem.sweetsshop_free;

import android.app.IntentService;
import android.content.Intent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests the banner page and broadcasts <package>.STATUS_CODE when it answers HTTP 200.
 */
public class MyHTTPCheckIntentService extends IntentService {
	/**
	 * Applies to both connecting and reading, so a server that doesn't answer ends the check.
	 */
	private static final int TIMEOUT_MS = 10000;

	public MyHTTPCheckIntentService() {
		super("MyHTTPCheckIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String language = getResources().getConfiguration().locale.getLanguage();
		String url = "https://banner.example/index.php?packagename=" + getPackageName() + "&lang=" + language;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			try {
				// getResponseCode sends the request and waits for the reply.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					sendBroadcast(new Intent(getPackageName() + ".STATUS_CODE"));
				}
			} finally {
				// Runs even when getResponseCode throws.
				connection.disconnect();
			}
		} catch (IOException e) {
			// no answer: no banner
		}
	}
}
