/*
 * Robolectric tests of the trial and payment behaviour, run through WallpaperHost. Each test may
 * store a trial start some days back in the shared preferences, then start the service and engine
 * on a 720 x 1280 surface. It then inspects posted notifications, started services, stored
 * preferences and the sprites that RecordingGL captured from rendered frames.
 */
package uistore.fieldsystem.sweetsshop_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.fieldsystem.billing.BillingPreferencesEdit;
import wallpaperhost.RecordingGL;
import wallpaperhost.WallpaperHost;

@RunWith(RobolectricTestRunner.class)
public class TrialTest {
	/**
	 * prefs opens the same preferences file that WallpaperHost.startedDaysAgo writes, so the tests
	 * read what the engine stored.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(Action.SHARED_PREFS_NAME, Context.MODE_PRIVATE);

	/** Boy, girl, dog, cat, lady, mister, duck A, duck B. */
	private static boolean drawsWalkers(List<RecordingGL.Sprite> frame) {
		// Each pair is a width and a height given to ScrollTapTest.sized, and any one match counts
		// as walkers being drawn.
		float[][] sizes = {{92, 141}, {97, 138}, {101, 84}, {105, 86}, {121, 125}, {113, 145}, {88, 72}, {68, 53}};
		for (float[] size : sizes) if (ScrollTapTest.sized(frame, size[0], size[1]) != null) return true;
		return false;
	}

	private List<Notification> notifications() {
		// Reads every notification posted so far through the Robolectric shadow of the system
		// notification manager.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void trialOverAndUnpaidNotifiesChecksTheBannerAndLimitsTheScene() {
		// Stores a trial start 3 days earlier, which is 3 * 24 * 60 * 60 * 1000 = 259200000 ms
		// before now.
		WallpaperHost.startedDaysAgo(app, 3);
		WallpaperHost host = WallpaperHost.start(720, 1280, false);

		assertEquals(1, notifications().size());
		Notification n = notifications().get(0);
		assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
		assertEquals(app.getString(R.string.app_name), n.tickerText.toString());
		assertEquals(app.getString(R.string.trial_title), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(app.getString(R.string.trial_message), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(app.getString(R.string.trial_url), shadowOf(n.contentIntent).getSavedIntent().getDataString());
		// getNextStartedService takes the oldest started-service intent off Robolectric's queue.
		assertEquals(MyHTTPCheckIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// frames(3) draws three frames, 33 ms apart, and keeps only the sprites of the last one.
		List<RecordingGL.Sprite> frame = host.frames(3);
		assertFalse(drawsWalkers(frame));
		assertNotNull(WallpaperHost.find(frame, Assets.myTrain));
	}

	@Test
	public void firstStartClearsThePreferencesAndChoosesDayWhenUnpaid() {
		// With no trial start stored, this key lets the test check that the first start wipes the
		// preferences.
		prefs.edit().putString("earlier", "x").commit();
		WallpaperHost.start(720, 1280, false);
		assertFalse(prefs.contains("earlier"));
		assertTrue(prefs.getBoolean("reset", false));
		assertEquals("0", prefs.getString("TimeScene_key", null));
	}

	@Test
	public void oneDayInTheTrialRunsWithTheFullScene() {
		WallpaperHost.startedDaysAgo(app, 1);
		WallpaperHost host = WallpaperHost.start(720, 1280, false);
		// Hiding and then showing the engine idles the main looper after each call.
		host.setVisible(false);
		host.setVisible(true);
		assertTrue(notifications().isEmpty());
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(drawsWalkers(host.frames(3)));
	}

	@Test
	public void payingAfterTheTrialBringsTheFullSceneBackOnAutomaticTime() {
		WallpaperHost.startedDaysAgo(app, 3);
		WallpaperHost host = WallpaperHost.start(720, 1280, false);
		assertFalse(drawsWalkers(host.frames(3)));
		// Marks the subscription paid in the billing preferences, before the hide-and-show cycle
		// and the frames.
		new BillingPreferencesEdit(app).saveProductIdStatus("subscriptions001", true);
		host.setVisible(false);
		host.setVisible(true);
		assertTrue(drawsWalkers(host.frames(3)));
		assertEquals("2", prefs.getString("TimeScene_key", null));
	}

	@Test
	public void aSizeChangeWhileUnpaidGivesTheDayScene() {
		WallpaperHost host = WallpaperHost.start(720, 1280, false);
		// Stores scene "1", so the next frame draws myBgAir[1], and a surface change while unpaid
		// draws myBgAir[0].
		host.engine.saveStringData("TimeScene_key", "1");
		assertNotNull(WallpaperHost.find(host.frame(), Assets.myBgAir[1]));
		host.engine.onSurfaceChanged(host.recorder.gl, 720, 1280);
		assertNotNull(WallpaperHost.find(host.frame(), Assets.myBgAir[0]));
	}
}
