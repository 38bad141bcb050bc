// Stand-in for the old banner ad SDK, which no registry serves: no ad network exists here.
package com.google.ads;

/** Stand-in: the five ad events ChapterView listens for. */
public interface AdListener {
	void onReceiveAd(Ad ad);
	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);
	void onPresentScreen(Ad ad);
	void onDismissScreen(Ad ad);
	void onLeaveApplication(Ad ad);
}
