/*
 * Renders every frame and routes every touch by the shared M.GameScreen value, keeping per-screen
 * frame counters in its own fields and all game objects, textures and scores in the GameRenderer
 * passed to the constructor. While playing, each drawGame call first runs gameLogic, which scrolls
 * and recycles the pipe pairs, detects hits and scoring, and steers two computer-driven online
 * birds toward pipe gaps. The touch handlers switch screens, reset the game through the renderer,
 * request and show an interstitial ad, and start or stop music. Helpers convert touch pixels to
 * world coordinates in -1..1, test box overlaps and draw digit strings from a font texture array.
 */
package iplay.batzombieflap;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

@SuppressLint("HandlerLeak")
public class Group extends Mesh {
	/**
	 * Set once in the constructor and read by every method; it holds the textures, birds, pipes,
	 * scores and the host activity reached as mStart.
	 */
	GameRenderer mGR = null;
	/**
	 * counter grows once per frame on screens 2 and 4 and picks bird animation frames via counter
	 * % 4; matchcounter and concounter pace the loading screen; eagalCounter and eagalCounter1
	 * hold the index of the pipe each online bird aims at.
	 */
	int counter = 0, matchcounter = 0, concounter = 0, eagalCounter = 0,
			eagalCounter1 = 0, manaCounter = 0;
	float cx, cy;
	float x, y;
	boolean handdis;
	float gravity = 0.0065f;
	boolean isThrough = true;
	int bonus = 0;
	/**
	 * Pipes crossed so far by each online bird; these are compared with first and second to decide
	 * when that bird starts falling.
	 */
	int counterCross = 0;
	int counterCross1 = 0;
	/**
	 * Frame count on match screen 8; the thresholds 40 and 80 stage the id reveals and the play
	 * button, and the touch handler only accepts play once it passes 80.
	 */
	int find = 0;
	boolean isFirst = false,isSec=false,isThird=false;
	public Group(GameRenderer gr) {
		mGR = gr;
	}

	void setting() {
		switch (mGR.mStart.change) {
		case 0:

			break;

		}

	}

	// Screens: 2 game, 3 menu, 4 game over, 7 connecting, 8 match, 9 no internet
	@Override
	public void draw(GL10 gl) {
		switch (M.GameScreen) {
		case 2:
		case 4:
			drawGame(gl);
			// The hand hint stays on screen until the first ACTION_DOWN in HandleGame sets
			// handdis.
			if (!handdis)
				DrawTextureS(gl, mGR.mImg_hand, 0, 0, 0.5f);
			counter++;
			break;
		case 3:
			DrawTexture(gl, mGR.mImg_MenuBg, 0, 0);
			DrawTextureS(gl, mGR.mImg_Play, 0.4f, -0.2f, 0.5f);
			if (mGR.mSel == 1)
				DrawTextureS(gl, mGR.mImg_Play, 0.4f, -0.2f, 0.6f);
			DrawTextureS(gl, mGR.mImg_More, 0.7f, -0.6f, 0.5f);
			if (mGR.mSel == 3)
				DrawTextureS(gl, mGR.mImg_More, 0.7f, -0.6f, 0.6f);
			DrawTextureS(gl, mGR.mImg_Online, 0.1f, -0.6f, 0.5f);
			if (mGR.mSel == 2)
				DrawTextureS(gl, mGR.mImg_Online, 0.1f, -0.6f, 0.6f);
			if (M.setValue) {
				DrawTextureS(gl, mGR.mImg_sound[0], -0.1f, -0.2f, 0.5f);
			} else {
				DrawTextureS(gl, mGR.mImg_sound[1], -0.1f, -0.2f, 0.5f);
			}
			break;

		case 7:
			DrawTexture(gl, mGR.mImg_BG, 0, 0);
			DrawTextureS(gl, mGR.mImg_Text[0], 0, 0.8f, 0.5f);
			// concounter advances once every 5 frames and % 15 cycles through 15 loading images,
			// so each image stays up for 5 frames.
			DrawTextureS(gl, mGR.mImg_Loading[concounter % 15], 0, 0.2f,
					0.7f);
			matchcounter++;
			if (matchcounter % 5 == 0) {
				concounter++;
			}
			;
			// Once concounter passes 60 (61 steps of 5 frames each), connectivity is checked and
			// the screen moves to the match screen 8 or to the no-internet screen 9; concounter is
			// reset so a later visit waits the full time again.
			if (concounter > 60) {
				ConnectionDetector cd = new ConnectionDetector(mGR.mContext);
				if (cd.isConnectingToInternet()) {
					// Both opponent ids are blanked, so the match screen starts with empty slots
					// until find reveals them.
					mGR.secondid = "";
					mGR.thirdid = "";

					M.GameScreen = 8;
				} else {
					M.GameScreen = 9;
				}
			
				concounter = 0;

			}
			break;
		case 8:
			DrawTexture(gl, mGR.mImg_BG, 0, 0);
			DrawTextureS(gl, mGR.mImg_Text[1], 0, 0.8f, 0.5f);
			DrawTextureS(gl, mGR.mImg_Player[0], -0.5f, 0.3f, 0.3f);
			DrawTextureS(gl, mGR.mImg_OnlinePlayerOne[0], 0, 0.3f, 0.3f);
			DrawTextureS(gl, mGR.mImg_OnlinePlayerTwo[0], 0.5f, 0.3f, 0.3f);
			if(find == 0){
				// nextInt() % 45456 can be negative, so this id lies between 519090 and 610000 and
				// is never negative, which drawNumber1 needs because it skips non-digit
				// characters.
				mGR.firstid = 564545 + M.mRand.nextInt() % 45456 + "";
			}
			// The strict bounds reroll secondid on frames 1..39 and thirdid on frames 41..79,
			// which shows a rolling number that then settles; frames 40 and 80 change neither id.
			// The values range over 1..112911 and 12..109300.
			if(find > 0 && find < 40){
				mGR.secondid = 56456 + M.mRand.nextInt() % 56456 + "";
			}if(find > 40 && find < 80){
				mGR.thirdid = 54656 + M.mRand.nextInt() % 54645 + "";
			}
			
			drawNumber1(gl, mGR.firstid , -0.5f, 0);
			drawNumber1(gl, mGR.secondid , 0.0f,0);
			drawNumber1(gl, mGR.thirdid, 0.5f,0);
			// The play button is drawn from frame 81 on, which matches the find > 80 guard on its
			// hit test.
			if(find >80){
				DrawTextureS(gl, mGR.playb, .70f, -0.7f, 0.5f);
			}
			find++;
			break;
		case 9:
			DrawTexture(gl, mGR.mImg_BG, 0, 0);
			DrawTextureS(gl, mGR.mImg_popup, 0, 0.2f, 0.3f);
			DrawTextureS(gl, mGR.mImg_ok, 0, -0.2f, 0.3f);
			break;
		}

	}

	public boolean TouchEvent(MotionEvent event) {
		switch (M.GameScreen) {
		case 3:
			HandleMenu(event);
			break;
		case 2:
			HandleGame(event);

			break;
		case 4:
			HandleOver(event);
			break;
		case 8:
			if (event.getAction() == MotionEvent.ACTION_UP) {

				// The hit area is the button's 0.10 half-size widened by the 0.10 touch radius, so
				// a release counts within 0.2 of (0.7, -0.7) on each axis.
				if (CircRectsOverlap(0.7f, -0.7f, 0.10f, 0.10f,
						screen2worldX(event.getX()), screen2worldY(event.getY()),
						0.10f) && find > 80) {
					// The load request is sent and isLoaded is checked at once, so show only
					// happens when an ad from an earlier request is already ready; every handler
					// below follows this pattern.
					mGR.mStart.interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
					if (mGR.mStart.interstitialAd.isLoaded()) {
						mGR.mStart.interstitialAd.show();
					}
					M.GameScreen = 2;
					// M.setValue is the sound switch: music restarts when it is on and stops when
					// it is off.
					if (M.setValue) {
						M.play(mGR.mContext, R.drawable.menu);
					} else {
						M.playStop();
					}
					
					// Resetting find makes the next visit to the match screen replay the reveal
					// from the start.
					find =0;
				}
			}
			break;
		case 9:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (CircRectsOverlap(0f, -0.2f, 0.10f, 0.10f,
						screen2worldX(event.getX()), screen2worldY(event.getY()),
						0.10f)) {
					mGR.mStart.interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
					if (mGR.mStart.interstitialAd.isLoaded()) {
						mGR.mStart.interstitialAd.show();
					}
					M.GameScreen = 3;
				}
			}
			break;
		}

		return true;
	}

	/**
	 * DOWN and MOVE only highlight the button under the finger through mSel, which draw uses to
	 * enlarge that sprite; UP triggers each hit box that contains the release point and then
	 * clears the highlight.
	 */
	boolean HandleMenu(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (CircRectsOverlap(0.4f, -0.2f, 0.05f, 0.05f,
					screen2worldX(event.getX()), screen2worldY(event.getY()),
					0.05f)) {
				mGR.mSel = 1;
			}
			if (CircRectsOverlap(0.1f, -0.6f, 0.05f, 0.05f,
					screen2worldX(event.getX()), screen2worldY(event.getY()),
					0.05f)) {
				mGR.mSel = 2;
			}
			if (CircRectsOverlap(0.7f, -0.6f, 0.05f, 0.05f,
					screen2worldX(event.getX()), screen2worldY(event.getY()),
					0.05f)) {
				mGR.mSel = 3;
			}
			break;
		case MotionEvent.ACTION_UP:
			// Play starts an offline game and goes straight to screen 2, hiding the +1 button that
			// HandleOver shows again on the way back to the menu.
			if (CircRectsOverlap(0.4f, -0.2f, 0.05f, 0.05f,
					screen2worldX(event.getX()), screen2worldY(event.getY()),
					0.05f)) {
				mGR.mStart.interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
				if (mGR.mStart.interstitialAd.isLoaded()) {
					mGR.mStart.interstitialAd.show();
				}
				Constatnt.MODE_ONLINE = false;
				mGR.gameReset();
				M.GameScreen = 2;
				mGR.mStart.mPlusOneButton.setVisibility(View.INVISIBLE);
			}
			if (CircRectsOverlap(0.1f, -0.6f, 0.05f, 0.05f,
					screen2worldX(event.getX()), screen2worldY(event.getY()),
					0.05f)) {

				mGR.mStart.interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
				if (mGR.mStart.interstitialAd.isLoaded()) {
					mGR.mStart.interstitialAd.show();
				}
				// Online mode is set before the reset, and the screen goes to the connecting
				// screen 7 rather than straight into play.
				Constatnt.MODE_ONLINE = true;

				mGR.gameReset();
				M.GameScreen = 7;
				mGR.mStart.mPlusOneButton.setVisibility(View.INVISIBLE);

			}
			if (CircRectsOverlap(0.7f, -0.6f, 0.05f, 0.05f,
					screen2worldX(event.getX()), screen2worldY(event.getY()),
					0.05f)) {
				
				mGR.mStart.interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
				if (mGR.mStart.interstitialAd.isLoaded()) {
					mGR.mStart.interstitialAd.show();
				}	
				more();
			}
			// The sound button flips M.setValue and immediately starts or stops the menu music to
			// match.
			if (CircRectsOverlap(-0.1f, -0.2f, 0.05f, 0.05f,
					screen2worldX(event.getX()), screen2worldY(event.getY()),
					0.05f)) {
				if (M.setValue) {
					M.setValue = false;
				} else {
					M.setValue = true;
				}
				if (M.setValue) {

					M.play(mGR.mContext, R.drawable.menu);
				} else {
					M.playStop();
				}
			}
			mGR.mSel = 0;
			break;
		}
		return true;
	}

	public void DrawMenu(GL10 gl) {

	}

	/**
	 * DOWN only hides the hand hint; UP is the flap, which sets the upward speed to
	 * Constatnt.FORCE unless the bird is dead. It returns false in every case.
	 */
	boolean HandleGame(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handdis = true;
			break;

		case MotionEvent.ACTION_UP:
			// Only on the first tap, while the bird is still hidden, first and second are drawn in
			// 0..9: the number of pipes each online bird crosses before it starts to fall.
			if (!mGR.mBirds.isVisible) {
				first = Math.abs(M.mRand.nextInt()%10);
				second = Math.abs(M.mRand.nextInt()%10);
			}
			mGR.mBirds.isVisible = true;
			if (mGR.mBirds.isVisible && !mGR.mBirds.isDeath) {
				mGR.mBirds.vy = Constatnt.FORCE;
			}

			break;
		}
		return false;
	}

	/**
	 * Moves the centre pipes used by drawGame1 left by 0.01 per frame and applies gravity to a
	 * visible bird. A pipe past x = -1.5 is placed 0.95 beyond its predecessor (index 0 follows
	 * the last one) at a random height in (-0.3, 0.3).
	 */
	void GameLogic() {
		for (int i = 0; i < mGR.mCenterOpponent.length; i++) {
			mGR.mCenterOpponent[i].x -= 0.01f;
			if (mGR.mCenterOpponent[i].x < -1.5f) {
				float midpoint;
				if (M.mRand.nextBoolean()) {
					midpoint = Math.abs(M.mRand.nextFloat() % (0.3f));
				} else {
					midpoint = -Math.abs(M.mRand.nextFloat() % (0.3f));
				}
				if (i == 0) {
					mGR.mCenterOpponent[i].x = mGR.mCenterOpponent[mGR.mCenterOpponent.length - 1].x
							+ 0.95f;

				} else
					mGR.mCenterOpponent[i].x = mGR.mCenterOpponent[i - 1].x
							+ 0.95f;
				mGR.mCenterOpponent[i].y = midpoint;
				mGR.mCenterOpponent[i].isCross = false;
				mGR.mCenterOpponent[i].isCross = false;
			}
		}
		if (mGR.mBirds.isVisible) {
			mGR.mBirds.y += mGR.mBirds.vy;
			mGR.mBirds.vy -= Constatnt.GRAVITY_EARTH;
		}
	}

	/**
	 * Runs once per frame during play: it scrolls and recycles pipes, checks hits and scoring,
	 * counts pipes for the online birds, moves them toward their targets, integrates the player's
	 * gravity and updates the high score.
	 */
	void gameLogic() {
		for (int i = 0; i < mGR.mOpponent.length; i++) {
			// Pipes stop scrolling once the bird dies, so the scene freezes while the bird falls
			// off the screen.
			if (!mGR.mBirds.isDeath)
				mGR.mOpponent[i].x -= 0.01f;
			// A pipe past x = -2.0 is moved 0.95 beyond its predecessor (index 0 follows the last
			// element), which keeps a 0.95 spacing along the recycled row.
			if (mGR.mOpponent[i].x < -2.0f) {
				float midpoint;
				if (M.mRand.nextBoolean()) {
					midpoint = Math.abs(M.mRand.nextFloat() % (0.4f));
				} else {
					midpoint = -Math.abs(M.mRand.nextFloat() % (0.4f));
				}
				mGR.mOpponent[i].midpoint = midpoint;
				if (i == 0) {
					mGR.mOpponent[i].x = mGR.mOpponent[mGR.mOpponent.length - 1].x
							+ 0.95f;

				} else
					mGR.mOpponent[i].x = mGR.mOpponent[i - 1].x + 0.95f;
				// The two pipe centres sit symmetrically about midpoint, Height() + 0.3 apart;
				// with midpoint 0.1 and Height 0.8 they land at -0.45 and 0.65.
				mGR.mOpponent[i].y = midpoint - (mGR.mImg_Opponent.Height() / 2)
						- 0.15f;
				mGR.mOpponent1[i].y = midpoint
						+ (mGR.mImg_Opponent.Height() / 2) + 0.15f;
				// Clearing the flags lets the recycled pipe score again and be counted again by
				// both online birds.
				mGR.mOpponent[i].isCross = false;
				mGR.mOpponent1[i].isCross = false;
				mGR.mOpponent[i].isCrossScore = false;
			}
		}
		for (int i = 0; i < mGR.mOpponent.length; i++) {
			// The pipe's hit box uses a quarter of the texture width and a third of its height,
			// and the bird is a 0.01 point. The first hit kills the bird, plays a sound and
			// vibrates for 300 ms, and break skips the remaining pipes and scoring for this frame.
			if (CircRectsOverlap(mGR.mOpponent[i].x, mGR.mOpponent[i].y,
					mGR.mImg_Opponent.width() / 4,
					mGR.mImg_Opponent.Height() / 3, mGR.mBirds.x, mGR.mBirds.y,
					0.01f)
					&& !mGR.mBirds.isDeath) {
				M.sound2(mGR.mContext, R.drawable.gameover);
				mGR.mBirds.isDeath = true;
				mGR.vib.vibrate(300);

				break;
			}
			if (CircRectsOverlap(mGR.mOpponent[i].x, mGR.mOpponent1[i].y,
					mGR.mImg_Opponent.width() / 4,
					mGR.mImg_Opponent.Height() / 3, mGR.mBirds.x, mGR.mBirds.y,
					0.01f)
					&& !mGR.mBirds.isDeath) {
				M.sound2(mGR.mContext, R.drawable.gameover);
				mGR.mBirds.isDeath = true;
				mGR.vib.vibrate(300);

				break;
			}

			// A point is scored when a pipe's x passes the bird's x; isCrossScore stops the same
			// pipe from scoring twice before it is recycled.
			if (mGR.mOpponent[i].x < mGR.mBirds.x && !mGR.mBirds.isDeath
					&& !mGR.mOpponent[i].isCrossScore) {
				mGR.mOpponent[i].isCrossScore = true;
				mGR.mScore++;
				M.sound1(mGR.mContext, R.drawable.dead);
			}
		}

		for (int i = 0; i < mGR.mOpponent.length; i++) {
			// An online bird counts a pipe when the pipe passes x = -0.75 for the first bird or
			// -0.65 for the second, but only while that bird is above -1.0, so a fallen bird stops
			// counting. i + 1 makes the next pipe its target.
			if (mGR.mOpponent[i].x < -(0.75f) && !mGR.mOpponent[i].isCross&&mGR.mOnlineBird.y>-1.0f){
				eagalCounter =(i+1);
			
				mGR.onlineFirst++;
      
				counterCross++;
				mGR.mOpponent[i].isCross = true;
			}
			if (mGR.mOpponent[i].x < -(0.65f) && !mGR.mOpponent1[i].isCross &&mGR.mOnlineBird1.y>-1.0f){
				eagalCounter1 =(i+1);
				
				mGR.onlineSecond++;
				
				counterCross1++;
				mGR.mOpponent1[i].isCross = true;
			}
		}

		// The target index is later used to index mOpponent, so the value 10 is folded back to 0.
		if (eagalCounter == 10) {
			eagalCounter = 0;
		}
		if (eagalCounter1 == 10) {
			eagalCounter1 = 0;
		}
		
		// The upper pipe's y is midpoint - H/2 - 0.15, so adding H/2 + 0.15 makes the target
		// exactly the gap midpoint. It stops updating once the bird reaches its fall count.
		if (counterCross != first ) {
			mGR.mAngle.y = mGR.mOpponent[eagalCounter].y + mGR.mImg_Opponent.Height() / 2 + 0.15f;
		}
		if (counterCross1 != second) {
			mGR.mAngle.y1 = mGR.mOpponent[eagalCounter1].y + mGR.mImg_Opponent.Height() / 2 + 0.15f;
		}

		
		// When the crossed count reaches first, the bird drops 0.1 per frame, so with first = 0 it
		// falls as soon as the player's bird appears. Once below -1.2 it is pinned at -1.5, out of
		// view.
		if(counterCross == first && mGR.mBirds.isVisible){
			
			mGR.mOnlineBird.y -= 0.1f;
		}
		if(mGR.mOnlineBird.y < -1.2f){
			mGR.mOnlineBird.y = -1.5f;
		}
		if(counterCross1 == second && mGR.mBirds.isVisible){
			mGR.mOnlineBird1.y -= 0.1f;
		}
		if(mGR.mOnlineBird1.y < -1.2f){
			mGR.mOnlineBird1.y = -1.5f;
		}
		
		// Both centres share the same x, so this test reduces to |target - y| <= 0.165. Outside
		// that band the bird moves 0.015 per frame toward the target. A target below 0 uses a
		// 0.115 band, and a target of exactly 0 moves the bird in neither branch.
		if (mGR.mAngle.y > 0
				&& !CircRectsOverlap(mGR.mOnlineBird.x, mGR.mOnlineBird.y,
						0.1f, 0.065f, mGR.mOnlineBird.x, mGR.mAngle.y, 0.10f)) {
			
				if (mGR.mOnlineBird.y > mGR.mAngle.y) {
					mGR.mOnlineBird.y -= 0.015f;
					
				} else {
					mGR.mOnlineBird.y += 0.015f;
					
				}
		}
		
		if (mGR.mAngle.y < 0
				&& !CircRectsOverlap(mGR.mOnlineBird.x, mGR.mOnlineBird.y,
						0.1f, 0.065f, mGR.mOnlineBird.x, mGR.mAngle.y, 0.05f)) {
			if (mGR.mOnlineBird.y < mGR.mAngle.y) {
				mGR.mOnlineBird.y += 0.015f;
			} else {
				mGR.mOnlineBird.y -= 0.015f;
			}
		}
		
		
		// The second bird follows the same steering toward mAngle.y1.
		if (mGR.mAngle.y1 > 0
				&& !CircRectsOverlap(mGR.mOnlineBird1.x, mGR.mOnlineBird1.y,
						0.1f, 0.065f, mGR.mOnlineBird1.x, mGR.mAngle.y1, 0.10f)) {
			if (mGR.mOnlineBird1.y > mGR.mAngle.y1) {
				mGR.mOnlineBird1.y -= 0.015f;
			} else {
				mGR.mOnlineBird1.y += 0.015f;
			}
		}
		
		
		if (mGR.mAngle.y1 < 0
				&& !CircRectsOverlap(mGR.mOnlineBird1.x, mGR.mOnlineBird1.y,
						0.1f, 0.065f, mGR.mOnlineBird1.x, mGR.mAngle.y1, 0.05f)) {
			if (mGR.mOnlineBird1.y < mGR.mAngle.y1) {
				mGR.mOnlineBird1.y += 0.015f;
			} else {
				mGR.mOnlineBird1.y -= 0.015f;
			}
		}
		
		
		// atan2 takes dx first, so the angle is measured from the vertical axis. It is converted
		// to degrees and back to radians, and then gives an x and y speed of length 0.01.
		mGR.mAngle.x = mGR.mOpponent[eagalCounter].x;
		mGR.mAngle.angle = (float) Math.atan2(
				mGR.mOnlineBird.x - mGR.mAngle.x,
				mGR.mOnlineBird.y - mGR.mAngle.y);
		mGR.mAngle.angle = (float) Math.toDegrees(mGR.mAngle.angle);
		mGR.mAngle.vx = (float) Math.cos(Math
				.toRadians(mGR.mAngle.angle)) * 0.01f;
		mGR.mAngle.vy = (float) Math.sin(Math
				.toRadians(mGR.mAngle.angle)) * 0.01f;
		// Simple Euler step: position first, then velocity. The top clamp fixes only the position,
		// so a bird held at y = 1 keeps its upward speed until gravity cancels it.
		if (mGR.mBirds.isVisible) {
			mGR.mBirds.y += mGR.mBirds.vy;
			mGR.mBirds.vy -= Constatnt.GRAVITY_EARTH;
		}
		if(mGR.mBirds.y > 1){
			mGR.mBirds.y = 1;
		}
		if (mGR.mHscore < mGR.mScore) {
			mGR.mHscore = mGR.mScore;
		}
	}
	/**
	 * Bobbing offset for the online birds: it rises 0.01 per frame for 10 frames and then falls
	 * back, so it swings between 0 and about 0.1. The two birds use +vary and -vary, so they bob
	 * in opposite directions.
	 */
	float vary = 0;
	int mycount =0;
	
	public void drawGame(GL10 gl) {
		// Logic runs only on screen 2 and only after the first tap makes the bird visible; on
		// screen 4 the scene is drawn frozen behind the overlay.
		if(M.GameScreen == 2){
		if (mGR.mBirds.isVisible)
			gameLogic();
		}
		DrawTexture(gl, mGR.mImg_BG, 0, 0);
		
		for (int i = 0; i < mGR.mOpponent.length; i++) {
			// Only pipes with x in (-1.5, 1.5) are drawn. Img_no picks the texture pair, with
			// image 1 at the lower y and image 0 at the upper y.
			if (mGR.mOpponent[i].x < 1.5f && mGR.mOpponent[i].x > -1.5f) {
				DrawTextureS(gl, mGR.mImg_Piller[mGR.mOpponent[i].Img_no][1],
						mGR.mOpponent[i].x, mGR.mOpponent[i].y, 0.7f);
				DrawTextureS(gl, mGR.mImg_Piller[mGR.mOpponent[i].Img_no][0],
						mGR.mOpponent[i].x, mGR.mOpponent1[i].y, 0.7f);
			}
		}
		DrawTextureS(gl, mGR.mImg_Squles, 0, 0.83f, 0.5f);
		DrawTextureS(gl, mGR.mImg_Player[counter % 4], mGR.mBirds.x,
				mGR.mBirds.y, 0.5f);
		
		if (Constatnt.MODE_ONLINE) {
			DrawTextureS(gl, mGR.mImg_OnlinePlayerOne[counter % 4],
					mGR.mOnlineBird.x, mGR.mOnlineBird.y + vary , 0.5f);

			DrawTextureS(gl, mGR.mImg_OnlinePlayerTwo[counter % 4],
					mGR.mOnlineBird1.x, mGR.mOnlineBird1.y - vary , 0.5f);
			
			DrawTextureS(gl, mGR.mImg_ScoreBg, -0.65f, -0.80f, 0.6f);
			DrawTextureS(gl, mGR.mImg_ScoreBg, 0.65f, -0.80f, 0.6f);
		
			DrawTextureS(gl, mGR.mImg_OnlinePlayerOne[0], -0.70f, -0.80f, 0.3f);
			DrawTextureS(gl, mGR.mImg_OnlinePlayerTwo[0], 0.60f, -0.80f, 0.3f);
		
			drawNumber1(gl, mGR.onlineFirst + "", -0.50f, -0.80f);
			drawNumber1(gl, mGR.onlineSecond + "",0.80f, -0.80f);
			
			
		}
		
		if(mycount<10){
			vary+=0.01f;
		}
		if(mycount>=10){
			vary-=0.01f;
			if(mycount==20){
				vary=0;
				mycount=0;
			}
		}
		mycount++;

		
		// A bird below -1.2 has left the screen. The isDeath check keeps the death sound from
		// playing a second time when a pipe already killed it.
		if (mGR.mBirds.y < -1.2f) {
			if (!mGR.mBirds.isDeath && M.GameScreen == 2) {
				mGR.mBirds.isDeath = true;
				M.sound2(mGR.mContext, R.drawable.gameover);
			}
			M.GameScreen = 4;
		}

		// change shifts the whole overlay down by 0.2; HandleOver adds the same offset so its hit
		// boxes match the drawn buttons.
		if (M.GameScreen == 4) {
			float change = -0.2f;
			if (Constatnt.MODE_ONLINE) {
				DrawTextureS(gl, mGR.mImg_OnlineOver, 0.0f, change, 0.5f);
				DrawTextureS(gl, mGR.mImg_Player[0], -.3f, 0.4f + change, 0.3f);
				DrawTextureS(gl, mGR.mImg_OnlinePlayerOne[0], -.3f, 0.1f + change, 0.3f);
				DrawTextureS(gl, mGR.mImg_OnlinePlayerTwo[0], -.3f, -0.2f + change, 0.3f);

				drawNumber1(gl, mGR.mScore + "", 0.4f, 0.4f + change);
				drawNumber1(gl, mGR.onlineFirst + "", 0.4f, 0.1f + change);
				drawNumber1(gl, mGR.onlineSecond + "",0.4f, -0.2f + change);
		


			} else {
				DrawTextureS(gl, mGR.mImg_GameOver, 0.0f, 0.0f + change, 0.5f);
				drawNumber1(gl, mGR.mScore + "", 0.4f, 0.4f + change);
				drawNumber1(gl, mGR.mHscore + "", 0.4f, 0.1f + change);
			}
			DrawTextureS(gl, mGR.mImg_MenuB, -.3f, -0.4f + change, 0.5f);
			DrawTextureS(gl, mGR.mImg_RestartB, 0.3f, -0.4f + change, 0.5f);			
			DrawTextureS(gl, mGR.fb, -0.4f,-0.65f+change, 0.8f);
			DrawTextureS(gl, mGR.gplus, -0.25f, -0.65f+change, 0.4f);
			DrawTextureS(gl, mGR.mImg_Rateus, 0.3f, -0.65f+change, 0.4f);
		}
		if (M.GameScreen == 2) {
			DrawTextureS(gl, mGR.mImg_ScoreBg, -0.0f, -0.80f, 0.6f);
			DrawTextureS(gl, mGR.mImg_Player[0], -.05f, -0.80f, 0.3f);
			drawNumber1(gl, mGR.mScore + "", 0.15f, -0.80f);
		}
		
		// The online countdown drops by one each time counter reaches a multiple of 30 during
		// play, so it ticks every 30 frames.
		if(counter%30==0&&mGR.mBirds.isVisible && Constatnt.MODE_ONLINE && M.GameScreen == 2){
			mGR.time = mGR.time-1;
		}
		if(Constatnt.MODE_ONLINE){
			drawNumber1(gl, mGR.time + "", 0.8f, 0.8f);
		}
	
	}

	/**
	 * Set on the first tap of a game and compared with counterCross and counterCross1 in
	 * gameLogic.
	 */
	int first = 0;
	int second = 0;
	/**
	 * Draws the centre-pipe scene after advancing it with GameLogic; its bird animation cycles
	 * through 5 frames instead of 4.
	 */
	public void drawGame1(GL10 gl) {
		GameLogic();
		DrawTexture(gl, mGR.mImg_BG, 0, 0);
		for (int i = 0; i < mGR.mCenterOpponent.length; i++) {
			if (mGR.mCenterOpponent[i].x < 1.0f
					&& mGR.mCenterOpponent[i].x > -1.0f) {
				DrawTexture(gl, mGR.mImg_PipeCenter,
						mGR.mCenterOpponent[i].x, mGR.mCenterOpponent[i].y);
			}
		}

		DrawTexture(gl, mGR.mImg_Player[counter % 5], mGR.mBirds.x,
				mGR.mBirds.y);

	}

	/**
	 * Checks every step-th pixel of the overlap, reading left at the region's offset and right
	 * from its own origin, and returns true at the first pixel that is fully opaque in both. step
	 * must be at least 1, otherwise the loops never advance.
	 */
	boolean intersect_pixels(Rect _overlapRegion, int step, Bitmap left,
			Bitmap right) {
		int y;
		int x;
		for (y = 0; y < _overlapRegion.height(); y += step) {

			for (x = 0; x < _overlapRegion.width(); x += step) {
				int left_image_color = left.getPixel(_overlapRegion.left + x,
						_overlapRegion.top + y);

				int right_image_color = right.getPixel(x, y);

				if ((Color.alpha(left_image_color) == 255)
						&& (Color.alpha(right_image_color) == 255))
					return true;
			}
		}
		return false;
	}

	/**
	 * The link comes from the raw resource more and opens in whichever app handles ACTION_VIEW.
	 */
	public void more() {
		String moretext = moretext();
		Intent viewIntent = new Intent("android.intent.action.VIEW", Uri
				.parse(moretext));
		mGR.mContext.startActivity(viewIntent);
	}

	/**
	 * Reads the resource one byte at a time. On IOException it prints the trace and returns
	 * whatever was read so far. toString decodes with the platform default charset.
	 */
	private String moretext() {
		InputStream inputStream = mGR.mContext.getResources().openRawResource(
				R.raw.more);

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int i;
		try {
			i = inputStream.read();
			while (i != -1) {
				byteArrayOutputStream.write(i);
				i = inputStream.read();
			}
			inputStream.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return byteArrayOutputStream.toString();
	}

	/**
	 * Same flow as more, using the raw resource rateus.
	 */
	public void RateUS() {
		String RateUS = RateUStext();
		Intent viewIntent = new Intent("android.intent.action.VIEW", Uri
				.parse(RateUS));
		mGR.mContext.startActivity(viewIntent);
	}

	String RateUStext() {
		InputStream inputStream = mGR.mContext.getResources().openRawResource(
				R.raw.rateus);

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int i;
		try {
			i = inputStream.read();
			while (i != -1) {
				byteArrayOutputStream.write(i);
				i = inputStream.read();
			}
			inputStream.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return byteArrayOutputStream.toString();
	}

	/**
	 * Only ACTION_UP acts. Menu restarts or stops the music and shows the +1 button again; restart
	 * resets and returns to play; the social and rate buttons hand off to the activity or to a
	 * link.
	 */
	public void HandleOver(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			float change = -0.2f;

			if (CircRectsOverlap(-0.3f, -0.4f + change, 0.05f, 0.05f,
					screen2worldX(event.getX()), screen2worldY(event.getY()),
					0.05f)) {
				mGR.mStart.interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
				if (mGR.mStart.interstitialAd.isLoaded()) {
					mGR.mStart.interstitialAd.show();
				}
				if (M.setValue) {
					M.play(mGR.mContext, R.drawable.menu);
				} else {
					M.playStop();
				}
				M.GameScreen = 3;
				mGR.mStart.mPlusOneButton.setVisibility(View.VISIBLE);

			}
			if (CircRectsOverlap(0.3f, -0.4f + change, 0.05f, 0.05f,
					screen2worldX(event.getX()), screen2worldY(event.getY()),
					0.05f)) {
				mGR.mStart.interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
				if (mGR.mStart.interstitialAd.isLoaded()) {
					mGR.mStart.interstitialAd.show();
				}			
				mGR.gameReset();
				M.GameScreen = 2;
			}
			// The two social hit boxes take their half-extents from the fb texture rather than
			// fixed 0.05 sizes.
			if (CircRectsOverlap(-0.4f, -0.65f + change, mGR.fb.width()/2, mGR.fb.Height()/2,
					screen2worldX(event.getX()), screen2worldY(event.getY()),
					0.05f)) {
				mGR.mStart.interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
				if (mGR.mStart.interstitialAd.isLoaded()) {
					mGR.mStart.interstitialAd.show();
				}
				mGR.mStart.fb();
			}
			if (CircRectsOverlap(-0.25f, -0.65f + change, mGR.fb.width()/2, mGR.fb.Height()/2,
					screen2worldX(event.getX()), screen2worldY(event.getY()),
					0.05f)) {
				mGR.mStart.interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
				if (mGR.mStart.interstitialAd.isLoaded()) {
					mGR.mStart.interstitialAd.show();
				}
				mGR.mStart.Gplus();
			}
			if (CircRectsOverlap(0.3f, -0.65f + change, 0.05f, 0.05f,
					screen2worldX(event.getX()), screen2worldY(event.getY()),
					0.05f)) {
				mGR.mStart.interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
				if (mGR.mStart.interstitialAd.isLoaded()) {
					mGR.mStart.interstitialAd.show();
				}
				RateUS();
			}
			break;
		}

	}

	public void DrawGameOver(GL10 gl) {
		DrawTexture(gl, mGR.mImg_BG, 0, 0);

	}

	void DrawTexture(GL10 gl, SimplePlane Tex, float x, float y) {
		Tex.drawPos(gl, x, y);
	}

	void DrawTextureR(GL10 gl, SimplePlane Tex, float x, float y, float angle) {
		Tex.drawRotet(gl, angle, x, y);
	}

	void DrawTextureS(GL10 gl, SimplePlane Tex, float x, float y, float Scal) {
		Tex.drawScal(gl, x, y, Scal);
	}

	void DrawTextFad(GL10 gl, SimplePlane Tex, float x, float y, float f,
			float s) {
		Tex.drawScalFad(gl, x, y, f, s);
	}

	/**
	 * The circle is treated as its bounding square: the test passes when both axis distances are
	 * within the half-extent plus the radius. A menu button with 0.05 plus 0.05 accepts touches
	 * within 0.1 of its centre on each axis.
	 */
	boolean CircRectsOverlap(double CRX, double CRY, double CRDX, double CRDY,
			double centerX, double centerY, double radius) {

		return (Math.abs(centerX - CRX) <= (CRDX + radius) && Math
				.abs(centerY - CRY) <= (CRDY + radius));

	}

	/**
	 * Maps pixel 0 to -1 and the full width to +1; on an 800-wide screen x = 600 gives 0.5.
	 */
	float screen2worldX(float screenX) {
		return (((screenX / M.ScreenWidth) - 0.5f) * 2.0f);
	}

	/**
	 * Y is flipped, so the top pixel row maps to +1 and the bottom to -1.
	 */
	float screen2worldY(float screenY) {
		return (((screenY / M.ScreenHieght) - 0.5f) * (-2.0f));
	}

	/**
	 * Boxes are given as a corner plus a size; the strict comparisons mean boxes that only touch
	 * at an edge do not count.
	 */
	boolean Rect2RectIntersection(float ax, float ay, float adx, float ady,
			float bx, float by, float bdx, float bdy) {
		return (ax + adx > bx && ay + ady > by && bx + bdx > ax && by + bdy > ay);
	}

	@SuppressLint("FloatMath")
	boolean CirCir(double cx1, double cy1, double r1, double cx2, double cy2,
			double r2) {
		float bVectMag = (float) Math.abs(Math.sqrt((cx1 - cx2) * (cx1 - cx2)
				+ (cy1 - cy2) * (cy1 - cy2)));
		return bVectMag < (r1 + r2) ? true : false;
	}

	/**
	 * Subtracting 48 maps '0'..'9' to 0..9. Other characters are skipped but still use a slot, so
	 * "-5" draws the 5 one step to the right of x.
	 */
	void drawNumber(GL10 gl, String strs, float x, float y) {
		float dx = mGR.mTex_Font[0].width();
		for (int i = 0; i < strs.length(); i++) {
			int k = strs.charAt(i) - 48;
			if (k >= 0 && k < mGR.mTex_Font.length)
				mGR.mTex_Font[k].drawPos(gl, i * dx + x, y);
		}
	}

	/**
	 * Digits are spaced a quarter of the font width apart and centred on x; with width 0.4, "12"
	 * gives dx 0.1, so the digits land at x - 0.1 and x.
	 */
	void drawNumber1(GL10 gl, String strs, float x, float y) {
		float dx = ((mGR.mTex_Font[0].width()) / 4.0f);
		float lenth = (dx * strs.length()) / 2.0f;

		for (int i = 0; i < strs.length(); i++) {
			int k = strs.charAt(i) - 48;
			if (k >= 0 && k < mGR.mTex_Font.length)
				mGR.mTex_Font[k].drawScal(gl, i * dx + x - lenth, y, 0.2f);
		}
	}

	/**
	 * Subtracting 65 maps 'A' to index 0. Spacing is a third of the glyph width, and the string is
	 * centred on x like drawNumber1.
	 */
	void drawNumberAlpha(GL10 gl, String strs, float x, float y) {
		float dx = (mGR.mImg_NumberAlpha[0].width()) / 3.0f;

		float lenth = (dx * strs.length()) / 2.0f;
		for (int i = 0; i < strs.length(); i++) {
			int k = strs.charAt(i) - 65;
			if (k >= 0 && k < mGR.mImg_NumberAlpha.length)
				mGR.mImg_NumberAlpha[k].drawScal(gl, i * dx + x - lenth, y,
						0.3f);

		}
	}

	/**
	 * Returns the angle of (x, y) in radians in (-π/2, 3π/2]: x = 0 gives ±π/2, and negative x
	 * adds π, so (-1, -1) gives 5π/4.
	 */
	double GetAngle(double x, double y) {
		double ang;
		if (x == 0)
			ang = (y >= 0) ? Math.PI / 2 : -Math.PI / 2;
		else if (x > 0)
			ang = Math.atan(y / x);
		else
			ang = (Math.atan(y / x) + Math.PI);
		return ang;
	}
}
