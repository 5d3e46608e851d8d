/*
 * Drives the OpenGL ES game screen. The constructor casts the context to Start, builds the Group
 * root, then init loads every texture from assets, lays out the obstacles and birds, starts or
 * stops music through M and sets M.GameScreen to 3. Each frame, onDrawFrame clears the buffers,
 * hands all drawing to root, shows or hides the two ad views through handlers according to
 * M.GameScreen, and sleeps to pace frames. gameReset re-randomizes the obstacles, birds, counters
 * and timer for a new round, and needs the arrays that InItClass creates.
 */
package iplay.batzombieflap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {
	/**
	 * Receives this renderer; onDrawFrame delegates all drawing to it, and gameReset writes its
	 * counters and random picks.
	 */
	final Group root;
	Context mContext;
	int mLevel = 1, mTotalBirds = 1;

	public Opponent mOpponent[];
	public Opponent mOpponent1[];
	public Opponent mCenterOpponent[];

	Birds mBirds;
	public Angle mAngle;
	/**
	 * Static, so it holds the activity passed to the most recently built renderer; both handlers
	 * and onDrawFrame read its ad views.
	 */
	public static Start mStart;
	Birds mOnlineBird;
	Birds mOnlineBird1;
	int Timer = 40, mSel = 0, mTotalArrow;

	int power = 100;
	float speed = 0.1f, CreditX = 0.0f, CreditY = 0.0f;

	// Assets
	SimplePlane[] mImg_Player,mImg_OnlinePlayerOne,mImg_OnlinePlayerTwo;
	Bitmap mImg_b1;
	SimplePlane mImg_ok,mImg_Cross,mImg_hand;
	SimplePlane[][] mImg_Piller;
	SimplePlane mImg_Opponent,mImg_Opponent1,mImg_Conn,mImg_OnlineOver;
	SimplePlane mImg_BG,mImg_popup;
	SimplePlane[] mImg_Text,mImg_NumberAlpha,mImg_sound,mImg_Loading;
	SimplePlane mImg_PipeCenter,fb,gplus;
	SimplePlane mImg_Play,mImg_More,mImg_Online,mImg_ShareMe,mImg_Go1,mImg_ScoreBg;
	SimplePlane mImg_Squles,mImg_GameOver,mImg_MenuB,mImg_RestartB,playb,mImg_Rateus;
	SimplePlane[] mImg_Front;
	Bitmap mimg_B;
	SimplePlane mImg_MenuBg;
	SimplePlane[] mTex_Font;
	Vibrator vib;
	boolean c1=false,c2=false;
	long mystarttime=0,mHscore,mScore;
	
	/**
	 * Time at the end of the last frame, used by onDrawFrame for frame pacing.
	 */
	long startTime = System.currentTimeMillis();

	/**
	 * The context must be a Start, or the cast throws; root is created before init so that it
	 * exists before any frame is drawn.
	 */
	public GameRenderer(Context context) {
		super();
		mContext = context;
		mStart = (Start)mContext;
		root = new Group(this);
		init();
	}

	/**
	 * Choose holds 26 letters, the same count as the images loaded into mImg_NumberAlpha.
	 */
	public String firstid="" ,secondid = "",thirdid="",Choose = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	public int onlineFirst=0,onlineSecond=0,time=0;
	/**
	 * Every step runs inside one try, so any exception silently skips all later steps, including
	 * setting M.GameScreen.
	 */
	void init() {
		try {

			mImg_BG = add1("bg.png");
			mImg_Opponent = add("piller/pillar-blue-1.png");
			mImg_Opponent1 = add("piller/pillar-blue-1.png");

			mImg_Player = new SimplePlane[4];
			mImg_OnlinePlayerOne = new SimplePlane[4];
			mImg_OnlinePlayerTwo = new SimplePlane[4];

			for (int i = 0; i < mImg_Player.length; i++) {
				mImg_Player[i] = add("button/bat-bird" + (i + 1) + ".png");
				mImg_OnlinePlayerOne[i] = add("blue/bat-bird" + (i + 1) + ".png");
				mImg_OnlinePlayerTwo[i] = add("purple/bat-bird" + (i + 1) + ".png");
			}
			fb = add("facebook.png");
			gplus = add("google.png");
			mImg_hand = add("handoutline.png");
			mImg_PipeCenter = add("pipecneter.png");
			// Four rows, each loading the same two pillar images as separate planes.
			mImg_Piller = new SimplePlane[4][2];
			mImg_Piller[0][0] = add("piller/rock-1C.png");
			mImg_Piller[0][1] = add("piller/up.png");
			mImg_Piller[1][0] = add("piller/rock-1C.png");
			mImg_Piller[1][1] = add("piller/up.png");
			mImg_Piller[2][0] = add("piller/rock-1C.png");
			mImg_Piller[2][1] = add("piller/up.png");
			mImg_Piller[3][0] = add("piller/rock-1C.png");
			mImg_Piller[3][1] = add("piller/up.png");

			mImg_Play = add("play.png");
			mImg_More = add("more.png");
			mImg_Online = add("online.png");
			mImg_MenuBg = add1("menubg.png");
			mImg_Squles= add("squles.png");
			mImg_GameOver = add("over/gobg.png");
			mImg_MenuB = add("button/menu.png");
			mImg_RestartB = add("button/restart.png");
			playb = add("playb.png");
			// Loads frames load_1.png through load_16.png.
			mImg_Loading = new SimplePlane[16];
			for (int i = 0; i < mImg_Loading.length; i++) {
				mImg_Loading[i] = add("loading/load_" + (i + 1) + ".png");
			}
			mImg_Conn = add("connn.png");
			
			// Loads number/0.png through number/25.png.
			mImg_NumberAlpha = new SimplePlane[26];
			for (int i = 0; i < mImg_NumberAlpha.length; i++) {
				mImg_NumberAlpha[i] = add("number/" + i + ".png");
			}
			mImg_popup =add("problem.png");
			mImg_ok =add("ok.png");
			playb = add("playb.png");
			mImg_OnlineOver = add("onlineover.png");
			mImg_Go1 = add("over/gobg1.png");
			mImg_ScoreBg = add("score/score-bg-1.png");
			mImg_Rateus = add("button/rate.png");
			mImg_ShareMe = add("button/share.png");
			mImg_Cross = add("cross.png");

			mImg_Text = new SimplePlane[2];
			mImg_Text[0] = add("text.png");
			mImg_Text[1] = add("text1.png");

			mImg_sound = new SimplePlane[2];
			mImg_sound[0] = add("sound0.png");
			mImg_sound[1] = add("sound1.png");

			font();
			// Runs after mImg_Opponent is loaded, because InItClass reads its Height; a null plane
			// here would throw and end init.
			InItClass();
			// M.setValue chooses between starting the menu track and stopping playback.
			if (M.setValue)
				M.play(mContext, R.drawable.menu);
			else
				M.playStop();
			
			vib = (Vibrator) mStart.getSystemService(Context.VIBRATOR_SERVICE);

		// Screen 3 is one of the screens for which onDrawFrame shows the first banner.
		M.GameScreen = 3;
		} catch (Exception ex) {

		}
	}

	/**
	 * Builds 10 upper and lower opponent pairs spaced 0.95 apart from x = 1.5, so pair 2 sits at x
	 * = 3.4, plus 10 center opponents on the same x positions.
	 */
	void InItClass() {
		mOpponent = new Opponent[10];
		mOpponent1 = new Opponent[10];

		for (int i = 0; i < mOpponent.length; i++) {

			float y;
			// nextFloat is in [0, 1), so the remainder is in [0, 0.5) and the random sign gives
			// (-0.5, 0.5); for example 0.7 gives 0.2 or -0.2.
			if (M.mRand.nextBoolean())
				y = Math.abs((M.mRand.nextFloat() % 0.5f));
			else
				y = -Math.abs((M.mRand.nextFloat() % 0.5f));
			
			mOpponent[i] = new Opponent();
			mOpponent1[i] = new Opponent();
			// The pair is offset by Height/2 + 0.15 on either side of y, so it stays symmetric
			// about y; with a height of 0.5 the values are y - 0.4 and y + 0.4.
			mOpponent[i].set(i * 0.95f + 1.5f, y -(mImg_Opponent.Height() / 2.0f) - 0.15f);
			mOpponent1[i].set(i * 0.95f + 1.5f, (mImg_Opponent.Height() / 2.0f) + y + 0.15f);
		}
		mCenterOpponent = new Opponent[10];

		for (int i = 0; i < mCenterOpponent.length; i++) {
			float y;
			// Center offsets use a narrower range, (-0.3, 0.3).
			if (M.mRand.nextBoolean())
				y = Math.abs((M.mRand.nextFloat() % 0.3f));
			else
				y = -Math.abs((M.mRand.nextFloat() % 0.3f));
			mCenterOpponent[i] = new Opponent();
			mCenterOpponent[i].set(i * 0.95f + 1.5f, y );
		}
		
		mBirds = new Birds();
		// The player bird starts at (-0.8, 0.8) with zero velocity, hidden and not dead.
		mBirds.setValue(-0.8f, 0.8f, 0, 0, 0, false, false, 0, 0);
		
		mOnlineBird = new Birds();
		mOnlineBird.setValue(-0.8f, 0.5f, 0, 0, 0, false, false, 0, 0);
		
		mOnlineBird1 = new Birds();
		mOnlineBird1.setValue(-0.3f, 0.5f, 0, 0, 0, false, false, 0, 0);
		
		mAngle = new Angle();
		mLevel = 1;
	}

	/**
	 * Must run after InItClass, because it reuses the opponent and bird objects; it stops music,
	 * zeroes the scores and counters, and starts a 60-unit timer from mystarttime.
	 */
	void gameReset()
	{
		M.stop(mContext);
		root.handdis = false;
		onlineFirst =0;
		onlineSecond = 0;
		mScore = 0;
		root.eagalCounter = 0;
		root.eagalCounter1 = 0;
		root.counterCross1 = root.counterCross = 0;
		// nextInt may be negative, so the remainder is in -9..9 and abs gives 0..9.
		root.first=Math.abs((M.mRand.nextInt()%10));
		mystarttime = System.currentTimeMillis();
		time = 60;
		for (int i = 0; i < mOpponent.length; i++) {

			float y;
			// Resets use a 0.4 range here, against 0.5 in InItClass.
			if (M.mRand.nextBoolean())
				y = Math.abs((M.mRand.nextFloat() % 0.4f));
			else
				y = -Math.abs((M.mRand.nextFloat() % 0.4f));
			// The midpoint is stored only on the upper opponent of each pair.
			mOpponent[i].midpoint = y;
			mOpponent[i].set(i * 0.95f + 1.5f, y -(mImg_Opponent.Height() / 2.0f) - 0.15f);
			mOpponent1[i].set(i * 0.95f + 1.5f, (mImg_Opponent.Height() / 2.0f) + y + 0.15f);
			mOpponent[i].isCross = false;
			mOpponent1[i].isCross = false;
			// isCrossScore is cleared only on the upper opponent.
			mOpponent[i].isCrossScore  = false;
		}
		// Drawn after the opponent loop, so it takes the next value from the shared random
		// sequence.
		root.second=Math.abs((M.mRand.nextInt()%10));
		for (int i = 0; i < mCenterOpponent.length; i++) {
			float y;
			if (M.mRand.nextBoolean())
				y = Math.abs((M.mRand.nextFloat() % 0.3f));
			else
				y = -Math.abs((M.mRand.nextFloat() % 0.3f));
			// Center opponents are rebuilt as new objects instead of being reset in place.
			mCenterOpponent[i] = new Opponent();
			mCenterOpponent[i].set(i * 0.95f + 1.5f, y );
		}
		mBirds.setValue(-0.8f, 0.8f, 0, 0, 0, false, false, 0, 0);
		
		mOnlineBird.setValue(-0.8f, 0.5f, 0, 0, 0, false, false, 0, 0);
		
		// The second online bird restarts at x = -0.5, while InItClass places it at -0.3.
		mOnlineBird1.setValue(-0.5f, 0.5f, 0, 0, 0, false, false, 0, 0);
		mLevel = 1;
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// OpenGL clamps clear colors to [0, 1], so this gives white with zero alpha.
		gl.glClearColor(255.0f, 255.0f, 255.0f, 0);
		// A zero mask selects no buffer, so nothing is cleared here; onDrawFrame clears both
		// buffers every frame.
		gl.glClear(0);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// LEQUAL lets a later draw at equal depth still pass the depth test.
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}

	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
		root.draw(gl);

		// the first banner is shown only on screens 2, 3 and 4
		if(M.GameScreen == 3  || M.GameScreen == 2 || M.GameScreen == 4 ){
			// View changes are posted to handler1 because the GL thread may not touch views; a
			// message is sent only while the visibility differs, though several can queue before
			// the UI thread applies one.
			if(mStart.adView.getVisibility() == View.INVISIBLE)
			{
				try {
					handler1.sendEmptyMessage(View.VISIBLE);
				}catch(Exception ex){
					
				}
			}
		}else{
			if(mStart.adView.getVisibility() == View.VISIBLE)
			{
				try {
					handler1.sendEmptyMessage(View.INVISIBLE);
				}catch(Exception ex){
					
				}
			}
		}
		
		// the second banner is shown only on screens 7, 8 and 9
		if(M.GameScreen == 7 || M.GameScreen ==  9 || M.GameScreen == 8  ){
			// Same scheme for the second banner, through handler2.
			if(mStart.adView1.getVisibility() == View.INVISIBLE)
			{
				try {
					handler2.sendEmptyMessage(View.VISIBLE);
				}catch(Exception ex){
					
				}
			}
		}else{
			if(mStart.adView1.getVisibility() == View.VISIBLE)
			{
				try {
					handler2.sendEmptyMessage(View.INVISIBLE);
				}catch(Exception ex){
					
				}
			}
		}
		
		
		// Pads each frame to at least about 33 ms: if 20 ms have passed since the last frame
		// ended, it sleeps 13 ms.
		long dt = System.currentTimeMillis()-startTime;
		if(dt<33)
		{
		try {
			Thread.sleep(33-dt);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		}
		// Taken after the sleep, so the next dt counts from the end of this frame.
		startTime = System.currentTimeMillis();
	
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the renderer, so
	 * construction has to happen on a looper thread such as the UI thread; msg.what carries the
	 * View visibility constant.
	 */
	private Handler handler1 = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			mStart.adView.setVisibility(msg.what);
		}		
	};
	private Handler handler2 = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			mStart.adView1.setVisibility(msg.what);
		}		
	};
	
	@Override
	public void onSurfaceChanged(GL10 gl, final int width, final int height) {

		// Both matrices stay identity, so drawing uses normalized device coordinates from -1 to 1
		// on each axis, stretched to the viewport.
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		Log.d("surface changed","surface Changed");
		
	}
	public void onAccelerationChanged(final float accelerationX,
			final float accelerationY, final float accelerationZ) {
	}

	public void onShake(final float force) {
	}

	/**
	 * Sizes the plane in units of width/480 and height/320, so a 240x160 image gives 0.5 by 0.5; a
	 * missing asset makes b null, and the exception is logged and null is returned.
	 */
	SimplePlane add(String ID) {
		SimplePlane SP = null;
		Bitmap b = LoadImgfromAsset(ID);
		try {
			SP = new SimplePlane(b.getWidth() / 480.0f, b.getHeight() / 320.0f);
			SP.loadBitmap(b);
		}  catch( Exception e ) {
			Log.d( "----------------=>  " + ID, ID+"   -----------    " + ID );
		}
		return SP;
	}
	
	/**
	 * Same sizing as add, for a bitmap already in memory, without logging.
	 */
	SimplePlane addBitmap( Bitmap b ) {
		SimplePlane SP = null;
		try {
			SP = new SimplePlane(b.getWidth() / 480.0f, b.getHeight() / 320.0f);
			SP.loadBitmap(b);
		}  catch( Exception e ) {
			
		}
		return SP;
	}

	/**
	 * Integer division of a size by itself gives 1, so any loaded image becomes a 1 by 1 plane; a
	 * missing asset returns null.
	 */
	SimplePlane add1(String ID) {
		SimplePlane SP = null;
		Bitmap b = LoadImgfromAsset(ID);
		try {
			SP = new SimplePlane(b.getWidth() / b.getWidth(), b.getHeight() / b.getHeight());
			SP.loadBitmap(b);
		}  catch( Exception e ) {
			Log.d( "----------------=>  " + ID, ID+"   -----------    " + ID );
		}
		return SP;
	}

	/**
	 * Returns null when the asset cannot be opened or decoded.
	 */
	Bitmap LoadImgfromAsset(String ID) {
		Bitmap bitmap = null;
		try {
			InputStream is = mContext.getAssets().open(ID);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (Exception ex) {

		}
		return bitmap;
	}

	/**
	 * Scale factors are target over source, so resizing 100 px to 50 px uses 0.5; the filter flag
	 * smooths the result.
	 */
	Bitmap resizeImg(Bitmap bitmapOrg, int newWidth, int newHeight) {
		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();

		// calculate the scale
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// create matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map

		matrix.postScale(scaleWidth, scaleHeight);
		// rotate the Bitmap

		matrix.postRotate(0);

		// recreate the new Bitmap

		Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
		Log.d("resizeImg========", "newWidth [" + newWidth + "] newHeight [" + newHeight + "]");
		return resizedBitmap;
	}

	/**
	 * A -1 horizontal scale mirrors the image, and createBitmap places the result back at the
	 * origin.
	 */
	Bitmap FlipHorizontal(Bitmap bitmapOrg) {
		Matrix matrix = new Matrix();
		// mirror the bit map

		matrix.postScale(-1, 1);
		// rotate the Bitmap

		matrix.postRotate(0);

		// recreate the new Bitmap

		Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix, true);
		return resizedBitmap;
	}

	 /**
	  * Loads ten digit planes, font/0.png through font/9.png.
	  */
	 void font() {
		mTex_Font = new SimplePlane[10];
		LoadImgfromAsset("numbers.png");
		for (int i = 0; i < mTex_Font.length; i++) {
			mTex_Font[i] = add("font/"+i+".png");
		}
	}
}
