/*
 * Checks panning and tap mapping on a 720x1280 surface, with 1.25 px per scene unit and 576 units
 * on screen. scrolledTo sets an offset and draws 30 frames so the eased pan settles. Taps are
 * given in screen pixels as (scene x + pan) * 1.25 and must land on scene objects. The last test
 * checks the street light that toggles only at night.
 */
package uistore.fieldsystem.sweetsshop_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wallpaperhost.RecordingGL;
import wallpaperhost.WallpaperHost;

/** On a 720 x 1280 surface: 1.25 px a scene unit, 576 scene units across, easeX 0 to -448. */
@RunWith(RobolectricTestRunner.class)
public class ScrollTapTest {
	/**
	 * About 20 frames of 30% easing bring a 448-unit pan within half a unit, where it snaps; 30
	 * leaves a margin.
	 */
	private static WallpaperHost scrolledTo(float offset, boolean preview) {
		WallpaperHost host = WallpaperHost.start(720, 1280, preview);
		host.offset(offset);
		host.frames(30);
		return host;
	}

	@Test
	public void layersPanEasedWithTheOffsetAndAPreviewShowsTheMiddle() {
		WallpaperHost host = scrolledTo(0, false);
		assertEquals(0, WallpaperHost.find(host.frame(), Assets.myBG[0]).x1, 0.01f);
		host.offset(1);
		// After one frame the first easing step (-134.4) leaves the pan between the two ends.
		float eased = WallpaperHost.find(host.frame(), Assets.myBG[0]).x1;
		assertTrue(eased < 0 && eased > -448);
		List<RecordingGL.Sprite> end = host.frames(30);
		assertEquals(-448, WallpaperHost.find(end, Assets.myBG[0]).x1, 0.01f);
		for (float offset : new float[] {0, 1}) {
			List<RecordingGL.Sprite> frame = scrolledTo(offset, false).frame();
			for (RecordingGL.Sprite layer : new RecordingGL.Sprite[] {
					WallpaperHost.find(frame, Assets.myBgAir[0]), WallpaperHost.find(frame, Assets.myBgBottom)}) {
				// The sky and bottom layers must cover all 576 units at both ends of the scroll.
				assertTrue(layer.x1 <= 0 && layer.x2 >= 576);
			}
		}
		WallpaperHost preview = scrolledTo(1, true);
		// Preview shows the middle: 0.5 × -448.
		assertEquals(-224, WallpaperHost.find(preview.frame(), Assets.myBG[0]).x1, 0.01f);
	}

	@Test
	public void tapOnTheCakeAtAPanShowsAFirework() {
		WallpaperHost host = scrolledTo(1, false);
		assertNull(sized(host.frame(), 44, 46));
		// Scene x 930 at pan -448 is screen x 482 × 1.25 = 602.5.
		host.tap((930 - 448) * 1.25f, 250 * 1.25f);
		assertNotNull(sized(host.frame(), 44, 46));
	}

	@Test
	public void tapsMapFromScreenToSceneThroughThePan() {
		WallpaperHost host = scrolledTo(1, false);
		// 641 px is scene 512.8 only with no pan; at pan -448 it maps to 960.8, so the store keeps
		// atlas x 276.
		host.tap(641, 625); // where the store is at offset 0
		assertEquals(276, storeAtlasX(host.frame()));
		host.tap((513 - 448) * 1.25f, 625); // the store at offset 1
		assertEquals(538, storeAtlasX(host.frame()));
	}

	@Test
	public void aTapOnAPendulumHitsThroughTheSkyLayersPanAtBothEnds() {
		// pendulum 2 by day: 75 x 200 at scene x 528; the sky pans 0.6 times about the middle
		for (float offset : new float[] {0, 1}) {
			WallpaperHost host = scrolledTo(offset, false);
			// getEaseEach with anchor 1 and rate 0.6 about the pivot -224.
			float skyPan = -224 + (offset * -448 + 224) * 0.6f;
			// Aims at the middle of the 75-unit-wide pendulum.
			float screenX = (skyPan + 528 + 37.5f) * 1.25f;
			assertTrue(screenX > 0 && screenX < 720);
			host.tap(screenX, 50 * 1.25f);
			host.tap(screenX, 50 * 1.25f);
			float widest = 0;
			for (int i = 0; i < 20; i++) widest = Math.max(widest, WallpaperHost.find(host.frame(), Assets.myPendulum[2]).width());
			assertTrue("swing wider than 4 degrees at offset " + offset, widest > 93);
		}
	}

	@Test
	public void streetLightsToggleOnlyAtNight() {
		WallpaperHost host = scrolledTo(1, false);
		// Scene point (668, 790) shifted by the -448 pan.
		float x = (620 + 48 - 448) * 1.25f, y = 790 * 1.25f;
		host.tap(x, y);
		assertNotNull(WallpaperHost.find(host.frame(), Assets.myLight3[0]));
		host.engine.saveStringData("TimeScene_key", "1");
		// At night the light shows image 2, and each tap toggles between 2 and 1.
		assertNotNull(WallpaperHost.find(host.frame(), Assets.myLight3[2]));
		host.tap(x, y);
		assertNotNull(WallpaperHost.find(host.frame(), Assets.myLight3[1]));
		host.tap(x, y);
		assertNotNull(WallpaperHost.find(host.frame(), Assets.myLight3[2]));
	}

	private static int storeAtlasX(List<RecordingGL.Sprite> frame) {
		return sized(frame, 261, 228).atlas(Assets.base4)[0];
	}

	static RecordingGL.Sprite sized(List<RecordingGL.Sprite> frame, float width, float height) {
		// Exact float match on drawn size; returns the first match, or null if none.
		for (RecordingGL.Sprite s : frame) if (s.width() == width && s.height() == height) return s;
		return null;
	}
}
