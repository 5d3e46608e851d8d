/*
 * Activity that records the display size in M and stacks a GL surface driven by GameRenderer under
 * two banner views and a PlusOneButton. It hands the touches it receives to the renderer's root
 * handler. Pause and resume are passed on to the GL surface so that rendering stops and restarts
 * with the activity. fb and Gplus open a share page with the link from RateUStext, URL-encoded and
 * appended to the page address.
 */
package iplay.batzombieflap;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.plus.PlusOneButton;

public class Start extends Activity {
	GameRenderer mGR;
	GLSurfaceView mGLView;
	PublisherAdView adView, adView1;
	PublisherInterstitialAd interstitialAd;
	PlusOneButton mPlusOneButton;
	int change = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Stored before the renderer is created, so the pixel size is already set when the
		// renderer is made.
		M.ScreenWidth = dm.widthPixels;
		M.ScreenHieght = dm.heightPixels;

		// GameRenderer shows adView on screens 2, 3, 4 and adView1 on 7, 8, 9.
		adView = new PublisherAdView(this);
		adView1 = new PublisherAdView(this);
		// adView1 starts hidden, so only the top banner shows on the menu at launch.
		adView1.setVisibility(View.INVISIBLE);
		adView.loadAd(new PublisherAdRequest.Builder().build());
		adView1.loadAd(new PublisherAdRequest.Builder().build());
		interstitialAd = new PublisherInterstitialAd(this);
		mPlusOneButton = new PlusOneButton(this);

		mGLView = new GLSurfaceView(this);
		mGR = new GameRenderer(this);
		mGLView.setRenderer(mGR);

		FrameLayout layout = new FrameLayout(this);
		layout.addView(mGLView);
		// These sizes are raw pixels: 320 by 50, centred horizontally at the top for adView and at
		// the bottom for adView1.
		layout.addView(adView, new FrameLayout.LayoutParams(320, 50,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		layout.addView(adView1, new FrameLayout.LayoutParams(320, 50,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		layout.addView(mPlusOneButton, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		setContentView(layout);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The renderer's answer is returned as the activity's, so the renderer decides whether the
		// event counts as consumed.
		return mGR.root.TouchEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
	}

	void fb() {
		share("https://www.facebook.com/sharer/sharer.php?u=");
	}

	void Gplus() {
		share("https://plus.google.com/share?url=");
	}

	private void share(String page) {
		String link = mGR.root.RateUStext();
		// Encoding keeps characters such as ? and = in the link from breaking the share page's own
		// query; GameTest checks the exact resulting string.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page + Uri.encode(link))));
	}
}
