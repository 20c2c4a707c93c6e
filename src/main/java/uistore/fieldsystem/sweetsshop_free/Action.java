/*
 * Runs an animated live-wallpaper scene of a shop street, drawn with OpenGL through a sprite
 * batcher on a fixed 1024×1024 design canvas. startAction prepares billing and analytics, loads
 * textures and objects, then applies stored preferences. Each frame, custom2DAction advances every
 * per-object state machine (the mf* methods) and then draws five texture layers in order.
 * touchAction moves those state machines into their action scenes. The draw code clears each
 * object's imageStartFlag when its animation reaches a set frame, and that is what lets a waiting
 * scene continue. Without a subscription, trialFunc sets m2day_flag, which freezes and hides the
 * characters and fireworks and starts a banner check service.
 */
package uistore.fieldsystem.sweetsshop_free;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.service.wallpaper.WallpaperService;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Calendar;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import jp.co.fieldsystem.analytics.MyAnalytics;
import jp.co.fieldsystem.analytics.MyAnalyticsWallpaper;
import jp.co.fieldsystem.billing.BillingPreferencesEdit;
import jp.co.fieldsystem.billing.CheckSubscriptionsStatus;
import jp.co.fieldsystem.livewallpaper_lib.MyWallpaperService;
import jp.co.fieldsystem.livewallpaper_lib_drawlogic.SpriteBatcher;
import jp.co.fieldsystem.livewallpaper_lib_drawlogic.TextureRegion;

/**
 * Live wallpaper service whose only job here is to hand out ActionEngine instances; the shared
 * preference file name is exposed through prefName.
 */
public class Action extends MyWallpaperService {
	/*****************************************************************
	 *定数
	 * ***************************************************************/
	/**
     * 標準のSharedPreferencesファイル名
     */
    public static String SHARED_PREFS_NAME = "uistore.fieldsystem.sweetsshop_free";

	@Override
	public WallpaperService.Engine onCreateEngine() {
		// Each engine receives the application context rather than this service, so it is not tied
		// to the lifetime of a single engine.
		return new ActionEngine(getApplicationContext());
	}
	/**
	 * Holds all scene state for one wallpaper instance. Fields are written from the frame callback
	 * (custom2DAction) and the touch callback (touchAction) without locking, so both must run on
	 * the same rendering thread for the state machines to stay consistent.
	 */
	class ActionEngine extends MyWallpaperService.MyEngine {
		/**
		 * Created in startAction and stopped in onDestroy; reStartAction calls checkEvent on it,
		 * so startAction must have run first.
		 */
		public MyAnalytics analytics;
		/*****************************************************************
		 *定数
		 *****************************************************************/
		/**画面上のピクセルサイズ**/
		private static final int dispWidth = 1024;
		/**
		 * All sprite positions in this class are in this 1024×1024 design space and are scaled to
		 * the screen with getUiPer() in custom2DAction.
		 */
		private static final int dispHeight = 1024;
		/**
		 * Larger side of the surface, set by reStartAction; it is used only to centre the canvas
		 * vertically in landscape.
		 */
		private int nowDispHeight = dispHeight;
		
		/*****************************************************************
		 *乱数
		 *****************************************************************/
		Random rand = new Random();
		/*****************************************************************
		 *オブジェ定義
		 *****************************************************************/
		private Obj myBgAir;
		private Obj myBgTop;
		private Obj myBg;
		private Obj myBgBottom;
		private Obj myWashing;
		private Obj myCake;
		/**
		 * Seven firework sprites, one for each entry of firePoint in load and of the jitter tables
		 * in mfFire; the three arrays must stay the same length.
		 */
		private Obj[] myFire = new Obj[7];
		private Obj myMister;
		private Obj[] myPendulum = new Obj[4];
		private Obj[] myLight = new Obj[4];
		private Obj myLady;
		private Obj[] myTrain_chara = new Obj[3];
		private Obj myTrain;
		private Obj myStore;
		private Obj[] mySmoke = new Obj[3];
		private Obj myBoy;
		private Obj myDog;
		private Obj myGirl;
		private Obj myCat;
		private Obj myDuckA;
		private Obj myDuckB;
		/*****************************************************************
		 *ステート変数
		 *****************************************************************/
		private int mFire_frame;
		/**
		 * Fireworks alternate between scene 0 and scene 1; mFire_frame accumulates milliseconds
		 * between the switches.
		 */
		private int mFire_scene;
		private int[] mTrain_frame = new int[3];
		private int[] mTrain_scene = new int[3];
		private int mSmoke_scene;
		private int mSmoke_frame;
		private int[] mPendulum_vx = new int[4];
		private float[] mPendulum_a = new float[4];
		private int mPendulum_scene;
		private float mMister_vx;
		private int mMister_scene;
		private float mLady_vx;
		private int mLady_scene;
		private float mDuckA_vx;
		private float mDuckA_vy;
		private int mDuckA_scene;
		private float mDuckB_vx;
		private float mDuckB_vy;
		private int mDuckB_scene;
		private float mDog_vx;
		private int mDog_scene;
		private float mCat_vx;
		private int mCat_scene;
		private float mGirl_vx;
		private int mGirl_scene;
		private float mBoy_vx;
		private int mBoy_scene;
		private int mDuck_scene;
		/**
		 * Seconds since each object's animation was last started; the touch handlers reset them to
		 * 0 so a one-shot animation begins at its first frame.
		 */
		float stateTimeWashing;
		float stateTimeStore;
		float stateTimeBoy;
		float stateTimeDog;
		float stateTimeGirl;
		float stateTimeCat;
		float stateTimeDuckA;
		float stateTimeDuckB;
		float stateTimeMister;
		float stateTimeLady;
		/**
		 * 99 cannot equal any HOUR_OF_DAY value, so the first frame in automatic mode always
		 * recomputes mClock; prefChangeAction sets it back to 99 to force the same recalculation.
		 */
		private int mHour_before=99;
		/**
		 * Indexes pendulumImage and the pendulum tables as [mClock], so it must be 0 or 1 by the
		 * time custom2DAction draws. The value 2 is only the starting value before a mode or the
		 * hour has set it.
		 */
		private int mClock=2;//0:昼、1:夜、2:セットなし
		/**
		 * Starting value 99 differs from every mClock value, so the first frame always runs mfBg
		 * and mfLight and resets the pendulum and duck scenes.
		 */
		private int mClock_before=99;
		/**
		 * Time mode mirrored from the "TimeScene_key" preference: 0 fixed day, 1 fixed night, 2
		 * follow the device clock.
		 */
		private int mTimeScene_key=2;
		/**
		 * True while trialFunc finds no subscription; while it is set, fireworks, characters and
		 * the extra train and smoke sprites are neither updated nor drawn, and touches are
		 * ignored.
		 */
		private boolean m2day_flag = false;
		
		/**
		 * Whether the banner check service has already been started by trialFunc; cleared at
		 * random to start it again.
		 */
		private boolean isAlert = false;
		
        /*******************************************************************
         * コンストラクタ
         * @param context 基底のコンテキスト
         *******************************************************************/
        public ActionEngine(Context context) {
			// Passes the context up to the base engine; the code here reads it back as myContext.
			super(context);
		}
        
    	/**
    	 * Created in startAction with room for 3000 sprites per batch; it is null until then, so
    	 * no drawing may happen before startAction.
    	 */
    	SpriteBatcher batcher;

		/*****************************************************************
         * 初期化処理
         * @param gl
         *****************************************************************/
		@Override
		public void startAction(GL10 gl) {
			// Runs the subscription status check before any billing preference is read below.
			CheckSubscriptionsStatus check = new CheckSubscriptionsStatus(myContext);
			check.checkHAStatus();
			analytics = new MyAnalyticsWallpaper(getApplicationContext(),this);
			analytics.startAnalytics();
			IntentFilter intentFilterSC = new IntentFilter(getPackageName()+".STATUS_CODE");
			// Listens for the package-specific STATUS_CODE broadcast that drives the banner
			// WebView in ReceiverSC; onDestroy unregisters it.
			Action.this.registerReceiver(ReceiverSC, intentFilterSC);
			unsetAll();
			// First-run handling: when the "reset" flag is missing, all stored preferences are
			// wiped once and a default time mode is written. Subscribers get automatic day/night
			// ("2"), others fixed day ("0").
			if(!readBooleanData("reset")){
				allDeletePrefData();
				saveBooleanData("reset", true);
				BillingPreferencesEdit bpe = new BillingPreferencesEdit(getApplicationContext());
				if(bpe.readProductIdStatus("subscriptions001")){
					saveStringData("TimeScene_key", "2");
				}else{
					saveStringData("TimeScene_key", "0");
				}
			}
			setPreviewX(0.5f);
			// Fixes the logical view to 1024×1024; the last argument matches the preview x
			// position set just above.
			setViewSize(dispWidth, dispHeight, 0.5f);
			setBgColor(0xfffffeec);
			setAllEasing();
			Resources r = myContext.getResources();
			// Textures must be loaded into this GL context before the batcher or any TextureRegion
			// is used.
			Assets.load(gl, r);
			batcher = new SpriteBatcher(gl, 3000);
			// load() builds the objects and ends by applying the stored time mode, so it must
			// follow the preference reset above.
			load();
		    
			// Runs the trial check after everything is loaded, because trialFunc reads and resets
			// scene fields that load has just created.
			setTrial();
		}
        /*******************************************************************
		 * 表示サイズが変わった時に実行されるメソッド
		 * 縦横の大きい方を表示高さとして保持し、課金状態に応じて状態を切り替える
		 *　@param width : 変化した横サイズ
		 *　@param height : 変化した縦サイズ
		 *******************************************************************/
		@Override
		public void reStartAction(int width, int height){
			// Keeps the larger dimension whatever the orientation; for example 1080×1920 and
			// 1920×1080 both give 1920.
			if(width>height){
				nowDispHeight = width;
			}else{
				nowDispHeight = height;
			}
			BillingPreferencesEdit bpe = new BillingPreferencesEdit(getApplicationContext());
			// A subscriber coming out of trial mode gets automatic time and every character scene
			// set back to 0, so each one respawns at a random position on the next frame.
			if(bpe.readProductIdStatus("subscriptions001")){
				if(m2day_flag){
					saveStringData("TimeScene_key", "2");
					mTimeScene_key = 2;
					mMister_scene=0;
					mLady_scene=0;
					mBoy_scene=0;
					mGirl_scene=0;
					mDog_scene=0;
					mCat_scene=0;
					mDuckA_scene=0;
					mDuckB_scene=0;
					for(int i=0;i<myTrain_chara.length;i++){
						mTrain_scene[i]=0;
					}
					mFire_scene=0;
				}
				m2day_flag = false;
			}else{
				// Without a subscription the mode is forced to fixed day, overriding any stored
				// preference until the next preference change.
				mTimeScene_key = 0;
				mClock = 0;
			}
			// Requires analytics to exist, which holds only after startAction has run.
			analytics.checkEvent();
		}
        /**
         * Releases analytics and the broadcast receiver when the engine is torn down.
         */
        @Override
        public void onDestroy(){
        	super.onDestroy();
        	if(analytics!=null){
        		analytics.stopAnalytics();
        	}
			// unregisterReceiver throws IllegalArgumentException if the receiver was never
			// registered (for example when startAction never ran), so the error is swallowed.
			try {
				unregisterReceiver(ReceiverSC);
			} catch (Exception e2) {}
        }
		/*****************************************************************
         * Termianl動作を記述するメソッド
         * @param nowTime アプリ起動からの時間
         * @param oneTime 前回の描写からの時間
         * @param xOffset ドラッグ時のx座標のオフセット量(ただ一度だけ動いたときの値)
         * @param yOffset ドラッグ時のy座標のオフセット量(ただ一度だけ動いたときの値)
         * @param easeX　easeを数値化したもの
		 *****************************************************************/
		@Override		
		public void custom2DAction
		(GL10 gl,long nowTime,long oneTime,float xOffset,float yOffset,float easeX) {
			// 前回描画からの経過時間(50を上限とする)
			long tmpTime = Math.min(oneTime, 50);
			
			// Separate parallax offsets: the foreground moves with factor 1.2 and the sky with 0.6
			// relative to the main layers, which use easeX.
			float easeBgBottom = getEaseEach(1.2f, 1);
			float easeBgAir = getEaseEach(0.6f, 1);
			
			///////////////////////////////////////////////////
			//フレーム用ステート変数
			///////////////////////////////////////////////////
			stateTimeWashing += tmpTime/1000f;
			// Each timer advances by the clamped step, so a 120 ms gap adds only 0.05 s and
			// animations do not jump after a stall.
			stateTimeStore += tmpTime/1000f;
			stateTimeBoy += tmpTime/1000f;
			stateTimeDog += tmpTime/1000f;
			stateTimeGirl += tmpTime/1000f;
			stateTimeCat += tmpTime/1000f;
			stateTimeDuckA += tmpTime/1000f;
			stateTimeDuckB += tmpTime/1000f;
			stateTimeMister += tmpTime/1000f;
			stateTimeLady += tmpTime/1000f;
			
			/*****************************************************************
			 *ここから各種拡縮処理
			 *****************************************************************/			
			Configuration config = getApplicationContext().getResources().getConfiguration();
			// In landscape the square canvas is shifted vertically to centre it. The shift is
			// -(1024 - nowDispHeight·getUiPer())/2, so a scaled height of 768 moves it up by 128
			// units. It is applied before glScalef, so it is in screen units.
			if(config.orientation == Configuration.ORIENTATION_LANDSCAPE){
				gl.glTranslatef(easeX, -(dispHeight - nowDispHeight*getUiPer())/2,0);
			}
			
			/*****************************************
			 *画像の自動切り替え準備
			 *****************************************/
			if(mTimeScene_key == 2){
				// Automatic mode: hours 6 to 17 are day (mClock 0) and all others are night (1),
				// so 17:59 is day and 18:00 is night. The check runs only when the hour changes.
				Calendar cal = Calendar.getInstance();
				int hour = cal.get(Calendar.HOUR_OF_DAY );
				if (hour != mHour_before) {
					if ((6 <= hour) && (hour < 18)) {
						mClock = 0;
					}else{
						mClock = 1;
					}
				}
				mHour_before = hour;
			}
			boolean updateFlag = false;
			// A day/night change resets the pendulum and duck scenes to 0, so they reload the
			// sizes and positions for the new time of day.
			if(mClock!=mClock_before){
				updateFlag = true;
				mPendulum_scene=0;
				mDuck_scene=0;
			}
			// Background and street light images are swapped only on a change, so a light the user
			// toggled at night keeps its state until the next transition.
			if(updateFlag){
				mfBg();
				mfLight();
				mClock_before=mClock;
			}
			// The pendulums, train and smoke keep moving in trial mode; the block below is skipped
			// while m2day_flag is set.
			mfPendulum(tmpTime);
			mfTrain(tmpTime);
			mfSmoke(tmpTime);
			// Fireworks, walking characters and ducks are frozen in trial mode and are not drawn
			// either.
			if(!m2day_flag){
				mfFire(tmpTime);
				mfMister(tmpTime);
				mfLady(tmpTime);
				mfBoy(tmpTime);
				mfDog(tmpTime);
				mfGirl(tmpTime);
				mfCat(tmpTime);
				mfDuck(tmpTime);
			}
			/*****************************************************************
			 *レイヤー1：青背景
			 *****************************************************************/
			gl.glEnable(GL10.GL_BLEND);//透明処理
			// Blending with GL_ONE and GL_ONE_MINUS_SRC_ALPHA expects textures with premultiplied
			// alpha.
			gl.glBlendFunc (GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

			// Everything after this point is given in 1024-unit design coordinates and scaled
			// uniformly to the screen.
			gl.glScalef (getUiPer(), getUiPer(), 0);//拡大率を設定

			batcher.beginBatch(Assets.base1);
			// Sky layer; it scrolls with the slower easeBgAir parallax, and its image index is
			// mClock as set by mfBg.
			batcher.drawSprite(
					0+easeBgAir,
					0,
					dispWidth,
					392,
					Assets.myBgAir[myBgAir.nowImage]);
			//pendulum
			int[][] pendulumImage = {
					{0,1,2,3},
					{0,4,5,6},
					};
			// Each pendulum is positioned by its centre (nowX plus half its width) and drawn with
			// its swing angle nowDegrees. The image comes from row mClock of pendulumImage, so the
			// day and night sets differ from the second sprite on.
			batcher.drawSprite(
					easeBgAir+myPendulum[0].nowX+(myPendulum[0].getWidth()/2),
					myPendulum[0].nowY + (myPendulum[0].getHeight()/2),
					myPendulum[0].getWidth(),
					myPendulum[0].getHeight(),
					myPendulum[0].nowDegrees,
					myPendulum[0].getWidth()/2,
					0,
					true,
					Assets.myPendulum[pendulumImage[mClock][0]]);
			batcher.drawSprite(
					easeBgAir+myPendulum[1].nowX+(myPendulum[1].getWidth()/2),
					myPendulum[1].nowY + (myPendulum[1].getHeight()/2),
					myPendulum[1].getWidth(),
					myPendulum[1].getHeight(),
					myPendulum[1].nowDegrees,
					myPendulum[1].getWidth()/2,
					0,
					true,
					Assets.myPendulum[pendulumImage[mClock][1]]);
			batcher.drawSprite(
					easeBgAir+myPendulum[2].nowX+(myPendulum[2].getWidth()/2),
					myPendulum[2].nowY + (myPendulum[2].getHeight()/2),
					myPendulum[2].getWidth(),
					myPendulum[2].getHeight(),
					myPendulum[2].nowDegrees,
					myPendulum[2].getWidth()/2,
					0,
					true,
					Assets.myPendulum[pendulumImage[mClock][2]]);
			batcher.drawSprite(
					easeBgAir+myPendulum[3].nowX+(myPendulum[3].getWidth()/2),
					myPendulum[3].nowY + (myPendulum[3].getHeight()/2),
					myPendulum[3].getWidth(),
					myPendulum[3].getHeight(),
					myPendulum[3].nowDegrees,
					myPendulum[3].getWidth()/2,
					0,
					true,
					Assets.myPendulum[pendulumImage[mClock][3]]);
			// Each layer has its own texture atlas, so each batch is ended before the next texture
			// is bound. Layers drawn later appear in front.
			batcher.endBatch();
			
			/*****************************************************************
			 *レイヤー2：背景
			 *****************************************************************/
			batcher.beginBatch(Assets.base2);
			// Main background, 640 units tall starting at y 384, with the day or night image
			// chosen by mfBg.
			batcher.drawSprite(
					0+easeX,
					384,
					dispWidth,
					640,
					Assets.myBG[myBg.nowImage]);
			batcher.endBatch();
			/*****************************************************************
			 *レイヤー3：基本オブジェ
			 *****************************************************************/
			batcher.beginBatch(Assets.base3);
			// The top overlay's y comes from myBgTop (88 from load).
			batcher.drawSprite(
					0+easeX,
					myBgTop.nowY,
					dispWidth,
					357,
					Assets.myBGTop);
			//洗濯もの
			if (myWashing.visible) {
				// Washing plays its animation from stateTimeWashing only after a touch; otherwise
				// it stays on the frame for time 0.
				TextureRegion frame;
				if (myWashing.imageStartFlag) {
					frame =  Assets.myWashing.getKeyFrame(stateTimeWashing,1);
				}else{
					frame =  Assets.myWashing.getKeyFrame(0,1);
				}
				batcher.drawSprite(myWashing.nowX+easeX,
						myWashing.nowY,
						myWashing.getWidth(), 
						myWashing.getHeight(), frame);
				// Reads the animation's current index after the frame fetch. Reaching index 4 ends
				// the one-shot play, and the next frame falls back to the time-0 frame.
				myWashing.nowImage = Assets.myWashing.nowImage;
				if(myWashing.nowImage==4){
					myWashing.imageStartFlag = false;
					
				}
			}
			//花火
			if(!m2day_flag){
				// Only the fireworks switched on by touching the cake are drawn; each one uses its
				// own texture row i and its alternating image 0 or 1.
				for(int i=0;i<myFire.length;i++){
					if(myFire[i].visible){
						batcher.drawSprite(myFire[i].nowX+easeX,
								myFire[i].nowY,
								myFire[i].getWidth(), myFire[i].getHeight(), Assets.myFire[i][myFire[i].nowImage]);
					}
				}
			}
			//ミスター
			if(!m2day_flag){
				TextureRegion frame;
				// Walking images 0 and 1 are fetched with mode 0, and the lever images 2 and 3
				// with mode 1.
				if(myMister.nowImage!=0&&myMister.nowImage!=1){
					frame =  Assets.myMister[myMister.nowImage].getKeyFrame(stateTimeMister,1);
				}else{
					frame =  Assets.myMister[myMister.nowImage].getKeyFrame(stateTimeMister,0);
				}
					batcher.drawSprite(myMister.nowX+easeX,
							myMister.nowY,
							myMister.getWidth(), 
							myMister.getHeight(), frame);
				// When the lever animation reaches index 5, the flag is cleared, and mfMister
				// scene 3 waits for exactly that before restoring the walking image.
				if(myMister.nowImage!=0&&myMister.nowImage!=1){
					if(Assets.myMister[myMister.nowImage].nowImage==5){
						myMister.imageStartFlag = false;
					}
				}
			}
			//ライト
			batcher.drawSprite(myLight[0].nowX+easeX,
					myLight[0].nowY,
					myLight[0].getWidth(), myLight[0].getHeight(), Assets.myLight0[myLight[0].nowImage]);
			// Same pattern as the Mister, but the Lady's action ends at index 6.
			if(!m2day_flag){
			//レディ
				TextureRegion frame;
				// The Lady's walking images 0 and 1 use mode 0, her action images use mode 1.
				if(myLady.nowImage!=0&&myLady.nowImage!=1){
					frame =  Assets.myLady[myLady.nowImage].getKeyFrame(stateTimeLady,1);
				}else{
					frame =  Assets.myLady[myLady.nowImage].getKeyFrame(stateTimeLady,0);
				}
					batcher.drawSprite(myLady.nowX+easeX,
							myLady.nowY,
							myLady.getWidth(), 
							myLady.getHeight(), frame);
				// Clearing the flag here is what moves mfLady from scene 3 to scene 4.
				if(myLady.nowImage!=0&&myLady.nowImage!=1){
					if(Assets.myLady[myLady.nowImage].nowImage==6){
						myLady.imageStartFlag = false;
					}
				}
			}
			//トレイン・キャラ
			if(!m2day_flag){
				// Passengers are drawn with fixed heights (75, 85, 93) instead of getHeight();
				// mfTrain decides when each one is visible.
				if(myTrain_chara[0].visible) batcher.drawSprite(myTrain_chara[0].nowX+easeX,
						myTrain_chara[0].nowY,
						myTrain_chara[0].getWidth(), 75, Assets.myTrainChara[0]);
				if(myTrain_chara[1].visible) batcher.drawSprite(myTrain_chara[1].nowX+easeX,
						myTrain_chara[1].nowY,
						myTrain_chara[1].getWidth(), 85, Assets.myTrainChara[1]);
				if(myTrain_chara[2].visible) batcher.drawSprite(myTrain_chara[2].nowX+easeX,
						myTrain_chara[2].nowY,
						myTrain_chara[2].getWidth(), 93, Assets.myTrainChara[2]);
			}
			//トレイン
			batcher.drawSprite(myTrain.nowX+easeX,
					myTrain.nowY,
					myTrain.getWidth(), myTrain.getHeight(), Assets.myTrain);
			// The train is drawn after its passengers in the same batch, so it covers their lower
			// part.
			batcher.endBatch();
			/*****************************************************************
			 *レイヤー4：基本オブジェ
			 *****************************************************************/
			batcher.beginBatch(Assets.base4);
			//街灯1
			batcher.drawSprite(myLight[1].nowX+easeX,
					myLight[1].nowY,
					myLight[1].getWidth(), myLight[1].getHeight(), Assets.myLight1[myLight[1].nowImage]);
			//木
			batcher.drawSprite(949+easeX,
					430,
					75, 176, Assets.myTree);
			//ストア
			TextureRegion frame;
			// After a touch, the store animates from stateTimeStore; otherwise it is fetched at
			// time 500 s, well past the start of its animation.
			if (myStore.imageStartFlag) {
				frame =  Assets.myStore.getKeyFrame(stateTimeStore,1);
			}else{
				// Same mode as the animated branch, with a time far beyond the start.
				frame =  Assets.myStore.getKeyFrame(500,1);
			}
			// Keeps the store's bottom edge fixed while mfSmoke stretches it with nowScaleY. If
			// the drawn height is 264 against a base of 228, nowY becomes 396 - 36 = 360.
			myStore.nowY = 396+(myStore.baseHeight-myStore.getHeight());
			batcher.drawSprite(myStore.nowX+easeX,
					myStore.nowY,
					myStore.getWidth(),
					myStore.getHeight(), frame);
			// When the animation reaches index 2, the store stops animating and its y returns to
			// 396.
			if(Assets.myStore.nowImage==2){
				myStore.imageStartFlag = false;
				myStore.nowY = 396;
			}
			//煙
			if(!m2day_flag){
				// Smoke puffs are placed and shown by mfSmoke scenes 5 to 8.
				if(mySmoke[0].visible) batcher.drawSprite(mySmoke[0].nowX+easeX,
						mySmoke[0].nowY,
						mySmoke[0].getWidth(), mySmoke[0].getHeight(), Assets.mySmoke[0]);
				if(mySmoke[1].visible) batcher.drawSprite(mySmoke[1].nowX+easeX,
						mySmoke[1].nowY,
						mySmoke[1].getWidth(), mySmoke[1].getHeight(), Assets.mySmoke[1]);
				if(mySmoke[2].visible) batcher.drawSprite(mySmoke[2].nowX+easeX,
						mySmoke[2].nowY,
						mySmoke[2].getWidth(), mySmoke[2].getHeight(), Assets.mySmoke[2]);
			}
			
			//街灯2
			batcher.drawSprite(myLight[2].nowX+easeX,
					myLight[2].nowY,
					myLight[2].getWidth(), myLight[2].getHeight(), Assets.myLight2[myLight[2].nowImage]);
			//マカロン
			batcher.drawSprite(757+easeX,
					444,
					163, 208, Assets.myMacaroon);
			// Street-level characters are drawn only outside trial mode, in a fixed order that
			// sets which one covers another.
			if(!m2day_flag){
				//ボーイ
				if(myBoy.nowImage!=0&&myBoy.nowImage!=1){
					// The Boy's action images (2 and 3) use mode 1, and his animation ends at
					// index 10.
					frame =  Assets.myBoy[myBoy.nowImage].getKeyFrame(stateTimeBoy,1);
				}else{
					frame =  Assets.myBoy[myBoy.nowImage].getKeyFrame(stateTimeBoy,0);
				}
					batcher.drawSprite(myBoy.nowX+easeX,
							myBoy.nowY,
							myBoy.getWidth(), 
							myBoy.getHeight(), frame);
				// Clearing the flag lets mfBoy scene 3 move on to restore the walking image.
				if(myBoy.nowImage!=0&&myBoy.nowImage!=1){
					if(Assets.myBoy[myBoy.nowImage].nowImage==10){
						myBoy.imageStartFlag = false;
					}
				}
				//ドッグ
				if(myDog.nowImage!=0&&myDog.nowImage!=1){
					// The Dog uses the same two modes; his action ends at index 1.
					frame =  Assets.myDog[myDog.nowImage].getKeyFrame(stateTimeDog,1);
				}else{
					frame =  Assets.myDog[myDog.nowImage].getKeyFrame(stateTimeDog,0);
				}
					batcher.drawSprite(myDog.nowX+easeX,
							myDog.nowY,
							myDog.getWidth(), 
							myDog.getHeight(), frame);
				
				// Clearing the flag lets mfDog scene 3 move on.
				if(myDog.nowImage!=0&&myDog.nowImage!=1){
					if(Assets.myDog[myDog.nowImage].nowImage==1){
						myDog.imageStartFlag = false;
					}
				}
				//ガール
				if(myGirl.nowImage!=0&&myGirl.nowImage!=1){
					frame =  Assets.myGirl[myGirl.nowImage].getKeyFrame(stateTimeGirl,1);
				}else{
					frame =  Assets.myGirl[myGirl.nowImage].getKeyFrame(stateTimeGirl,0);
				}
					batcher.drawSprite(myGirl.nowX+easeX,
							myGirl.nowY,
							myGirl.getWidth(), 
							myGirl.getHeight(), frame);
				if(myGirl.nowImage!=0&&myGirl.nowImage!=1){
					if(Assets.myGirl[myGirl.nowImage].nowImage==10){
						myGirl.imageStartFlag = false;
					}
				}
				//キャット
				if(myCat.nowImage>=0&&myCat.nowImage<=3){
					// Cat images 0 to 3 normally use mode 0, but during the scratching loop
					// (mCat_scene 5) images 2 and 3 use mode 1. Images 4 to 7 always use mode 1.
					if(mCat_scene==5){
						frame =  Assets.myCat[myCat.nowImage].getKeyFrame(stateTimeCat,1);
					}else{
						frame =  Assets.myCat[myCat.nowImage].getKeyFrame(stateTimeCat,0);
					}
				}else{
					frame =  Assets.myCat[myCat.nowImage].getKeyFrame(stateTimeCat,1);
				}
				
					batcher.drawSprite(myCat.nowX+easeX,
							myCat.nowY,
							myCat.getWidth(), 
							myCat.getHeight(), frame);
				// The frame that ends each cat animation depends on the image pair: 4 and 5 end at
				// index 1, 6 and 7 at index 6, and 2 and 3 at index 4. Clearing the flag advances
				// mfCat scenes 3, 5 and 7.
				if(myCat.nowImage==4||myCat.nowImage==5){
					if(Assets.myCat[myCat.nowImage].nowImage==1){
						myCat.imageStartFlag = false;
					}
				}else if(myCat.nowImage==6||myCat.nowImage==7){
					if(Assets.myCat[myCat.nowImage].nowImage==6){
						myCat.imageStartFlag = false;
					}
				}else if(myCat.nowImage==2||myCat.nowImage==3){
					if(Assets.myCat[myCat.nowImage].nowImage==4){
						myCat.imageStartFlag = false;
					}
				}
				//アヒルA
				if(myDuckA.nowImage>=0&&myDuckA.nowImage<=3){
					// The duck's swim and bob images 0 to 3 use mode 0, and the touch images 4 and
					// 5 use mode 1.
					frame =  Assets.myDuckA[myDuckA.nowImage].getKeyFrame(stateTimeDuckA,0);
				}else{
					frame =  Assets.myDuckA[myDuckA.nowImage].getKeyFrame(stateTimeDuckA,1);
				}
					batcher.drawSprite(myDuckA.nowX+easeX,
							myDuckA.nowY,
							myDuckA.getWidth(), 
							myDuckA.getHeight(), frame);
				// When a touch animation reaches index 4, the flag is cleared, and mfDuck then
				// restores the swim image and resets mDuckA_scene.
				if(myDuckA.nowImage>3){
					if(Assets.myDuckA[myDuckA.nowImage].nowImage==4){
						myDuckA.imageStartFlag = false;
					}
				}
				
				//アヒルB
				if(myDuckB.nowImage>=0&&myDuckB.nowImage<=3){
					// Duck B follows the same rules as Duck A.
					frame =  Assets.myDuckB[myDuckB.nowImage].getKeyFrame(stateTimeDuckB,0);
				}else{
					frame =  Assets.myDuckB[myDuckB.nowImage].getKeyFrame(stateTimeDuckB,1);
				}
					batcher.drawSprite(myDuckB.nowX+easeX,
							myDuckB.nowY,
							myDuckB.getWidth(), 
							myDuckB.getHeight(), frame);
				// Clearing the flag lets mfDuck return Duck B to its normal motion.
				if(myDuckB.nowImage>3){
					if(Assets.myDuckB[myDuckB.nowImage].nowImage==4){
						myDuckB.imageStartFlag = false;
					}
				}
			}//End !m2day_flag
			
			
			//ケーキハウス
			batcher.drawSprite(719+easeX,
					704,
					152, 177, Assets.myCakehouse);
			//街灯3
			batcher.drawSprite(myLight[3].nowX+easeX,
					myLight[3].nowY,
					myLight[3].getWidth(), myLight[3].getHeight(), Assets.myLight3[myLight[3].nowImage]);
			// The cake house and the last street light close layer 4 on top of the characters.
			batcher.endBatch();
			/*****************************************************************
			 *レイヤー5：
			 *****************************************************************/
			batcher.beginBatch(Assets.base5);
			// The foreground is positioned by its centre (nowX plus half of baseWidth), so the 1.1
			// horizontal scale from load spreads evenly to both sides. It moves with the faster
			// 1.2 parallax.
			batcher.drawSprite(
					myBgBottom.nowX+myBgBottom.baseWidth/2+easeBgBottom,
					myBgBottom.nowY+myBgBottom.baseHeight/2,
					myBgBottom.getWidth(),
					myBgBottom.getHeight(),
					true,
					Assets.myBgBottom);
			// Last batch of the frame; nothing is drawn in front of the foreground.
			batcher.endBatch();
		}
		/*****************************************************************
		 *Methods
		 * 画像読み込み
		 *****************************************************************/
		public void load() {
			// The pendulums get placeholder sizes here; their real sizes and positions are set by
			// mfPendulum scene 0 on the first frame.
			myBgAir = mySet(1024,392,0,0);
			for(int i=0;i<myPendulum.length;i++){
				myPendulum[i] =  new Obj(0, 0);
			}
			myBg = mySet(1024,640,0,384);
			myBgTop = mySet(1024,357,0,88);
			
			myWashing = mySet(261,206,13,66);
			myCake = mySet(189,268,835,177);
			// Starting positions of the seven fireworks, the same as mFire scene 0's table. The
			// cake touch handler works on their visible flags.
			Point[] firePoint = {
					new Point(882, 151),
					new Point(922, 138),
					new Point(959, 142),
					new Point(989, 157),
					new Point(907, 189),
					new Point(945, 189),
					new Point(977, 195)};
			for(int i=0;i<myFire.length;i++){
				myFire[i] = mySet(44,46,
						firePoint[i].x,firePoint[i].y);
				// Alternates firework images 0 and 1 by index; all of them start hidden until the
				// cake is touched.
				myFire[i].nowImage = i % 2;
				myFire[i].visible = false;
			}
			myMister = new Obj(113, 145);
			myLight[0] = new Obj(56, 100);
			myLady = new Obj(121, 125);
			myTrain_chara[0] = new Obj(75, 140);
			myTrain_chara[1] = new Obj(68, 140);
			myTrain_chara[2] = new Obj(77, 140);
			// The train starts exactly one width off the left edge (-378), matching the wrap in
			// mfTrain.
			myTrain = mySet(378,122,-378, 391);
			myLight[1] = new Obj(75, 119);
			myStore = mySet(261,228,383, 396);
			mySmoke[0] = new Obj( 83, 52);
			mySmoke[1] = new Obj( 77, 45);
			mySmoke[2] = new Obj( 59, 37);
			myLight[2] = new Obj(87, 141);
			myBoy = new Obj( 92, 141);
			myDog = new Obj(101, 84);
			myGirl = new Obj(97, 138);
			myCat = new Obj(105, 86);
			myDuckA = new Obj(88,72);
			myDuckB = new Obj(68,53);
			myLight[3] = new Obj( 97,175);
			
			// Fixed street light positions, in myLight index order; the light sizes were set just
			// above.
			Point[] lightPoint = {
				new Point(384, 354),
				new Point(644, 444),
				new Point(318, 496),
				new Point(620, 706)};
			for(int i=0;i<myLight.length;i++){
				myLight[i].nowX=lightPoint[i].x;
				myLight[i].nowY=lightPoint[i].y;
			}
			// The foreground starts at y 793 (512 + 281).
			myBgBottom = mySet(1024,231,0,512+281);
			myBgBottom.nowScaleX = 1.1f;
			
			// Applies the stored time mode now, because mClock and mTimeScene_key must be valid
			// before the first frame.
			prefChangeAction(null);
		}
		/*****************************************************************
		 * 時間帯(mClock 0:昼、1:夜)が変わる毎に実行するメソッド
		 *****************************************************************/
		public void mfBg(){
			// The sky and background image index is mClock itself (0 day, 1 night).
			myBgAir.nowImage = mClock;
			myBg.nowImage = mClock;
			// Washing is shown only in the daytime; the touch handler also checks mClock 0 before
			// animating it.
			if(mClock==0){
				myWashing.nowImage = mClock;
				myWashing.visible = true;
			}else{
				myWashing.visible = false;
			}
		}
		/*****************************************************************
		 *ライトパターン
		 *****************************************************************/
		public void mfLight(){
			// Day sets every light to image 0. Night sets image 2, which touches then toggle with
			// image 1.
			for(int i=0;i<myLight.length;i++){
				if(mClock==0){
					myLight[i].nowImage = 0;
				}else{
					myLight[i].nowImage = 2;
				}
			}
		}
		/*****************************************************************
		 * 振り子のシーンの定義
		 *****************************************************************/
		public void mfPendulum(long oneTime){
			
			// Pendulum sizes as [mClock][index][width, height].
			int [][][] resWH = {
					{
						{169,221},
						{ 94,200},
						{ 75,200},
						{147,214}},
					{
						{169,221},
						{ 56,214},
						{108,197},
						{ 63,112}
					}};
			
			// Starting top-left positions as [mClock][index]; both tables must have four entries
			// to match myPendulum.
			Point [][] point = {
					{
						new Point(204, -61),
						new Point(432, -51),
						new Point(528, -16),
						new Point(707,-106)
					},
					{
						new Point(204, -61),
						new Point(407, -4),
						new Point(568, -4),
						new Point(691, -4)
					}
			};
			
			// Scene 0 loads the table values once, and scene 1 swings the pendulums every frame
			// after that.
			switch(mPendulum_scene){
			case 0://入り口の座標の設定
				for(int i=0;i<myPendulum.length;i++){
					myPendulum[i].baseWidth = resWH[mClock][i][0];
					myPendulum[i].baseHeight = resWH[mClock][i][1];
					myPendulum[i].nowX = point[mClock][i].x;
					myPendulum[i].nowY = point[mClock][i].y;
					// Random start angle from -4 to 4 (nextInt(9) gives 0 to 8, minus 4), so the
					// pendulums swing out of step.
					myPendulum[i].nowDegrees = rand.nextInt(9)-4;
					mPendulum_vx[i]=1;
					mPendulum_a[i]=1.0f;
				}
				mPendulum_scene=1;
				break;
			case 1://移動
				// The angle grows by 0.005 · oneTime · direction · acceleration. At 50 ms and
				// acceleration 1 that is 0.25 per frame.
				for(int i=0;i<myPendulum.length;i++){
					//加速
					myPendulum[i].nowDegrees += 0.005f * oneTime * mPendulum_vx[i] * mPendulum_a[i];
					
					// The amplitude is 0.8 · acceleration with a floor of 4, so it grows only once
					// acceleration passes 5. At 13 it is 10.4.
					float deg = 4f * mPendulum_a[i] * .2f;
					if(deg < 4) deg = 4;
					
					// On passing the limit, the angle is clamped and the direction flips, which
					// produces the back-and-forth swing.
					if(myPendulum[i].nowDegrees > deg){
						//差し戻し
						myPendulum[i].nowDegrees = deg;
						mPendulum_vx[i] = -1;
					}else if(myPendulum[i].nowDegrees < -deg){
						//差し戻し
						myPendulum[i].nowDegrees = -deg;
						mPendulum_vx[i] = 1;
					}
					// 加速度の計算
					if(mPendulum_a[i] > 1)
						mPendulum_a[i] *= 0.996f;
					// Acceleration decays by 0.4% per frame and snaps back to 1 once below 1.1.
					// From 13 it takes several hundred frames to return to the base swing.
					if(mPendulum_a[i] < 1.1)
						mPendulum_a[i] = 1.0f;
				}
				break;
			}
			
		}
		/*****************************************************************
		 * 花火のシーンの定義
		 *****************************************************************/
		public void mfFire(long oneTime){
			// Counts milliseconds; each scene swaps positions once more than 100 ms have passed,
			// then resets the counter.
			mFire_frame+=oneTime;
			switch(mFire_scene){
			// The alternate table differs by only a pixel or two, so visible fireworks appear to
			// flicker in place.
			case 0:default:
				if(mFire_frame>100){
					Point[] point = {
							new Point(882, 151),
							new Point(922, 138),
							new Point(959, 142),
							new Point(989, 157),
							new Point(907, 189),
							new Point(945, 189),
							new Point(977, 195)};
					for(int i=0;i<myFire.length;i++){
						myFire[i].nowX = point[i].x;
						myFire[i].nowY = point[i].y;
					}
					mFire_frame=0;
					mFire_scene=1;
				}
				break;
			case 1:
				if(mFire_frame>100){
					Point[] point ={
							new Point(883, 153),
							new Point(921, 140),
							new Point(957, 143),
							new Point(989, 155),
							new Point(906, 191),
							new Point(945, 191),
							new Point(978, 194)};
					for(int i=0;i<myFire.length;i++){
						myFire[i].nowX = point[i].x;
						myFire[i].nowY = point[i].y;
					}
					mFire_frame=0;
					mFire_scene=0;
				}
				break;
			}
			
		}
		/*****************************************************************
		 * ミスターのシーンの定義
		 *****************************************************************/
		public void mfMister(long oneTime){
			// Character scenes: 0 spawn, 1 walk, 2 start the lever image (set by a touch), 3 wait
			// for the draw code to clear imageStartFlag, 4 restore the walking image and go back
			// to walking.
			switch(mMister_scene){
			case 0:default://入り口
				// Spawns at x 320 to 719, inside the 317 to 725 walking range.
				myMister.nowX = rand.nextInt(400)+320;
				myMister.nowY = 282;
				mMister_vx = -1;
				myMister.nowImage = 0;
				mMister_scene=1;
				break;
			case 1://待機
				// Moves 0.02 units per millisecond, which is 1 unit in a 50 ms frame. The
				// direction flips at each end of the walking range.
				float a = 0.2f * oneTime;
				float vx = a * 0.1f * mMister_vx * 1;
				myMister.nowX +=vx;
				if(myMister.nowX<317){
					myMister.nowX = 317;
					mMister_vx = 1f;
					myMister.nowImage = 1;
				}else if(myMister.nowX>725){
					myMister.nowX = 725;
					mMister_vx = -1f;
					myMister.nowImage = 0;
				}
				break;
			case 2://レバー画像
				// The exact comparison works because mMister_vx is only ever set to exactly 1 or
				// -1. Facing right (image 1) leads to lever image 3, facing left to 2.
				if(mMister_vx==1.0f){
					myMister.nowImage = 3;
				}else{
					myMister.nowImage = 2;
				}
				myMister.imageStartFlag = true;
				mMister_scene = 3;
				break;
			case 3://レバー画像待機状態
				// This scene ends only when the draw code sees the lever animation reach index 5.
				if(!myMister.imageStartFlag){
					mMister_scene = 4;
				}
				break;
			case 4://レバー画像戻す状態
				// Returns to the walking image that matches the current direction.
				if(mMister_vx==1.0f){
					myMister.nowImage = 1;
				}else{
					myMister.nowImage = 0;
				}
				myMister.imageStartFlag = true;
				
				mMister_scene = 1;
				break;
			}
		}
		/*****************************************************************
		 * レディのシーンの定義
		 *****************************************************************/
		public void mfLady(long oneTime){
			// Same five-scene cycle as mfMister, with the Lady walking between x 0 and 485.
			switch(mLady_scene){
			case 0:default://入り口
				// Spawns at x 0 to 479, facing right.
				myLady.nowX = rand.nextInt(480);
				myLady.nowY = 334;
				mLady_vx = 1;
				myLady.nowImage = 1;
				mLady_scene=1;
				break;
			case 1://待機
				// Moves at 0.02 units per millisecond, like the Mister.
				float a = 0.2f * oneTime;
				float vx = a * 0.1f * mLady_vx * 1;
				myLady.nowX +=vx;
				if(myLady.nowX<0){
					myLady.nowX = 0;
					mLady_vx = 1f;
					myLady.nowImage = 1;
				}else if(myLady.nowX>485){
					myLady.nowX = 485;
					mLady_vx = -1f;
					myLady.nowImage = 0;
				}
				break;
			case 2://レバー画像
				if(mLady_vx==1.0f){
					myLady.nowImage = 3;
				}else{
					myLady.nowImage = 2;
				}
				myLady.imageStartFlag = true;
				mLady_scene = 3;
				break;
			case 3://レバー画像待機状態
				if(!myLady.imageStartFlag){
					mLady_scene = 4;
				}
				break;
			case 4://レバー画像戻す状態
				if(mLady_vx==1.0f){
					myLady.nowImage = 1;
				}else{
					myLady.nowImage = 0;
				}
				myLady.imageStartFlag = true;
				
				mLady_scene = 1;
				break;
			}
		}
		/*****************************************************************
		 * ボーイのシーンの定義
		 *****************************************************************/
		public void mfBoy(long oneTime){
			// Same five-scene cycle, with the Boy walking between x 283 and 786.
			switch(mBoy_scene){
			case 0:default://入り口
				// Spawns at x 283 to 782, facing left.
				myBoy.nowX = rand.nextInt(500)+283;
				myBoy.nowY = 544;
				mBoy_vx = -1;
				myBoy.nowImage = 0;
				mBoy_scene=1;
				break;
			case 1://待機
				float a = 0.2f * oneTime;
				float vx = a * 0.1f * mBoy_vx * 1;
				myBoy.nowX +=vx;
				if(myBoy.nowX<283){
					myBoy.nowX = 283;
					mBoy_vx = 1f;
					myBoy.nowImage = 1;
				}else if(myBoy.nowX>786){
					myBoy.nowX = 786;
					mBoy_vx = -1f;
					myBoy.nowImage = 0;
				}
				break;
			case 2://レバー画像
				if(mBoy_vx==1.0f){
					myBoy.nowImage = 3;
				}else{
					myBoy.nowImage = 2;
				}
				myBoy.imageStartFlag = true;
				mBoy_scene = 3;
				break;
			case 3://レバー画像待機状態
				if(!myBoy.imageStartFlag){
					mBoy_scene = 4;
				}
				break;
			case 4://レバー画像戻す状態
				if(mBoy_vx==1.0f){
					myBoy.nowImage = 1;
				}else{
					myBoy.nowImage = 0;
				}
				myBoy.imageStartFlag = true;
				
				mBoy_scene = 1;
				break;
			}
		}
		
		/*****************************************************************
		 * ガールのシーンの定義
		 *****************************************************************/
		public void mfGirl(long oneTime){
			// Same five-scene cycle, with the Girl walking between x 281 and 751.
			switch(mGirl_scene){
			case 0:default://入り口
				// Spawns at x 281 to 710, facing right.
				myGirl.nowX = rand.nextInt(430)+281;
				myGirl.nowY = 639;
				mGirl_vx = 1;
				myGirl.nowImage = 1;
				mGirl_scene=1;
				break;
			case 1://待機
				float a = 0.2f * oneTime;
				float vx = a * 0.1f * mGirl_vx * 1;
				myGirl.nowX +=vx;
				
				if(myGirl.nowX<281){
					myGirl.nowX = 281;
					mGirl_vx = 1f;
					myGirl.nowImage = 1;
				}else if(myGirl.nowX>751){
					myGirl.nowX = 751;
					mGirl_vx = -1f;
					myGirl.nowImage = 0;
				}
				break;
			case 2://レバー画像
				if(mGirl_vx==1.0f){
					myGirl.nowImage = 3;
				}else{
					myGirl.nowImage = 2;
				}
				myGirl.imageStartFlag = true;
				mGirl_scene = 3;
				break;
			case 3://レバー画像待機状態
				if(!myGirl.imageStartFlag){
					mGirl_scene = 4;
				}
				break;
			case 4://レバー画像戻す状態
				if(mGirl_vx==1.0f){
					myGirl.nowImage = 1;
				}else{
					myGirl.nowImage = 0;
				}
				myGirl.imageStartFlag = true;
				
				mGirl_scene = 1;
				break;
			}
		}
		/*****************************************************************
		 * ドッグのシーンの定義
		 *****************************************************************/
		public void mfDog(long oneTime){
			// Same five-scene cycle, with the Dog walking between x 281 and 787.
			switch(mDog_scene){
			case 0:default://入り口
				// Spawns at x 281 to 780, facing left.
				myDog.nowX = rand.nextInt(500)+281;
				myDog.nowY = 631;
				mDog_vx = -1;
				myDog.nowImage = 0;
				mDog_scene=1;
				break;
			case 1://待機
				float a = 0.2f * oneTime;
				float vx = a * 0.1f * mDog_vx * 1;
				myDog.nowX +=vx;
				
				if(myDog.nowX<281){
					myDog.nowX = 281;
					mDog_vx = 1f;
					myDog.nowImage = 1;
				}else if(myDog.nowX>787){
					myDog.nowX = 787;
					mDog_vx = -1f;
					myDog.nowImage = 0;
				}
				break;
			case 2://レバー画像
				if(mDog_vx==1.0f){
					myDog.nowImage = 3;
				}else{
					myDog.nowImage = 2;
				}
				myDog.imageStartFlag = true;
				
				mDog_scene = 3;
				break;
			case 3://レバー画像待機状態
				if(!myDog.imageStartFlag){
					mDog_scene = 4;
				}
				break;
			case 4://レバー画像戻す状態
				if(mDog_vx==1.0f){
					myDog.nowImage = 1;
				}else{
					myDog.nowImage = 0;
				}
				myDog.imageStartFlag = true;
				
				mDog_scene = 1;
				break;
			}
		}
		/*****************************************************************
		 * キャットのシーンの定義
		 *****************************************************************/
		public void mfCat(long oneTime){
			// The cat adds a scratching loop. Scene 4 starts it, scene 5 repeats it, a touch
			// during it plays images 6 and 7 (scenes 6 and 7), and scene 10 restores the walking
			// image.
			switch(mCat_scene){
			case 0:default://入り口
				// Spawns at x 434 to 563, inside the 434 to 572 range.
				myCat.nowX = rand.nextInt(130)+434;
				myCat.nowY = 804;
				mCat_vx = 1;
				myCat.nowImage = 1;
				mCat_scene=1;
				break;
			case 1://待機
				float a = 0.2f * oneTime;
				float vx = a * 0.1f * mCat_vx * 1;
				myCat.nowX +=vx;
				
				if(myCat.nowX<434){
					myCat.nowX = 434;
					mCat_vx = 1f;
					myCat.nowImage = 1;
				}else if(myCat.nowX>572){
					myCat.nowX = 572;
					mCat_vx = -1f;
					myCat.nowImage = 0;
				}
				// Each walking frame has a 1 in 1000 chance to start the scratching loop without a
				// touch.
				if(rand.nextInt(1000)==0){
					mCat_scene=4;
				}
				break;
			// A touch while walking plays image 4 or 5 and waits in scene 3 for it to end.
			case 2://レバー画像
				if(mCat_vx==1.0f){
					myCat.nowImage = 5;
				}else{
					myCat.nowImage = 4;
				}
				myCat.imageStartFlag = true;
				
				mCat_scene = 3;
				break;
			case 3://レバー画像終了
				if(!myCat.imageStartFlag){
					mCat_scene = 10;
				}
				break;
			// Picks scratch image 2 or 3 from the facing direction and restarts its timer.
			// imageStartFlag is left as it was, so scene 5 depends on its current value.
			case 4://激しいにゃんこ
				if(mCat_vx==1.0f){
					myCat.nowImage = 3;
				}else{
					myCat.nowImage = 2;
				}
				
				// Restarting the timer makes the scratch images start from their first frame.
				stateTimeCat = 0f;
				mCat_scene = 5;
				break;
			case 5://激しいにゃんこ画像待機
				// Each time the flag is clear, there is a 1 in 10 chance to leave the loop.
				// Otherwise the flag is set again so the loop repeats.
				if(!myCat.imageStartFlag){
					if(rand.nextInt(10)==0){//1/10の確率
						mCat_scene = 10;
					}else{
						myCat.imageStartFlag=true;
					}
				}
				break;
			// Reached only by a touch during scene 5; afterwards scene 7 goes back to the
			// scratching loop.
			case 6://激しいにゃんこ
				if(mCat_vx==1.0f){
					myCat.nowImage = 7;
				}else{
					myCat.nowImage = 6;
				}
				myCat.imageStartFlag = true;
				
				mCat_scene = 7;
				break;
			case 7://激しいにゃんこ画像待機
				if(!myCat.imageStartFlag){
					mCat_scene = 4;
				}
				break;
			// Common exit that restores the walking image matching the direction.
			case 10://戻す
				if(mCat_vx==1.0f){
					myCat.nowImage = 1;
				}else{
					myCat.nowImage = 0;
				}
				myCat.imageStartFlag = true;
				
				mCat_scene = 1;
				break;
			}
		}
		/*****************************************************************
		 * アヒルのシーンの定義
		 *****************************************************************/
		public void mfDuck(long oneTime){
			
			
			// The ducks swim sideways by day and bob in place at night; mDuck_scene is reset on
			// every day/night change so the right setup runs.
			if(mClock==0){
				switch(mDuck_scene){
				// Daytime spawn: A at x 58 to 167 facing left, B at x 100 to 219 facing right.
				case 0:default://入り口
					myDuckA.nowImage = 0;
					// Spawn ranges sit inside the swim ranges, 58 to 177 for A and 100 to 230 for
					// B.
					myDuckA.nowX = rand.nextInt(110)+58;
					myDuckA.nowY = 770;
					mDuckA_vx = -1;
					
					myDuckB.nowImage = 1;
					myDuckB.nowX = rand.nextInt(120)+100;
					myDuckB.nowY = 820;
					mDuckB_vx = 1;
					
					mDuck_scene=1;
					break;
				// A duck whose touch animation is running (mDuckX_scene is not 0) holds still
				// until the draw code clears its flag. Then its swim image is restored and normal
				// motion resumes.
				case 1://待機
					float vx;
					float a;
					
					//Aちゃん
					if(mDuckA_scene!=0){
						// Image 1 means facing right and 0 facing left, matching the direction.
						if(!myDuckA.imageStartFlag){
							if(mDuckA_vx==1.0f){
								myDuckA.nowImage = 1;
							}else{
								myDuckA.nowImage = 0;
							}
							mDuckA_scene = 0;
						}
						
					}else{
						// Ducks swim at half the walking speed, 0.5 units in a 50 ms frame.
						a = 0.2f * oneTime;
						vx = a * 0.05f * mDuckA_vx * 1;
						myDuckA.nowX +=vx;
						
						if(myDuckA.nowX<58){
							myDuckA.nowX = 58;
							mDuckA_vx = 1f;
							myDuckA.nowImage = 1;
						}else if(myDuckA.nowX>177){
							myDuckA.nowX = 177;
							mDuckA_vx = -1f;
							myDuckA.nowImage = 0;
						}
					}
					//Bちゃん
					if(mDuckB_scene!=0){
						if(!myDuckB.imageStartFlag){
							if(mDuckB_vx==1.0f){
								myDuckB.nowImage = 1;
							}else{
								myDuckB.nowImage = 0;
							}
							mDuckB_scene = 0;
						}
						
					}else{
						a = 0.2f * oneTime;
						vx = a * 0.05f * mDuckB_vx * 1;
						myDuckB.nowX +=vx;
						
						if(myDuckB.nowX<100){
							myDuckB.nowX = 100;
							mDuckB_vx = 1f;
							myDuckB.nowImage = 1;
						}else if(myDuckB.nowX>230){
							myDuckB.nowX = 230;
							mDuckB_vx = -1f;
							myDuckB.nowImage = 0;
						}
					}
					break;
				}
			}else if(mClock==1){
				// Night: both ducks sit at fixed x positions and share one random facing, with
				// images 2 (left) and 3 (right).
				switch(mDuck_scene){
				case 0:default://入り口
					myDuckA.nowX = 120;
					myDuckA.nowY = 770;
					mDuckA_vy = -1;
					myDuckB.nowX = 190;
					myDuckB.nowY = 820;
					mDuckB_vy = -1;
					
					// One random draw sets the facing of both ducks.
					if(rand.nextBoolean()){
						myDuckA.nowImage = 2;
						myDuckB.nowImage = 2;
						mDuckA_vx = -1;
						mDuckB_vx = -1;
					}else{
						myDuckA.nowImage = 3;
						myDuckB.nowImage = 3;
						mDuckA_vx = 1;
						mDuckB_vx = 1;
					}
					mDuck_scene=1;
					break;
				// At night only y changes, by 0.005 units per millisecond, between 770 and 774 for
				// A and between 820 and 824 for B.
				case 1://待機
					float vy;
					float a;
					
					//Aちゃん
					if(mDuckA_scene!=0){
						if(!myDuckA.imageStartFlag){
							if(mDuckA_vx==1.0f){
								myDuckA.nowImage = 3;
							}else{
								myDuckA.nowImage = 2;
							}
							mDuckA_scene = 0;
						}
						
					}else{
						// Moves 0.25 units in a 50 ms frame, so one 4-unit rise takes about 16
						// frames.
						a = 0.2f * oneTime;
						vy = a * 0.025f * mDuckA_vy * 1;
						myDuckA.nowY +=vy;
						
						// Clamps and reverses at the ends of the 4-unit bob range.
						if(myDuckA.nowY<770){
							myDuckA.nowY = 770;
							mDuckA_vy = 1f;
						}else if(myDuckA.nowY>774){
							myDuckA.nowY = 774;
							mDuckA_vy = -1f;
						}
					}
					//Bちゃん
					if(mDuckB_scene!=0){
						if(!myDuckB.imageStartFlag){
							if(mDuckB_vx==1.0f){
								myDuckB.nowImage = 3;
							}else{
								myDuckB.nowImage = 2;
							}
							mDuckB_scene = 0;
						}
						
					}else{
						a = 0.2f * oneTime;
						vy = a * 0.025f * mDuckB_vy * 1;
						myDuckB.nowY +=vy;
						
						if(myDuckB.nowY<820){
							myDuckB.nowY = 820;
							mDuckB_vy = 1f;
						}else if(myDuckB.nowY>824){
							myDuckB.nowY = 824;
							mDuckB_vy = -1f;
						}
					}
					break;
				}
			}
			
			
		}
		/*****************************************************************
		 * 煙のシーンの定義
		 *****************************************************************/
		public void mfSmoke(long oneTime){
			// Smoke sequence: 0 hides the puffs, 1 waits for a store touch, 2 is set by that
			// touch, then steps 3 to 9 run about 150 ms apart and the sequence returns to 0.
			if(mSmoke_scene==0){
				 for(int i=0;i<mySmoke.length;i++){
					 mySmoke[i].visible = false;
				 }
				 mSmoke_scene=1;
			}else if(mSmoke_scene==1){
				
			}else if(mSmoke_scene==2){
				// One transit frame before the timed steps begin.
				mSmoke_scene=3;
			}else{
				// Steps 3 and up advance only after more than 150 ms have piled up, so the whole
				// sequence from 3 back to 0 takes just over a second.
				mSmoke_frame+=oneTime;
				 if(mSmoke_frame>150){
					 mSmoke_frame=0;
					 // Steps 3 and 4 stretch the store to 1.16 times its height and then restore
					 // it; the draw code keeps its base anchored.
					 if(mSmoke_scene==3){
						 myStore.nowScaleY = 1.16f;
						 mSmoke_scene=4;
					 }else if(mSmoke_scene==4){
						 myStore.nowScaleY = 1.0f;
						 mSmoke_scene=5;
					 }else if(mSmoke_scene==9){
						 // Step 9 goes back to 0, which hides the puffs again and lets the store
						 // be touched once more.
						 mSmoke_scene=0;
					 }else{
						 // Rows are for steps 5 to 8; each row sets the three puff positions, and
						 // showFlag adds one more puff per step until all three show.
						 Point[][] point = {
								 	{new Point(0, 0),new Point(0, 0),new Point(453, 365)},
								 	{new Point(0, 0),new Point(452, 359),new Point(434, 315)},
								 	{new Point(453, 347),new Point(466, 302),new Point(423, 277)},
								 	{new Point(447, 336),new Point(432, 237),new Point(475, 283)}
								 };
						 boolean[][] showFlag = 
									{
										{false,false,true},
										{false,true,true},
										{true,true,true},
										{true,true,true}
									};
						 for(int i=0;i<mySmoke.length;i++){
							 // mSmoke_scene - 5 maps steps 5 to 8 onto rows 0 to 3 of both tables.
							 mySmoke[i].nowX = point[mSmoke_scene-5][i].x;
							 mySmoke[i].nowY = point[mSmoke_scene-5][i].y;
							 mySmoke[i].visible = showFlag[mSmoke_scene-5][i];
						 }
						 mSmoke_scene++;
					 }
				 }
			}
			
		}
		/*****************************************************************
		 * トレインのシーンの定義
		 *****************************************************************/
		public void mfTrain(long oneTime){
			// The train moves 0.1 units per millisecond (5 units in a 50 ms frame) and wraps to
			// one width left of the canvas after passing x 1024.
			float vx = oneTime * 0.1f;
			myTrain.nowX +=vx;
			if(myTrain.nowX>dispWidth){
					myTrain.nowX = -myTrain.getWidth();
			}
			
			//ステートマシン開始
			int [] wx = {18,113,200};
			// Per-passenger tables: x offset on the train, raised y offset (wy) and resting y
			// offset (wy2).
			boolean[] visibleflag = {true,true,true};
			int [] wy = {-34,-40,-50};
			int [] wy2 = {6,0,-10};
			
			for(int i=0;i<mTrain_scene.length;i++){
				// Passengers always follow the train's x, even while hidden.
				myTrain_chara[i].nowX = myTrain.nowX + wx[i];//追従
				switch(mTrain_scene[i]){
				// Scene 0 keeps the passenger hidden at rest height; a touch moves it to scene 1.
				case 0:default://起動時
					myTrain_chara[i].nowY = myTrain.nowY + wy2[i];//追従
					myTrain_chara[i].visible = false;
					break;
				// Shows the passenger, then waits more than 80 ms in scene 2 before raising it.
				case 1://出現
					myTrain_chara[i].visible = visibleflag[i];
					mTrain_scene[i]=2;
					break;
				case 2://上昇待ち
					mTrain_frame[i]+=oneTime;//加算
					if(mTrain_frame[i]>80){
						myTrain_chara[i].nowY = myTrain.nowY + wy[i];
						mTrain_frame[i]=0;
						mTrain_scene[i]=3;
					}
					break;
				// Stays raised until a second touch moves it to scene 4.
				case 3:
					break;
				// Lowers the passenger, waits more than 100 ms in scene 5, then hides it by going
				// back to scene 0.
				case 4://下降準備
					myTrain_chara[i].nowY = myTrain.nowY + wy2[i];
					mTrain_frame[i]=0;
					mTrain_scene[i]=5;
					break;
				case 5://下降待ち
					mTrain_frame[i]+=oneTime;//加算
					if(mTrain_frame[i]>100){
						mTrain_frame[i]=0;
						mTrain_scene[i]=0;
					}
					break;
				}
			}
		}
		
		/*****************************************************************
         * タッチ時の処理。action=0(タッチ開始)の時のみ処理する
         * @param action タッチの種類
         * @param x : x座標
         * @param y : y座標
         *****************************************************************/
        @Override
		public void touchAction(int action, int x, int y) {
        	// Touches are ignored in trial mode, and only action 0 is handled.
        	if(!m2day_flag){
        		
        		// Targets are tested in a fixed priority order, and break leaves the switch after
        		// the first one handled. A character busy outside scene 1 does not break, so the
        		// touch passes on to the targets behind it.
        		switch(action){
        		case 0://タッチ
        			
        			//街灯3
        			if(myLight[3].isTouch(x, y) && mClock==1){
        				// At night each street light switches between images 1 and 2.
        				if(myLight[3].nowImage==1){
        					myLight[3].nowImage=2;
        				}else{
        					myLight[3].nowImage=1;
        				}
        				break;
        			}
        			//アヒルB
        			if(myDuckB.isTouch(x, y)){
        				// A duck touch always restarts its animation. Image 5 or 4 is chosen by
        				// direction, and mDuckB_scene 1 pauses its motion in mfDuck until the
        				// animation ends.
        				mDuckB_scene = 1;
    					if(mDuckB_vx==1f){
    						myDuckB.nowImage = 5;
    					}else{
    						myDuckB.nowImage = 4;
    					}
        				stateTimeDuckB = 0;
        				myDuckB.imageStartFlag = true;
        				break;
        			}
        			//アヒルA
        			if(myDuckA.isTouch(x, y)){
        				mDuckA_scene = 1;
    					if(mDuckA_vx==1f){
    						myDuckA.nowImage = 5;
    					}else{
    						myDuckA.nowImage = 4;
    					}
        				stateTimeDuckA = 0;
        				myDuckA.imageStartFlag = true;
        				break;
        			}
					//にゃんこ
        			if(myCat.isTouch(x, y)){
        				// The cat reacts only while walking (scene 1) or scratching (scene 5).
        				// Either way the touch is used up.
        				if(mCat_scene==1){
            				stateTimeCat = 0;
    	        			mCat_scene=2;
    	        		}else if(mCat_scene==5){
    	        			stateTimeCat = 0;
    	        			mCat_scene=6;
    	        		}
        				break;
        			}
					//ガール
					if(myGirl.isTouch(x, y)){
						// Starts the Girl's lever sequence only while she is walking. Otherwise
						// the touch passes on to the Dog and the rest.
						if(mGirl_scene==1){
	            			stateTimeGirl = 0;
		        			mGirl_scene=2;
		        			
		        			break;
		        		}
					}
					//ドッグ
					if(myDog.isTouch(x, y)){
						if(mDog_scene==1){
	            			stateTimeDog = 0;
		        			mDog_scene=2;
		        			
		        			break;
		        		}
					}
					//ボーイ
					if(myBoy.isTouch(x, y)){
						if(mBoy_scene==1){
	            			stateTimeBoy = 0;
		        			mBoy_scene=2;
		        			break;
		        		}
					}
					//街灯2
					if(myLight[2].isTouch(x, y) && mClock==1){
						if(myLight[2].nowImage==1){
        					myLight[2].nowImage=2;
        				}else{
        					myLight[2].nowImage=1;
        				}
        				break;
					}
					//ストア
					if(myStore.isTouch(x, y)&&mSmoke_scene==1){
						// The store reacts only while the smoke sequence is idle in scene 1, so it
						// cannot be started again mid-sequence.
						myStore.imageStartFlag = true;
            			stateTimeStore = 0;
	        			mSmoke_scene=2;
	        			break;
					}
					//街灯１
					if(myLight[1].isTouch(x, y)&&mClock==1){
						if(myLight[1].nowImage==1){
        					myLight[1].nowImage=2;
        				}else{
        					myLight[1].nowImage=1;
        				}
        				break;
        			}
					//トレイン・キャラ
					for(int i=0;i<myTrain_chara.length;i++){
						// Uses return rather than break, because break here would leave only the
						// for loop and let the touch continue to the other targets.
						if(myTrain_chara[i].isTouch(x, y)){
							if(mTrain_scene[i]==0){
								mTrain_scene[i]=1;
							}else if(mTrain_scene[i]==3){
								mTrain_scene[i]=4;
							}
							// A touch on a passenger in scenes 1, 2, 4 or 5 is used up with no
							// change.
							return;
						}
					}
					//レディ
					if(myLady.isTouch(x, y)){
						if(mLady_scene==1){
	            			stateTimeLady = 0;
		        			mLady_scene=2;
		        			break;
		        		}
					}
					//ライト
					if(myLight[0].isTouch(x, y)&&mClock==1){
						if(myLight[0].nowImage==1){
        					myLight[0].nowImage=2;
        				}else{
        					myLight[0].nowImage=1;
        				}
        				break;
        			}
					//ミスター
					if(myMister.isTouch(x, y)){
						if(mMister_scene==1){
	            			stateTimeMister = 0;
		        			mMister_scene=2;
		        			break;
		        		}
					}
					// Each cake touch lights one random unlit firework. Once all seven are lit,
					// the next touch puts them all out.
					if(myCake.isTouch(x, y)){
						int cnt = 0;
						for(int i=0;i<myFire.length;i++){
							if(myFire[i].visible){
								cnt++;
							}
						}
						// The random search always ends, because this branch runs only when at
						// least one firework is unlit.
						if(cnt<myFire.length){
							boolean flag = false;
							while(!flag){
								int index = rand.nextInt(myFire.length);
								if(!myFire[index].visible){
									myFire[index].visible=true;
									flag = true;
								}
							}
							
						}else{
							for(int i=0;i<myFire.length;i++){
								myFire[i].visible=false;
							}
						}
						break;
					}
        			
					//昼のみ洗濯もの触れる
        			if(myWashing.isTouch(x,y)&&mClock==0){
        				// The pendulums are drawn with the sky's 0.6 parallax, so the touch x is
        				// shifted by the difference between the 0.6 and 1.0 offsets before testing
        				// them. A touch on a pendulum in front of the washing goes to the pendulum
        				// instead.
        				if (!myPendulum[0].isTouch(x - (getEaseEach(0.6f, 1) - getEaseEach(1f, 1)), y)){
        					myWashing.imageStartFlag = true;
        					stateTimeWashing = 0;
            				break;
        				}
        			}
        			
					// Only the first pendulum hit is handled; it uses the same parallax-adjusted x
					// as the washing check above.
					for(int i=0;i<myPendulum.length;i++){
						//ふりこ玉に触れる
						if(myPendulum[i].isTouch(x - (getEaseEach(0.6f, 1) - getEaseEach(1f, 1)), y)){
							// Each hit adds 4 to the acceleration while it is below 12, so from 1
							// it goes 5, 9, 13 and then stops rising until it decays.
							if(mPendulum_a[i]<12f){
								mPendulum_a[i] += 4f;
							}
							break;
						}
					}
        			// Ends the action-0 case when no target handled the touch.
        			break;
        		}
			}
		}
	
		/*****************************************************************
		 * SharedPreferencesの保存ファイル名を返すメソッド
		 * @return　ファイル名
		 *****************************************************************/
        @Override
        public String prefName() {
			// The base engine reads and writes the values used here through readStringData,
			// saveStringData and readBooleanData under this file name.
			return SHARED_PREFS_NAME;
		}
        /*****************************************************************
         * Preferneceの値が変更された時に動作する
         * 現在どの値が変化したかは、文字列変数「prefKey」に納まっている
         * @param prefKey preferenceのキー
         *****************************************************************/
        @Override
        public void prefChangeAction(String prefKey) {
	    	// Applies the stored time mode for any changed key; prefKey itself is ignored.
	    	String timeZoneStr = readStringData("TimeScene_key");
	    	// "0" fixes day and "1" fixes night, setting mClock directly. Any other value selects
	    	// automatic mode.
	    	if(timeZoneStr.equals("0")){
	    		mTimeScene_key = 0;
	    		mClock = 0;
	    	}else if(timeZoneStr.equals("1")){
	    		mTimeScene_key = 1;
	    		mClock = 1;
	    	}else{
	    		mTimeScene_key = 2;
	    		// Forces the hour check in custom2DAction to recompute mClock on the next frame.
	    		mHour_before = 99;
	    	}
		}

		/**
		 * Builds an Obj with the given base size and places it at the given position.
		 */
		private Obj mySet(float sizeBaseX,float sizeBaseY,float posBaseX,float posBaseY){
			Obj myobj = new Obj(sizeBaseX,sizeBaseY);//画像の設定
			myobj.nowX = posBaseX;
			myobj.nowY = posBaseY;
			return myobj;
		}
		
		@Override
		public void trialFunc(){
			// Checked each time the base engine calls trialFunc; the result decides whether trial
			// mode is switched on or lifted.
			BillingPreferencesEdit bpe = new BillingPreferencesEdit(getApplicationContext());
			if(!bpe.readProductIdStatus("subscriptions001")){
				//無料起動にする
				//タスクバー
				int icon = R.drawable.icon;
				String appname = getResources().getString(R.string.app_name);
				String title = getResources().getString(R.string.trial_title);
				String message = getResources().getString(R.string.trial_message);
				String url = getResources().getString(R.string.trial_url);
				
				// Without a subscription, posts a task bar message built from the app's string
				// resources.
				setTaskBarMessage( icon, appname, title, message, url);
				
				//1/10の確率で再度抽選する
				if(!isPreview()&&isAlert&&rand.nextInt(10)==0){
					// Outside preview, once the service has been started, each call has a 1 in 10
					// chance to clear isAlert so the service starts again below.
					isAlert=false;
				}
				if(!isAlert){
					isAlert = true;

					// Starts the banner check service at most once until isAlert is cleared again.
					Intent intent1 = new Intent( getApplicationContext(), MyHTTPCheckIntentService.class );
					getApplicationContext().startService(intent1);
				}
				// Turns on trial mode, which freezes the interactive scene.
				m2day_flag = true;
			}else{
				// Same recovery as reStartAction: a subscriber leaving trial mode gets automatic
				// time and freshly spawned characters.
				if(m2day_flag){
					saveStringData("TimeScene_key", "2");
					mTimeScene_key = 2;
					mMister_scene=0;
					mLady_scene=0;
					mBoy_scene=0;
					mGirl_scene=0;
					mDog_scene=0;
					mCat_scene=0;
					mDuckA_scene=0;
					mDuckB_scene=0;
					for(int i=0;i<myTrain_chara.length;i++){
						mTrain_scene[i]=0;
					}
					mFire_scene=0;
				}
				m2day_flag = false;
			}
		}

	     //無料版の広告バナー用WebView
       public MyFreeVerWebView WV = (MyFreeVerWebView) getApplication();
       /**
        * On each STATUS_CODE broadcast, builds and loads a new banner WebView only when none
        * exists. onReceivedError below clears it so the next broadcast tries again.
        */
       public BroadcastReceiver ReceiverSC = new BroadcastReceiver(){ 
    	     @Override
    	     public void onReceive(Context context, Intent intent) {
    	    	//WebViewが無い場合は作り直す
    	    	if(WV.wv==null){
        	    	 // The WebView is created with the application context, because no Activity
        	    	 // exists in a wallpaper service.
        	    	 WV.wv = new WebView(getApplicationContext()); 
        	         FreeVerBannerWV();
    	    	}
    	     }
    	};
        /**
         * Configures WV.wv and loads the banner page; it expects WV.wv to be non-null, as
         * ReceiverSC ensures.
         */
        public void FreeVerBannerWV(){
    			// JavaScript must be enabled for the page to call the JsObj methods.
    			WV.wv.getSettings().setJavaScriptEnabled(true);
    			JsObj jo= new JsObj();
    			// Exposes JsObj to the page under the name "JsObject".
    			WV.wv.addJavascriptInterface(jo, "JsObject");
    			// Disables the cache so the page is fetched again on each load.
    			WV.wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    			WV.wv.setWebViewClient(new WebViewClient() {
    				// Set by onReceivedError so that a failed load does not open the banner
    				// activity when the page finishes.
    				boolean wvFlag = false;
    		        public void onPageFinished(WebView view, String url) {
    		        	if(!wvFlag){
    		        		// Opens the FreeVerBanner activity of this package after a successful
    		        		// load. A missing activity is ignored.
    		        		Intent intent = new Intent(Intent.ACTION_VIEW);
    			        	// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
    			        	// Service context.
    			        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
    			        	intent.setClassName(   
    			        			Action.this.getApplicationContext(), getPackageName()+".FreeVerBanner");
    			        	try {
    							Action.this.startActivity(intent);
    						} catch (ActivityNotFoundException e) {}
    		        	}
    		        }
    		         
    				public void onReceivedError(WebView view, int errorCode,
    						String description, String failingUrl){
    					
    					// Destroys the failed view and clears the field so the next STATUS_CODE
    					// broadcast builds a fresh one.
    					view.destroy();
    					WV.wv = null;
    					wvFlag = true;
    		        }
    	        });
    			String language =  getResources().getConfiguration().locale.getLanguage();
    			// The query carries the package name and the device language so the page can
    			// choose its content.
    			String url = "https://banner.example/index.php?packagename="+getPackageName()+"&lang="+language;
    	        WV.wv.loadUrl(url); 
        }
        /**
         * Methods called from the banner page's JavaScript; each one only sends a broadcast named
         * after the package for other components to handle.
         */
        public class JsObj {
        	@JavascriptInterface
        	public void ActivityClose(){
    			Intent intent = new Intent(getPackageName()+".BANNER_CLOSE");
    			sendBroadcast(intent);
    		}
        	@JavascriptInterface
        	public void SettingOpen(){
    			// Sends the SETTING_OPEN broadcast.
    			Intent intent = new Intent(getPackageName()+".SETTING_OPEN");
    			sendBroadcast(intent);
    		}
    		@JavascriptInterface
    		public void BillingOpen(String itemUrl){
    			// Sends the BILLING_OPEN broadcast with the page's item string under the "itemkey"
    			// extra.
    			Intent intent = new Intent(getPackageName()+".BILLING_OPEN");
    			intent.putExtra("itemkey", itemUrl);
    			sendBroadcast(intent);
    		}
        }

	}
}
