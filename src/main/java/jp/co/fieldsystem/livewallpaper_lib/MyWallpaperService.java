/*
 * Runs an OpenGL ES 1.0 live wallpaper. Each engine makes a GLSurfaceView that draws into the
 * wallpaper's own surface and sets itself as that view's renderer. It forwards lifecycle events,
 * touches and preference changes to abstract hooks that a subclass implements. On each frame it
 * clears to the background colour, eases the horizontal pan toward a target taken from the
 * launcher offset (or the preview or start fraction), and passes elapsed times and the pan to
 * custom2DAction. Preferences live in the file named by prefName(), which also holds the free
 * trial's start time; trialFunc runs once the trial has run out.
 */
package jp.co.fieldsystem.livewallpaper_lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL ES 1.0 live wallpaper base. The engine is the GL renderer and calls the wallpaper's hooks;
 * it also keeps the wallpaper's preferences, the scroll of its scene and its free trial.
 */
public abstract class MyWallpaperService extends WallpaperService {
	/** Preference key of the time the free trial started (ms since the epoch). */
	public static final String TRIAL_START_KEY = "trial_start";
	/** Length of the free trial. */
	public static final long TRIAL_MILLIS = 2L * 24 * 60 * 60 * 1000;
	/**
	 * Fixed id, so a later setTaskBarMessage replaces the earlier notification instead of adding
	 * one.
	 */
	private static final int NOTIFICATION_ID = 1;
	/** Share of the remaining distance the eased pan moves each frame. */
	private static final float EASE_RATE = 0.3f;

	/**
	 * Fields are written by engine callbacks and read by the renderer callbacks, which
	 * GLSurfaceView runs on its own GL thread.
	 */
	public abstract class MyEngine extends Engine
			implements GLSurfaceView.Renderer, SharedPreferences.OnSharedPreferenceChangeListener {
		/**
		 * Source of resources, preferences and system services; the constructor sets it.
		 */
		public Context myContext;
		private EngineView glView;

		/**
		 * Fraction that stands in for the launcher offset while isPreview() is true.
		 */
		private float previewX;
		/**
		 * Scene size in scene units: viewHeight fixes the scale in getUiPer and viewWidth fixes
		 * how far the scene can pan.
		 */
		private float viewWidth;
		private float viewHeight;
		/**
		 * Offset fraction used until the launcher first reports an offset.
		 */
		private float startX;
		private int bgColor;
		/**
		 * While false, easeX jumps to its target on every frame.
		 */
		private boolean easing;
		private boolean offsetReported;
		private float xOffset;
		private float yOffset;
		/**
		 * Current pan in scene units, from 0 at the scene's left end down to maxPan() at its right
		 * end; drawing, touch mapping and getEaseEach all read it.
		 */
		private float easeX;
		private int surfaceWidth;
		private int surfaceHeight;
		/**
		 * Both are SystemClock.uptimeMillis values and are reset in onSurfaceCreated, so the times
		 * passed to custom2DAction restart with each new GL surface.
		 */
		private long startTime;
		private long lastTime;
		/**
		 * Visibility changes check the trial only after setTrial has set this.
		 */
		private boolean trialSet;

		public MyEngine(Context context) {
			myContext = context;
			// Defaults: no scene size (scale 1, no pan), black background, no easing.
			unsetAll();
		}

		/** Hooks of the wallpaper. */
		public abstract void startAction(GL10 gl);
		/**
		 * Runs on the GL thread after the projection is rebuilt and before easeX is snapped to the
		 * new target.
		 */
		public abstract void reStartAction(int width, int height);
		/**
		 * nowTime is ms since the surface was created and oneTime is ms since the previous frame
		 * (0 on the first frame); xOffset is the shown fraction, not pixels.
		 */
		public abstract void custom2DAction(GL10 gl, long nowTime, long oneTime, float xOffset, float yOffset, float easeX);
		/**
		 * x and y are in scene units, and x has the pan taken out, so it is a position in the
		 * whole scene rather than on the screen.
		 */
		public abstract void touchAction(int action, int x, int y);
		/**
		 * Looked up on each preference access, so onCreate and onDestroy register and unregister
		 * on the same file only if this returns the same name each time.
		 */
		public abstract String prefName();
		/**
		 * Called for every changed key of the prefName() file, including writes made through the
		 * save methods below.
		 */
		public abstract void prefChangeAction(String key);
		/**
		 * Called when the trial has run out, from setTrial and from each later show of the
		 * wallpaper.
		 */
		public abstract void trialFunc();

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Without this the engine gets no onTouchEvent calls, so touchAction never runs.
			setTouchEventsEnabled(true);
			preferences().registerOnSharedPreferenceChangeListener(this);
			// EngineView.getHolder makes the view render into this engine's surface.
			glView = new EngineView(myContext);
			// Keeps the EGL context across onPause, so textures made in startAction can survive a
			// hide and a later show.
			glView.setPreserveEGLContextOnPause(true);
			// Starts the view's GL thread, which calls onSurfaceCreated, onSurfaceChanged and
			// onDrawFrame.
			glView.setRenderer(this);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			preferences().unregisterOnSharedPreferenceChangeListener(this);
			// Detaching the view stops its GL thread.
			if (glView != null) glView.end();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (glView != null) {
				// Pausing stops rendering while the wallpaper is hidden.
				if (visible) glView.onResume(); else glView.onPause();
			}
			// Checked on each show, so a trial that runs out while the wallpaper is in use still
			// reaches trialFunc.
			if (visible && trialSet && trialOver()) trialFunc();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
			this.xOffset = xOffset;
			this.yOffset = yOffset;
			// From now on shownX uses xOffset rather than startX.
			offsetReported = true;
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// Example: at 1.25 px per scene unit and easeX -448, a tap at x 602.5 px gives 482 -
			// (-448) = 930.
			touchAction(event.getAction(), (int) (event.getX() / getUiPer() - easeX), (int) (event.getY() / getUiPer()));
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			prefChangeAction(key);
		}

		/*** Renderer ***/
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			// Both clocks restart, so the first frame gets oneTime 0.
			startTime = lastTime = SystemClock.uptimeMillis();
			startAction(gl);
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			surfaceWidth = width;
			surfaceHeight = height;
			gl.glViewport(0, 0, width, height);
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			// Top is 0 and bottom is height, so y grows downward as it does on screen.
			gl.glOrthof(0, width, height, 0, 1, -1);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			reStartAction(width, height);
			// Snaps the pan so that a size change doesn't ease across the scene.
			easeX = panTarget();
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			long now = SystemClock.uptimeMillis();
			float target = panTarget();
			// Each frame moves 30% of the distance left, then snaps once within half a unit. From
			// 0 toward -448: -134.4, then -228.5, and so on.
			easeX = easing && Math.abs(target - easeX) > 0.5f ? easeX + (target - easeX) * EASE_RATE : target;
			// Channels 0..255 are divided by 255 to get GL's 0..1 range.
			gl.glClearColor(Color.red(bgColor) / 255f, Color.green(bgColor) / 255f, Color.blue(bgColor) / 255f, Color.alpha(bgColor) / 255f);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			gl.glEnable(GL10.GL_TEXTURE_2D);
			// lastTime is updated after the hook, so the next oneTime covers this whole frame.
			custom2DAction(gl, now - startTime, now - lastTime, shownX(), yOffset, easeX);
			lastTime = now;
		}

		/*** View settings ***/
		public void unsetAll() {
			// With a zero size, getUiPer returns 1 and maxPan returns 0, so nothing pans until
			// setViewSize is called.
			previewX = 0;
			viewWidth = 0;
			viewHeight = 0;
			startX = 0;
			bgColor = Color.BLACK;
			easing = false;
		}

		public void setPreviewX(float x) {
			// Multiplies maxPan() the same way an offset does, so 0.5 shows the middle.
			previewX = x;
		}

		public void setViewSize(float width, float height, float startX) {
			viewWidth = width;
			viewHeight = height;
			// startX is a fraction, not a position.
			this.startX = startX;
		}

		public void setBgColor(int argb) {
			bgColor = argb;
		}

		public void setAllEasing() {
			// Only turns easing on; unsetAll turns it back off.
			easing = true;
		}

		/** Scale from scene units to surface pixels. */
		public float getUiPer() {
			// Example: a 1280 px surface and viewHeight 1024 give 1.25; before both are known it
			// returns 1, which avoids dividing by zero.
			return viewHeight > 0 && surfaceHeight > 0 ? surfaceHeight / viewHeight : 1;
		}

		/**
		 * Pan of a layer that moves rate times as fast as the main layer.
		 * @param anchor 1: about the middle of the scroll, otherwise about its left end
		 */
		public float getEaseEach(float rate, int anchor) {
			// Anchor 1 makes the layer match the main pan at mid-scroll. With maxPan -448 and rate
			// 0.6, easeX 0 gives -89.6 and easeX -448 gives -358.4.
			float pivot = anchor == 1 ? maxPan() / 2 : 0;
			return pivot + (easeX - pivot) * rate;
		}

		private float shownX() {
			// Preview wins over any reported offset.
			if (isPreview()) return previewX;
			return offsetReported ? xOffset : startX;
		}

		/** The pan at the right end of the scroll (0 or less). */
		private float maxPan() {
			// Visible scene width: 720 px / 1.25 = 576 units.
			float shown = surfaceWidth / getUiPer();
			// Example: viewWidth 1024 gives -(1024 - 576) = -448; a scene no wider than the screen
			// never pans.
			return viewWidth > shown ? -(viewWidth - shown) : 0;
		}

		private float panTarget() {
			// Offset 0..1 maps to 0..maxPan(); 0.5 gives -224 when maxPan is -448.
			return maxPan() * shownX();
		}

		/*** Preferences ***/
		public boolean readBooleanData(String key) {
			// Missing keys read as false.
			return preferences().getBoolean(key, false);
		}

		public void saveBooleanData(String key, boolean value) {
			// commit writes before it returns, and the change also reaches prefChangeAction
			// through the listener.
			preferences().edit().putBoolean(key, value).commit();
		}

		public String readStringData(String key) {
			return preferences().getString(key, "");
		}

		public void saveStringData(String key, String value) {
			preferences().edit().putString(key, value).commit();
		}

		public void allDeletePrefData() {
			// Also removes TRIAL_START_KEY, so the next setTrial starts a new trial.
			preferences().edit().clear().commit();
		}

		private SharedPreferences preferences() {
			return myContext.getSharedPreferences(prefName(), Context.MODE_PRIVATE);
		}

		/*** Free trial ***/
		public void setTrial() {
			// A stored 0 means not started; later calls keep the first start time.
			if (preferences().getLong(TRIAL_START_KEY, 0) == 0) {
				preferences().edit().putLong(TRIAL_START_KEY, System.currentTimeMillis()).commit();
			}
			trialSet = true;
			// Checks right away as well, so an expired trial doesn't wait for the next show.
			if (trialOver()) trialFunc();
		}

		private boolean trialOver() {
			// Compares the elapsed wall-clock ms against TRIAL_MILLIS (172,800,000).
			return System.currentTimeMillis() - preferences().getLong(TRIAL_START_KEY, 0) >= TRIAL_MILLIS;
		}

		public void setTaskBarMessage(int icon, String appName, String title, String message, String url) {
			NotificationManager manager = (NotificationManager) myContext.getSystemService(Context.NOTIFICATION_SERVICE);
			String channel = myContext.getPackageName();
			// The package name is the channel id; creating the channel again on later calls is
			// allowed.
			manager.createNotificationChannel(new NotificationChannel(channel, appName, NotificationManager.IMPORTANCE_DEFAULT));
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// Tapping the notification opens url with ACTION_VIEW.
			PendingIntent open = PendingIntent.getActivity(myContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			Notification notification = new Notification.Builder(myContext, channel)
					.setSmallIcon(icon)
					.setTicker(appName)
					.setContentTitle(title)
					.setContentText(message)
					.setContentIntent(open)
					.setAutoCancel(true)
					.build();
			manager.notify(NOTIFICATION_ID, notification);
		}

		/** GL view that draws into the engine's surface on its own GL thread. */
		private class EngineView extends GLSurfaceView {
			EngineView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				// GLSurfaceView builds its EGL surface from getHolder(), so returning the engine's
				// holder makes it draw into the wallpaper.
				return getSurfaceHolder();
			}

			void end() {
				// The view is never attached to a window, so this call is what stops its GL
				// thread.
				onDetachedFromWindow();
			}
		}
	}
}
