/*
 * Drives the single-player game through real taps and frames. It covers flapping and gravity, pipe
 * scrolling and recycling, scoring and the best score, and collisions with sound and vibration. It
 * also covers falling off the bottom and each game-over button. Helpers reach the game with a menu
 * tap and a first flap, and end a run by moving the bat below the screen, where the screen spans
 * -1..1.
 */
package iplay.batzombieflap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

public class GameTest extends StartHarness {

	/** Play from the menu, then the first flap. */
	void play() {
		tap(0.4f, -0.2f);
		tap(0, 0);
	}

	void gameOver() {
		play();
		// A height of -1.3 is below the bottom edge, so the next frame ends the run.
		gr.mBirds.y = -1.3f;
		frames(1);
		assertEquals(4, M.GameScreen);
	}

	/** Moves pipe i out of the bat's way, keeping its x. */
	void clear(int i) {
		// Putting the lower pipe far below and the upper pipe far above leaves the whole column
		// open.
		gr.mOpponent[i].y = -5;
		gr.mOpponent1[i].y = 5;
	}

	@Test
	public void flapShowsTheBatAndGravityPullsItBackButNeverAboveTheTop() {
		tap(0.4f, -0.2f);
		// Only the press is sent here: handdis is set on down, and the bat stays hidden until the
		// release.
		touch(MotionEvent.ACTION_DOWN, 0, 0);
		assertTrue(gr.root.handdis);
		assertFalse(gr.mBirds.isVisible);
		touch(MotionEvent.ACTION_UP, 0, 0);
		assertTrue(gr.mBirds.isVisible);
		assertEquals(Constatnt.FORCE, gr.mBirds.vy, 0);
		frames(1);
		// One frame adds the velocity before gravity is taken off: y becomes 0.8 + FORCE and vy
		// becomes FORCE - GRAVITY_EARTH.
		assertEquals(0.8f + Constatnt.FORCE, gr.mBirds.y, 1e-6);
		assertEquals(Constatnt.FORCE - Constatnt.GRAVITY_EARTH, gr.mBirds.vy, 1e-6);
		// Repeated flaps would push the bat upward, so the loop checks that y is held at the top
		// edge, 1.
		for (int i = 0; i < 10; i++) {
			tap(0, 0);
			frames(1);
			assertTrue(gr.mBirds.y <= 1);
		}
	}

	@Test
	public void pipesScrollAndAPipePastTheLeftComesBackAfterItsNeighbour() {
		play();
		float x1 = gr.mOpponent[1].x, x9 = gr.mOpponent[9].x;
		// Far enough left to be recycled this frame; the flags are set first so the test can check
		// that recycling clears them.
		gr.mOpponent[0].x = -2.005f;
		gr.mOpponent[0].isCross = gr.mOpponent1[0].isCross = gr.mOpponent[0].isCrossScore = true;
		frames(1);
		assertEquals(x1 - 0.01f, gr.mOpponent[1].x, 1e-6);
		// A recycled pipe goes 0.95 to the right of the pipe before it in the ring, which is pipe
		// 9 for pipe 0.
		assertEquals(x9 + 0.95f, gr.mOpponent[0].x, 1e-6);
		// The lower pipe sits this far below the new midpoint and the upper pipe this far above
		// it.
		float gap = gr.mImg_Opponent.Height() / 2 + 0.15f;
		assertEquals(gr.mOpponent[0].midpoint - gap, gr.mOpponent[0].y, 1e-6);
		assertEquals(gr.mOpponent[0].midpoint + gap, gr.mOpponent1[0].y, 1e-6);
		assertFalse(gr.mOpponent[0].isCross || gr.mOpponent1[0].isCross || gr.mOpponent[0].isCrossScore);
		gr.mOpponent[4].x = -2.005f;
		frames(1);
		assertEquals(gr.mOpponent[3].x + 0.95f, gr.mOpponent[4].x, 1e-6);
	}

	@Test
	public void aPassedPipeScoresOnceWithThePointSoundAndTheBestIsKept() {
		play();
		clear(0);
		// Just right of the bat, so this frame's 0.01 scroll carries the pipe past the bat's x and
		// scores.
		gr.mOpponent[0].x = gr.mBirds.x + 0.005f;
		frames(1);
		assertEquals(1, gr.mScore);
		assertTrue(M.mSound1.isPlaying());
		// Later frames must not score the same pipe again, and the best score has followed the run
		// to 1.
		frames(3);
		assertEquals(1, gr.mScore);
		assertEquals(1, gr.mHscore);
		gr.mBirds.y = -1.3f;
		frames(1);
		// Restart on the game-over screen clears the score but keeps the best.
		tap(0.3f, -0.6f);
		assertEquals(0, gr.mScore);
		assertEquals(1, gr.mHscore);
	}

	@Test
	public void hittingAPipeKillsTheBatWithSoundAndVibration() {
		play();
		gr.mOpponent[0].x = gr.mBirds.x;
		// Moving the upper pipe down to the bat's height makes the two sprites overlap.
		gr.mOpponent1[0].y = gr.mBirds.y;
		frames(1);
		assertTrue(gr.mBirds.isDeath);
		assertTrue(M.mSound2.isPlaying());
		Vibrator vibrator = (Vibrator) start.getSystemService(Context.VIBRATOR_SERVICE);
		// A death vibrates for 300 ms, read back through the vibrator shadow.
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
		float x = gr.mOpponent[0].x, vy = gr.mBirds.vy;
		// After a death, taps no longer change the velocity and the pipes stop scrolling.
		tap(0, 0);
		assertEquals(vy, gr.mBirds.vy, 0);
		frames(1);
		assertEquals(x, gr.mOpponent[0].x, 0);
	}

	@Test
	public void fallingOffTheBottomEndsTheRunWithTheSoundOnce() {
		play();
		// Just above the limit and moving down, so a single frame crosses it.
		gr.mBirds.y = -1.15f;
		gr.mBirds.vy = -0.1f;
		frames(1);
		assertEquals(4, M.GameScreen);
		assertTrue(gr.mBirds.isDeath);
		Object sound = M.mSound2;
		frames(2);
		// The same player object shows that the death sound was not restarted on the later frames.
		assertSame(sound, M.mSound2);
		assertTrue(drawn(gr.mImg_GameOver));
		assertTrue(drawn(gr.mTex_Font[0]));
	}

	@Test
	public void gameOverMenuGoesBackToTheMenuWithMusic() {
		gameOver();
		// On game over, -0.3 and 0.3 at height -0.6 are menu and restart; the row at -0.85 holds
		// the two share buttons and rate.
		tap(-0.3f, -0.6f);
		assertEquals(3, M.GameScreen);
		assertTrue(M.mMusic.isPlaying());
		assertEquals(View.VISIBLE, start.mPlusOneButton.getVisibility());
	}

	@Test
	public void gameOverRestartStartsAFreshGame() {
		gameOver();
		tap(0.3f, -0.6f);
		assertEquals(2, M.GameScreen);
		assertEquals(0, gr.mScore);
		assertFalse(gr.mBirds.isVisible || gr.mBirds.isDeath);
		assertEquals(0.8f, gr.mBirds.y, 0);
		// A fresh game puts the first pipe back at 1.5 and the bat at 0.8, hidden until the first
		// flap.
		assertEquals(1.5f, gr.mOpponent[0].x, 0);
	}

	@Test
	public void gameOverShareAndRateOpenTheirPages() {
		String link = "https://play.google.com/store/apps/details?id=iplay.batzombieflap";
		gameOver();
		tap(-0.4f, -0.85f);
		Intent intent = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + android.net.Uri.encode(link), intent.getDataString());
		// Each button opens exactly one page.
		assertNull(shadowOf(start).getNextStartedActivity());
		tap(-0.25f, -0.85f);
		assertEquals("https://plus.google.com/share?url=" + android.net.Uri.encode(link),
				shadowOf(start).getNextStartedActivity().getDataString());
		tap(0.3f, -0.85f);
		// Rate opens the store link itself, without encoding.
		assertEquals(link, shadowOf(start).getNextStartedActivity().getDataString());
	}

	@Test
	public void aTapAwayFromTheGameOverButtonsChangesNothing() {
		gameOver();
		tap(0.8f, 0.8f);
		assertEquals(4, M.GameScreen);
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void pixelsCollideOnlyWhereBothAreOpaqueAcrossTheWholeOverlap() {
		// New ARGB_8888 bitmaps are fully transparent, so nothing collides until both have an
		// opaque pixel at the same spot.
		Bitmap left = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		Bitmap right = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		assertFalse(gr.root.intersect_pixels(new Rect(0, 0, 4, 4), 2, left, right));
		left.setPixel(2, 2, Color.RED);
		right.setPixel(2, 2, Color.BLUE);
		assertTrue(gr.root.intersect_pixels(new Rect(0, 0, 4, 4), 2, left, right));
	}
}
