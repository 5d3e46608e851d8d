/*
 * Walks online mode from the menu through the connecting screen, the no-internet screen and the
 * match screen, whose ids settle before play is allowed. It then covers the two computer birds
 * that follow the pipe gap and count crossings, the countdown, and the online game-over. connect
 * spends 300 frames on screen 7, and the match screen needs about 80 frames before its play button
 * works.
 */
package iplay.batzombieflap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;

public class OnlineTest extends StartHarness {

	void connect() {
		tap(0.1f, -0.6f);
		// Stale ids are set so the test can see screen 8 clear them.
		gr.secondid = gr.thirdid = "old";
		frames(300);
		assertEquals(7, M.GameScreen);
		// After 300 frames the screen is still connecting and has drawn loading image 14.
		assertTrue(drawn(gr.mImg_Loading[14]));
	}

	/** Online from the menu, through the match screen, into the game with the first flap. */
	void playOnline() {
		connect();
		// Five frames to leave screen 7, then 81 on screen 8 so that play is accepted.
		frames(5 + 81);
		tap(0.7f, -0.7f);
		tap(0, 0);
		// Set high so neither computer bird stops early; the bird test lowers first to 1.
		gr.root.first = gr.root.second = 5;
	}

	/** Puts pipe i just before both birds' crossing lines, out of the bat's way. */
	void crossing(int i) {
		// One frame's 0.01 scroll moves the pipe from -0.745 to -0.755.
		gr.mOpponent[i].x = -0.745f;
		gr.mOpponent[i].y = -5;
		gr.mOpponent1[i].y = 5;
	}

	@Test
	public void connectingOpensTheMatchScreenWhenConnected() {
		connect();
		frames(5);
		assertEquals(8, M.GameScreen);
		// Entering screen 8 clears the old ids.
		assertEquals("", gr.secondid);
		assertEquals("", gr.thirdid);
	}

	@Test
	public void connectingWithoutInternetOpensScreen9WhoseOkGoesBack() {
		ConnectivityManager cm = (ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, ConnectionDetector reports offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		connect();
		frames(5);
		assertEquals(9, M.GameScreen);
		// Only the OK area returns to the menu; a tap elsewhere leaves screen 9 showing.
		tap(0.7f, 0.7f);
		assertEquals(9, M.GameScreen);
		tap(0, -0.2f);
		assertEquals(3, M.GameScreen);
	}

	@Test
	public void matchIdsSettleAndPlayWorksOnlyAfterFrame80() {
		connect();
		frames(5 + 1);
		String first = gr.firstid;
		assertTrue(first.length() > 0);
		frames(79);
		assertEquals(first, gr.firstid);
		String second = gr.secondid, third = gr.thirdid;
		assertTrue(second.length() > 0 && third.length() > 0);
		// At 80 frames on screen 8, play is still ignored; two frames later the ids have stopped
		// changing and play works.
		tap(0.7f, -0.7f);
		assertEquals(8, M.GameScreen);
		frames(2);
		assertEquals(second + third, gr.secondid + gr.thirdid);
		assertTrue(drawn(gr.playb));
		tap(0.7f, -0.7f);
		assertEquals(2, M.GameScreen);
		assertTrue(Constatnt.MODE_ONLINE);
		assertTrue(M.mMusic.isPlaying());
	}

	@Test
	public void computerBirdsFollowTheGapCountPipesAndFallAfterTheirCount() {
		playOnline();
		frames(1);
		assertEquals(gr.mOpponent[0].midpoint, gr.mAngle.y, 1e-6);
		// Places the gap midpoint at -0.5; the birds then move toward it at 0.015 per frame, so
		// 0.5 - 10 × 0.015 = 0.35.
		gr.mOpponent[0].y = -0.5f - gr.mImg_Opponent.Height() / 2 - 0.15f;
		gr.mOnlineBird.y = gr.mOnlineBird1.y = 0.5f;
		frames(10);
		assertEquals(0.35f, gr.mOnlineBird.y, 1e-4);
		assertEquals(0.35f, gr.mOnlineBird1.y, 1e-4);
		// With first at 1, the first bird stops after one crossing and falls, while the second
		// keeps counting.
		gr.root.first = 1;
		crossing(0);
		frames(1);
		assertEquals(1, gr.onlineFirst);
		assertEquals(1, gr.onlineSecond);
		for (int i = 0; i < 30; i++) {
			tap(0, 0);
			frames(1);
		}
		// After 30 frames the fallen bird lies near -1.5.
		assertEquals(-1.5f, gr.mOnlineBird.y, 0.02f);
		crossing(1);
		frames(1);
		assertEquals(1, gr.onlineFirst);
		assertEquals(2, gr.onlineSecond);
	}

	@Test
	public void countdownDropsEvery30FramesWhileTheBatFlies() {
		playOnline();
		int time = gr.time;
		for (int i = 0; i < 60; i++) {
			tap(0, 0);
			frames(1);
		}
		// 60 frames take the time down by 2, one step per 30 frames.
		assertEquals(time - 2, gr.time);
	}

	@Test
	public void onlineGameOverShowsAllScoresAndItsButtonsWork() {
		playOnline();
		gr.mBirds.y = -1.3f;
		frames(1);
		assertEquals(4, M.GameScreen);
		assertTrue(drawn(gr.mImg_OnlineOver));
		assertTrue(drawn(gr.mImg_OnlinePlayerTwo[0]));
		tap(0.3f, -0.6f);
		assertEquals(2, M.GameScreen);
		// Restart keeps online mode, and the second run is ended the same way after one flap.
		assertTrue(Constatnt.MODE_ONLINE);
		gr.mBirds.y = -1.3f;
		tap(0, 0);
		frames(1);
		tap(-0.3f, -0.6f);
		assertEquals(3, M.GameScreen);
		assertTrue(M.mMusic.isPlaying());
	}
}
