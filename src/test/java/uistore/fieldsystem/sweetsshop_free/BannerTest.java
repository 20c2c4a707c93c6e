/*
 * Drives the banner flow end to end. A STATUS_CODE broadcast, with a wallpaper engine running,
 * leads to the application's WebView being built. When its page finishes, FreeVerBanner starts.
 * Calls through the JsObject bridge then close the banner or open the settings or a billing item.
 * Other tests check that a destroyed engine or a load error builds or opens nothing, and that the
 * HTTP check stays silent when no server answers.
 */
package uistore.fieldsystem.sweetsshop_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import wallpaperhost.WallpaperHost;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	private static final String PACKAGE = "uistore.fieldsystem.sweetsshop_free";
	/**
	 * The cast works only because the application class is MyFreeVerWebView; it is the object that
	 * holds wv.
	 */
	private final MyFreeVerWebView app = (MyFreeVerWebView) RuntimeEnvironment.getApplication();
	/**
	 * A running, non-preview engine on a 720x1280 surface.
	 */
	private final WallpaperHost host = WallpaperHost.start(720, 1280, false);

	private void statusCode() {
		app.sendBroadcast(new Intent(PACKAGE + ".STATUS_CODE"));
		// Lets the broadcast be handled before wv is read.
		WallpaperHost.idle();
	}

	/** STATUS_CODE, then the banner page finishes loading and the banner opens. */
	private ActivityController<FreeVerBanner> openBanner() {
		statusCode();
		WebView wv = app.wv;
		// Robolectric loads no real page, so onPageFinished is called by hand with the last
		// requested URL.
		shadowOf(wv).getWebViewClient().onPageFinished(wv, shadowOf(wv).getLastLoadedUrl());
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(FreeVerBanner.class.getName(), started.getComponent().getClassName());
		// setup runs onCreate, which registers the banner's receiver.
		return Robolectric.buildActivity(FreeVerBanner.class, started).setup();
	}

	private Action.ActionEngine.JsObj bridge() {
		return (Action.ActionEngine.JsObj) shadowOf(app.wv).getJavascriptInterface("JsObject");
	}

	/** Calls the bridge as the page's script does: it reaches only the methods marked for script. */
	private void script(String name, Object... args) throws Exception {
		// Only methods marked for script count, just as the WebView bridge exposes them; an
		// unmarked name fails the test.
		for (Method method : bridge().getClass().getMethods()) {
			if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)) {
				method.invoke(bridge(), args);
				return;
			}
		}
		fail(name + " is not reachable from script");
	}

	@Test
	public void statusCodeBuildsTheBannerWebViewAndItsPageOpensTheBanner() {
		statusCode();
		WebView wv = app.wv;
		assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith("https://banner.example/index.php?packagename=" + PACKAGE + "&lang="));
		assertTrue(wv.getSettings().getJavaScriptEnabled());
		// No-cache mode, so each banner load fetches the page again.
		assertEquals(WebSettings.LOAD_NO_CACHE, wv.getSettings().getCacheMode());
		assertNotNull(bridge());
		FreeVerBanner banner = openBanner().get();
		// The banner's content must be that same WebView instance.
		assertSame(wv, ((ViewGroup) banner.findViewById(android.R.id.content)).getChildAt(0));
	}

	@Test
	public void bridgeClosesTheBannerOpensSettingsAndOpensTheBillingItem() throws Exception {
		ActivityController<FreeVerBanner> banner = openBanner();
		script("ActivityClose");
		WallpaperHost.idle();
		assertTrue(banner.get().isFinishing());
		// Destroying runs onDestroy, which clears app.wv, so the next openBanner builds a new
		// WebView.
		banner.pause().stop().destroy();
		assertNull(app.wv);

		banner = openBanner();
		script("SettingOpen");
		WallpaperHost.idle();
		assertEquals(SettingActivity.class.getName(), shadowOf(banner.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(banner.get().isFinishing());
		banner.pause().stop().destroy();

		banner = openBanner();
		script("BillingOpen", "https://shop.example/item1");
		WallpaperHost.idle();
		Intent item = shadowOf(banner.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, item.getAction());
		assertEquals("https://shop.example/item1", item.getDataString());
		assertTrue(banner.get().isFinishing());
	}

	@Test
	public void afterTheEngineIsDestroyedStatusCodeBuildsNothing() {
		// With the engine gone, STATUS_CODE has nothing to build the WebView.
		host.destroy();
		statusCode();
		assertNull(app.wv);
	}

	@Test
	public void aLoadErrorDropsTheWebViewAndOpensNothing() {
		statusCode();
		WebView wv = app.wv;
		WebViewClient client = shadowOf(wv).getWebViewClient();
		client.onReceivedError(wv, WebViewClient.ERROR_HOST_LOOKUP, "no host", shadowOf(wv).getLastLoadedUrl());
		// A page that finishes after an error must neither open the banner nor keep the WebView.
		client.onPageFinished(wv, shadowOf(wv).getLastLoadedUrl());
		assertNull(app.wv);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theCheckWithNoServerAnsweringSendsNoBroadcast() {
		MyHTTPCheckIntentService check = Robolectric.buildService(MyHTTPCheckIntentService.class).create().get();
		// Called directly; with no server, the IOException path sends no broadcast.
		check.onHandleIntent(new Intent());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}
}
