package wallpaperhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import jp.co.fieldsystem.livewallpaper_lib.MyWallpaperService;
import jp.co.fieldsystem.livewallpaper_lib_drawlogic.Texture;
import jp.co.fieldsystem.livewallpaper_lib_drawlogic.TextureRegion;
import uistore.fieldsystem.sweetsshop_free.Action;
import uistore.fieldsystem.sweetsshop_free.Assets;

/**
 * STAND-IN for the wallpaper system and the GL thread (host program), run under Robolectric.
 * It creates the Action service and its engine, attaches the engine (preview or not), reports the
 * surface, its visibility, the home screen's x offset and taps, and plays the GL thread by calling
 * the engine's renderer callbacks with a RecordingGL. It is the README's start command:
 *   mvn -q test -Dtest=WallpaperHost [-Dhost.width=720] [-Dhost.height=1280] [-Dhost.frames=60]
 *     [-Dhost.offset=0.5] [-Dhost.preview=false] [-Dhost.taps=x,y@frame;...] [-Dhost.days=0]
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {
	/** Frame time of the played GL thread, in ms. */
	public static final int FRAME_MS = 33;

	public ServiceController<Action> controller;
	public MyWallpaperService.MyEngine engine;
	public final RecordingGL recorder = new RecordingGL();

	/** Creates the service and engine as the wallpaper system does and shows the engine's surface. */
	public static WallpaperHost start(int width, int height, boolean preview) {
		WallpaperHost host = new WallpaperHost();
		host.controller = Robolectric.buildService(Action.class).create();
		MyWallpaperService.MyEngine engine = (MyWallpaperService.MyEngine) host.controller.get().onCreateEngine();
		host.engine = engine;
		attach(engine, preview);
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		engine.onSurfaceCreated(host.recorder.gl, null);
		engine.onSurfaceChanged(host.recorder.gl, width, height);
		idle();
		return host;
	}

	/** What the wallpaper system's attach sets up for isPreview(): its engine wrapper. */
	private static void attach(WallpaperService.Engine engine, boolean preview) {
		try {
			Class<?> wrapperClass = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
			Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
			Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
			theUnsafe.setAccessible(true);
			Object wrapper = unsafeClass.getMethod("allocateInstance", Class.class).invoke(theUnsafe.get(null), wrapperClass);
			ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
			ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stores the trial start (and the first start's reset) of a wallpaper first started days ago. */
	public static void startedDaysAgo(Context context, int days) {
		context.getSharedPreferences(Action.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean("reset", true)
				.putLong(MyWallpaperService.TRIAL_START_KEY, System.currentTimeMillis() - days * 24L * 60 * 60 * 1000)
				.commit();
	}

	/** One frame of the GL thread, FRAME_MS after the last: the sprites it drew. */
	public List<RecordingGL.Sprite> frame() {
		ShadowSystemClock.advanceBy(Duration.ofMillis(FRAME_MS));
		recorder.sprites.clear();
		engine.onDrawFrame(recorder.gl);
		return new ArrayList<>(recorder.sprites);
	}

	public List<RecordingGL.Sprite> frames(int count) {
		List<RecordingGL.Sprite> last = null;
		for (int i = 0; i < count; i++) last = frame();
		return last;
	}

	/** The first sprite of a frame drawn from region, or null. */
	public static RecordingGL.Sprite find(List<RecordingGL.Sprite> frame, TextureRegion region) {
		for (RecordingGL.Sprite s : frame) {
			if (s.texture == region.texture.textureId && s.u1 == region.u1 && s.v1 == region.v1
					&& s.u2 == region.u2 && s.v2 == region.v2) return s;
		}
		return null;
	}

	/** The home screen's x offset. */
	public void offset(float xOffset) {
		engine.onOffsetsChanged(xOffset, 0, 0.25f, 0, 0, 0);
	}

	/** A tap in screen pixels. */
	public void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		engine.onTouchEvent(event);
		event.recycle();
	}

	public void setVisible(boolean visible) {
		engine.onVisibilityChanged(visible);
		idle();
	}

	public void destroy() {
		engine.onVisibilityChanged(false);
		engine.onDestroy();
		controller.destroy();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/*** The start command ***/
	@Test
	public void run() {
		int width = Integer.getInteger("host.width", 720);
		int height = Integer.getInteger("host.height", 1280);
		int frames = Integer.getInteger("host.frames", 60);
		int days = Integer.getInteger("host.days", 0);
		String taps = System.getProperty("host.taps", "");
		Application app = RuntimeEnvironment.getApplication();
		if (days > 0) startedDaysAgo(app, days);
		WallpaperHost host = start(width, height, Boolean.getBoolean("host.preview"));
		if (System.getProperty("host.offset") != null) host.offset(Float.parseFloat(System.getProperty("host.offset")));
		System.out.printf("Wallpaper started: surface %d x %d, preview %b, first started %d days ago%n",
				width, height, Boolean.getBoolean("host.preview"), days);
		report(app);
		for (int f = 1; f <= frames; f++) {
			boolean tapped = false;
			for (String tap : taps.split(";")) {
				String[] t = tap.split("[,@]");
				if (t.length == 3 && Integer.parseInt(t[2].trim()) == f) {
					host.tap(Float.parseFloat(t[0].trim()), Float.parseFloat(t[1].trim()));
					System.out.printf("Tap at (%s, %s) before frame %d%n", t[0].trim(), t[1].trim(), f);
					tapped = true;
				}
			}
			List<RecordingGL.Sprite> sprites = host.frame();
			if (f == 1 || f == frames || tapped) print(f, sprites);
		}
		host.destroy();
		System.out.println("Wallpaper destroyed");
		report(app);
	}

	private static void print(int frame, List<RecordingGL.Sprite> sprites) {
		Texture[] textures = {Assets.base1, Assets.base2, Assets.base3, Assets.base4, Assets.base5};
		System.out.printf("Frame %d: %d sprites%n", frame, sprites.size());
		for (RecordingGL.Sprite s : sprites) {
			for (int i = 0; i < textures.length; i++) {
				if (textures[i].textureId == s.texture) {
					int[] a = s.atlas(textures[i]);
					System.out.printf("  base%d %s atlas (%d, %d %d x %d)%n", i + 1, s, a[0], a[1], a[2], a[3]);
				}
			}
		}
	}

	/** What the wallpaper asked of the system since the last report. */
	private static void report(Application app) {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			System.out.printf("Notification: %s / %s / %s, opens %s%n", n.tickerText,
					n.extras.getCharSequence(Notification.EXTRA_TITLE), n.extras.getCharSequence(Notification.EXTRA_TEXT),
					shadowOf(n.contentIntent).getSavedIntent().getData());
		}
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) System.out.println("Service started: " + i.getComponent());
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) System.out.println("Activity started: " + i);
		for (Intent i : shadowOf(app).getBroadcastIntents()) System.out.println("Broadcast: " + i.getAction());
		shadowOf(app).clearBroadcastIntents();
	}
}
