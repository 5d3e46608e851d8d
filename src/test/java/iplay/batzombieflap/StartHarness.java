package iplay.batzombieflap;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the game as a user does: Start under Robolectric, frames drawn through a recording GL10. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartHarness {
	Start start;
	GameRenderer gr;
	final List<String> calls = new ArrayList<>();
	int textures = 0;
	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				calls.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
				if (method.getName().equals("glGenTextures"))
					((int[]) args[1])[0] = ++textures;
				Class<?> type = method.getReturnType();
				return type == boolean.class ? false : type == int.class ? 0 : null;
			});

	@Before
	public void launch() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		M.setValue = true;
		Constatnt.MODE_ONLINE = false;
		start = Robolectric.buildActivity(Start.class).setup().get();
		gr = start.mGR;
	}

	/** How many recorded GL calls start with the given text. */
	long count(String call) {
		return calls.stream().filter(c -> c.startsWith(call)).count();
	}

	/** Whether a recorded frame bound the plane's texture. */
	boolean drawn(SimplePlane plane) {
		return calls.contains("glBindTexture [3553, " + plane.mTextureId + "]");
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			gr.startTime = 0; // no frame pacing sleep in tests
			gr.onDrawFrame(gl);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Dispatches a touch at world (x, y) to the activity. */
	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		start.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
				(x / 2 + 0.5f) * M.ScreenWidth, (0.5f - y / 2) * M.ScreenHieght, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
}
