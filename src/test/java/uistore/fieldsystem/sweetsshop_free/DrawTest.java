/*
 * Draws wallpaper frames through WallpaperHost on a 720x1280 surface. It checks that the five
 * textures are drawn in order, that the main scene regions appear, that sprites found by size
 * move, and that the train moves at a fixed speed. It also checks Obj's edge-inclusive,
 * scale-following hit test.
 */
package uistore.fieldsystem.sweetsshop_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.fieldsystem.livewallpaper_lib_drawlogic.TextureRegion;
import wallpaperhost.RecordingGL;
import wallpaperhost.WallpaperHost;

@RunWith(RobolectricTestRunner.class)
public class DrawTest {
	@Test
	public void frameDrawsTheFiveLayersAndTheSceneMoves() {
		// Not a preview, so the launcher offset drives the pan.
		WallpaperHost host = WallpaperHost.start(720, 1280, false);
		List<RecordingGL.Sprite> first = host.frame();

		List<Integer> layers = new ArrayList<>();
		// Keeps texture ids in first-drawn order, so the assertion checks draw order base1 to
		// base5.
		for (RecordingGL.Sprite s : first) if (!layers.contains(s.texture)) layers.add(s.texture);
		assertEquals(List.of(Assets.base1.textureId, Assets.base2.textureId, Assets.base3.textureId,
				Assets.base4.textureId, Assets.base5.textureId), layers);
		// Decoded without scaling, so its width is the file's 1024 px.
		assertEquals(1024, Assets.base1.width);
		for (TextureRegion region : new TextureRegion[] {Assets.myBgAir[0], Assets.myBG[0], Assets.myBGTop,
				Assets.myTrain, Assets.myTree, Assets.myMacaroon, Assets.myCakehouse, Assets.myBgBottom}) {
			assertNotNull(WallpaperHost.find(first, region));
		}
		float trainX = WallpaperHost.find(first, Assets.myTrain).x1;
		// Sprites with no region of their own are found by drawn size.
		float boyX = ScrollTapTest.sized(first, 92, 141).x1;
		int[] girlCell = ScrollTapTest.sized(first, 97, 138).atlas(Assets.base4);
		assertEquals(97, girlCell[2]);
		assertEquals(138, girlCell[3]);
		// Two frames, so that a walker that starts on its left bound has turned and moved too.
		assertNotEquals(boyX, ScrollTapTest.sized(host.frames(2), 92, 141).x1, 0.1f);
		List<RecordingGL.Sprite> later = host.frames(8);
		// One frame, then 2, then 8 gives 10 frames after the first, at 0.1 scene units per ms.
		assertEquals(trainX + 10 * WallpaperHost.FRAME_MS * 0.1f, WallpaperHost.find(later, Assets.myTrain).x1, 0.01f);
	}

	@Test
	public void objIsTouchIncludesItsEdgesAndFollowsItsScale() {
		// Covers x 5..15 and y 5..25, edges included.
		Obj obj = new Obj(10, 20);
		obj.nowX = 5;
		obj.nowY = 5;
		assertTrue(obj.isTouch(5, 5));
		assertTrue(obj.isTouch(15, 25));
		assertFalse(obj.isTouch(4.9f, 10));
		assertFalse(obj.isTouch(15.1f, 10));
		assertFalse(obj.isTouch(10, 25.1f));
		obj.nowScaleX = 2;
		// Scale 2 widens it to x 5..25.
		assertTrue(obj.isTouch(25, 10));
	}
}
