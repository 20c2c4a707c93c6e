/*
 * Checks that the scene follows TimeScene_key: "0" is day, "1" is night, and "2" or no value
 * follows the device clock. Each test draws frames through WallpaperHost and looks for the day or
 * night sky and background regions from Assets. The hour is faked by changing the default time
 * zone, which is restored after each test.
 */
package uistore.fieldsystem.sweetsshop_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.preference.ListPreference;

import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wallpaperhost.RecordingGL;
import wallpaperhost.WallpaperHost;

@RunWith(RobolectricTestRunner.class)
public class DayNightTest {
	private final WallpaperHost host = WallpaperHost.start(720, 1280, false);
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(zone);
	}

	/** Moves the device's clock to that hour by its time zone. */
	private static void atHour(int hour) {
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Picks a whole-hour offset in -12..11 that makes the local hour equal hour. Example: UTC
		// 15 and hour 6 give floorMod(3, 24) - 12 = -9, and 15 - 9 = 6.
		int offset = Math.floorMod(hour - utcHour + 12, 24) - 12;
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
	}

	private static void assertScene(int clock, List<RecordingGL.Sprite> frame) {
		// clock indexes the region arrays: 0 is day, 1 is night.
		assertNotNull(WallpaperHost.find(frame, Assets.myBgAir[clock]));
		assertNotNull(WallpaperHost.find(frame, Assets.myBG[clock]));
	}

	@Test
	public void choosingNightInTheSettingsScreenDrawsTheNightSceneNextFrame() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ListPreference list = (ListPreference) settings.findPreference("TimeScene_key");
		// Stored values are the strings "0", "1" and "2".
		assertArrayEquals(new CharSequence[] {"Day", "Night", "Automatic"}, list.getEntries());
		assertArrayEquals(new CharSequence[] {"0", "1", "2"}, list.getEntryValues());
		// Writes the preference, which reaches the engine through its change listener.
		list.setValue("1");
		WallpaperHost.idle();

		List<RecordingGL.Sprite> frame = host.frame();
		RecordingGL.Sprite sky = WallpaperHost.find(frame, Assets.myBgAir[1]);
		// The night sky is expected at base1 pixels 0,393, size 1024x392.
		assertArrayEquals(new int[] {0, 393, 1024, 392}, sky.atlas(Assets.base1));
		assertNotNull(WallpaperHost.find(frame, Assets.myBG[1]));
		assertNotNull(WallpaperHost.find(frame, Assets.myPendulum[4]));
		// No sprite of size 261x206 is drawn at night.
		assertNull(ScrollTapTest.sized(frame, 261, 206)); // no washing
	}

	@Test
	public void automaticFollowsTheClockAndSwitchesWhenTheHourCrosses() {
		atHour(22);
		host.engine.saveStringData("TimeScene_key", "2");
		// Hour 22 is night, 6 is day, and 18 is already night.
		assertScene(1, host.frame());
		atHour(6);
		assertScene(0, host.frame());
		atHour(18);
		assertScene(1, host.frame());
	}

	@Test
	public void anUnsetTimeSceneAlsoFollowsTheClock() {
		host.engine.saveStringData("TimeScene_key", "1");
		// Draws night first, so the later day scene must come from the clock and not from a
		// leftover state.
		host.frame();
		atHour(10);
		// Removes the key outside the engine, leaving it unset.
		RuntimeEnvironment.getApplication().getSharedPreferences(Action.SHARED_PREFS_NAME, Context.MODE_PRIVATE)
				.edit().remove("TimeScene_key").commit();
		assertScene(0, host.frame());
	}

	@Test
	public void switchingBackToDayShowsTheWashingAgain() {
		host.engine.saveStringData("TimeScene_key", "1");
		assertNull(ScrollTapTest.sized(host.frame(), 261, 206));
		host.engine.saveStringData("TimeScene_key", "0");
		List<RecordingGL.Sprite> frame = host.frame();
		// The 261x206 sprite returns by day.
		assertNotNull(ScrollTapTest.sized(frame, 261, 206));
		assertNotNull(WallpaperHost.find(frame, Assets.myBgAir[0]));
	}
}
