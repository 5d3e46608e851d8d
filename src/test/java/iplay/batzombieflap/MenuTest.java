/*
 * Checks the menu screen: highlighting on press, the play, online and more buttons, and the sound
 * switch. It also covers a release away from every button, which banner shows, and when the
 * interstitial ad is shown. Each test starts from a freshly launched activity, with sound on and
 * online mode off as launch sets them.
 */
package iplay.batzombieflap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import org.junit.Test;

public class MenuTest extends StartHarness {

	@Test
	public void playPressHighlightsAndReleaseStartsAFreshSingleGame() {
		// Online mode and a stale score, bat and pipe are set first so the test can see play reset
		// them all.
		Constatnt.MODE_ONLINE = true;
		gr.mScore = 7;
		gr.mBirds.isVisible = true;
		gr.mOpponent[0].x = -1;
		touch(MotionEvent.ACTION_DOWN, 0.4f, -0.2f);
		// A press only highlights: mSel becomes 1, and the next frame draws the play button once
		// at scale 0.6.
		assertEquals(1, gr.mSel);
		frames(1);
		assertEquals(1, count("glScalef [0.6, 0.6, 1.0]"));
		touch(MotionEvent.ACTION_UP, 0.4f, -0.2f);
		assertEquals(2, M.GameScreen);
		assertFalse(Constatnt.MODE_ONLINE);
		assertEquals(0, gr.mScore);
		assertFalse(gr.mBirds.isVisible);
		assertEquals(0.8f, gr.mBirds.y, 0);
		assertEquals(1.5f, gr.mOpponent[0].x, 0);
		// Starting a game stops the menu music and hides the PlusOneButton.
		assertNull(M.mMusic);
		assertEquals(View.INVISIBLE, start.mPlusOneButton.getVisibility());
	}

	@Test
	public void onlineOpensTheConnectingScreenInOnlineMode() {
		gr.mScore = 7;
		tap(0.1f, -0.6f);
		// Screen 7 is the connecting screen; the score is reset here as well.
		assertEquals(7, M.GameScreen);
		assertTrue(Constatnt.MODE_ONLINE);
		assertEquals(0, gr.mScore);
		assertEquals(View.INVISIBLE, start.mPlusOneButton.getVisibility());
	}

	@Test
	public void moreOpensTheLinkInRawMore() {
		tap(0.7f, -0.6f);
		Intent intent = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Spaces in the search term are sent as %20.
		assertEquals("https://play.google.com/store/search?q=flap%20games&c=apps", intent.getDataString());
	}

	@Test
	public void soundButtonFlipsSoundIconAndMusic() {
		frames(1);
		assertTrue(drawn(gr.mImg_sound[0]));
		tap(-0.1f, -0.2f);
		assertFalse(M.setValue);
		assertNull(M.mMusic);
		// Cleared so that the next frame's recorded calls show only the icon drawn while sound is
		// off.
		calls.clear();
		frames(1);
		assertTrue(drawn(gr.mImg_sound[1]));
		assertFalse(drawn(gr.mImg_sound[0]));
		// With sound off, both effect slots stay null instead of playing.
		M.sound1(start, R.drawable.dead);
		M.sound2(start, R.drawable.gameover);
		assertNull(M.mSound1);
		assertNull(M.mSound2);
		// Switching sound back on restarts the menu music.
		tap(-0.1f, -0.2f);
		assertTrue(M.setValue);
		assertTrue(M.mMusic.isPlaying());
	}

	@Test
	public void releaseAwayFromEveryButtonOnlyClearsTheHighlight() {
		touch(MotionEvent.ACTION_DOWN, 0.4f, -0.2f);
		// A release far from the pressed button does nothing but clear the highlight.
		touch(MotionEvent.ACTION_UP, -0.8f, 0.8f);
		assertEquals(0, gr.mSel);
		assertEquals(3, M.GameScreen);
		assertTrue(M.setValue);
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void bannersFollowTheScreen() {
		frames(1);
		assertEquals(View.VISIBLE, start.adView.getVisibility());
		assertEquals(View.INVISIBLE, start.adView1.getVisibility());
		tap(0.1f, -0.6f);
		frames(1);
		assertEquals(View.INVISIBLE, start.adView.getVisibility());
		assertEquals(View.VISIBLE, start.adView1.getVisibility());
	}

	@Test
	public void interstitialIsShownOnlyWhenLoaded() {
		int[] loads = { 0 }, shows = { 0 };
		boolean[] loaded = { false };
		// This subclass replaces the ad so the test can count loads and shows.
		start.interstitialAd = new PublisherInterstitialAd(start) {
			public void loadAd(PublisherAdRequest request) { loads[0]++; }
			public boolean isLoaded() { return loaded[0]; }
			public void show() { shows[0]++; }
		};
		// The more button requests an ad on every tap and shows it only when isLoaded answers
		// true.
		tap(0.7f, -0.6f);
		assertEquals(1, loads[0]);
		assertEquals(0, shows[0]);
		loaded[0] = true;
		tap(0.7f, -0.6f);
		assertEquals(2, loads[0]);
		assertEquals(1, shows[0]);
	}
}
