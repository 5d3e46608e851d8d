// Stand-in for the ad service's banner view (Google Mobile Ads): an empty view that never loads an ad.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.View;

public class PublisherAdView extends View {

	public PublisherAdView(Context context) {
		super(context);
	}

	public void loadAd(PublisherAdRequest request) {
	}
}
