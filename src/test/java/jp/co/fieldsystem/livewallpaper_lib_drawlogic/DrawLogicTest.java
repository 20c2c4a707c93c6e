/*
 * Checks Animation's frame choice and SpriteBatcher's quad geometry. The Texture is built against
 * RecordingGL's GL10, which records each drawn quad's bounds, texture and atlas rectangle. The
 * texture is rebuilt before each test.
 */
package jp.co.fieldsystem.livewallpaper_lib_drawlogic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uistore.fieldsystem.sweetsshop_free.R;
import wallpaperhost.RecordingGL;

@RunWith(RobolectricTestRunner.class)
public class DrawLogicTest {
	private final RecordingGL recorder = new RecordingGL();
	private Texture texture;

	@Before
	public void loadTexture() {
		texture = new Texture(recorder.gl, RuntimeEnvironment.getApplication().getResources(), R.drawable.base1);
	}

	@Test
	public void animationLoopsInMode0AndStopsOnTheLastFrameInMode1() {
		TextureRegion a = new TextureRegion(texture, 0, 0, 10, 10);
		TextureRegion b = new TextureRegion(texture, 11, 0, 10, 10);
		TextureRegion c = new TextureRegion(texture, 22, 0, 10, 10);
		// Half-second frames: 0.6 s is frame 1 (b); 1.6 s is frame 3, which loops to 3 % 3 = 0 (a)
		// in mode 0 and clamps to 2 (c) in mode 1; 500 s stays on c.
		Animation animation = new Animation(0.5f, a, b, c);

		assertSame(b, animation.getKeyFrame(0.6f, 0));
		assertEquals(1, animation.nowImage);
		assertSame(a, animation.getKeyFrame(1.6f, 0));
		assertEquals(0, animation.nowImage);
		assertSame(c, animation.getKeyFrame(1.6f, 1));
		assertEquals(2, animation.nowImage);
		assertSame(c, animation.getKeyFrame(500, 1));
		assertEquals(2, animation.nowImage);
	}

	@Test
	public void drawSpriteFormsPlaceCornersAndShowTheRegion() {
		SpriteBatcher batcher = new SpriteBatcher(recorder.gl, 10);
		TextureRegion region = new TextureRegion(texture, 64, 128, 32, 16);
		batcher.beginBatch(texture);
		// Top-left 10,20 with size 30x40 covers x 10..40 and y 20..60.
		batcher.drawSprite(10, 20, 30, 40, region); // top-left corner
		// Centred at 100,100, it covers x 85..115 and y 80..120.
		batcher.drawSprite(100, 100, 30, 40, true, region); // centre
		// Top-left is 90,95 and the pivot (10,0) sits at 100,95; turning 90° maps the corners to x
		// 90..100 and y 85..105.
		batcher.drawSprite(100, 100, 20, 10, 90, 10, 0, true, region); // centre, turned about top middle
		batcher.endBatch();

		assertEquals(3, recorder.sprites.size());
		assertBounds(10, 20, 40, 60, recorder.sprites.get(0));
		assertBounds(85, 80, 115, 120, recorder.sprites.get(1));
		assertBounds(90, 85, 100, 105, recorder.sprites.get(2));
		assertEquals(texture.textureId, recorder.sprites.get(0).texture);
		// The recorded atlas rectangle must give back the region's pixel rectangle after the u/v
		// round trip.
		assertArrayEquals(new int[] {64, 128, 32, 16}, recorder.sprites.get(0).atlas(texture));
	}

	private static void assertBounds(float x1, float y1, float x2, float y2, RecordingGL.Sprite s) {
		// The 0.01 tolerance absorbs rounding from cos and sin.
		assertArrayEquals(new float[] {x1, y1, x2, y2}, new float[] {s.x1, s.y1, s.x2, s.y2}, 0.01f);
	}
}
