// Stand-in for the old banner ad SDK, which no registry serves: no ad network exists here.
package com.google.ads;

/** Stand-in: the banner size. */
public class AdSize {
	/**
	 * BANNER holds no dimensions here, unlike the SDK's 320x50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
