/*
 * Holds game-wide static state: the current screen number, the screen size in pixels, a shared
 * random source and the sound switch. It also holds up to three media players, one looping music
 * track and two effect slots. Each slot is released before it is refilled, so starting a sound
 * stops the one already in that slot. With the switch off, the slot is still released but no new
 * player is created.
 */
package iplay.batzombieflap;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Random;

public class M {
	// Screens: 2 game, 3 menu, 4 game over, 7 connecting, 8 match, 9 no internet
	public static int GameScreen = 0;
	public static boolean setValue = true;
	public static Random mRand = new Random();
	public static int ScreenWidth, ScreenHieght;
	static MediaPlayer mMusic, mSound1, mSound2;

	/** Loops the music resource; MediaPlayer.create answers null when it cannot play it. */
	static void play(Context context, int id) {
		playStop();
		if (!setValue)
			return;
		mMusic = MediaPlayer.create(context, id);
		if (mMusic != null) {
			mMusic.setLooping(true);
			mMusic.start();
		}
	}

	static void playStop() {
		mMusic = release(mMusic);
	}

	static void stop(Context context) {
		playStop();
		mSound1 = release(mSound1);
		mSound2 = release(mSound2);
	}

	static void sound1(Context context, int id) {
		mSound1 = effect(context, id, mSound1);
	}

	static void sound2(Context context, int id) {
		mSound2 = effect(context, id, mSound2);
	}

	private static MediaPlayer effect(Context context, int id, MediaPlayer player) {
		release(player);
		if (!setValue)
			return null;
		player = MediaPlayer.create(context, id);
		if (player != null)
			player.start();
		return player;
	}

	private static MediaPlayer release(MediaPlayer player) {
		if (player != null) {
			player.stop();
			player.release();
		}
		// Returning null lets each caller clear its field in the same statement, so a released
		// player is never left in a slot.
		return null;
	}
}
