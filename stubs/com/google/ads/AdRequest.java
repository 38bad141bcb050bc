// Stand-in for the old banner ad SDK, which no registry serves: no ad network exists here.
package com.google.ads;

/** Stand-in: an ad request. */
public class AdRequest {
	/**
	 * addTestDevice stores nothing here, unlike the real SDK.
	 */
	public static final String TEST_EMULATOR = "TEST_EMULATOR";
	/** Why an ad failed to come; this stand-in never fails. */
	public enum ErrorCode {
	}
	/** With no ad network, every request is a test request already. */
	public void addTestDevice(String device) {
	}
}
