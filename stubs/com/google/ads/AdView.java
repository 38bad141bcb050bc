// Stand-in for the old banner ad SDK, which no registry serves: no ad network exists here.
package com.google.ads;

import android.app.Activity;
import android.view.View;

/** Stand-in: an empty view. With no ad network, loadAd reports the ad as received at once. */
public class AdView extends View implements Ad {
	private AdListener listener;
	/**
	 * The size and publisherId are ignored here, unlike the SDK, which uses them to request and
	 * size the banner.
	 */
	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
	}
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
	public void loadAd(AdRequest request) {
		listener.onReceiveAd(this);
	}
}
