/*
 * Stand-in for the Google Mobile Ads interstitial (the ad service is not served here and is not
 * rebuilt): no ad is ever served, so it never finishes loading and isLoaded() stays false.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * loadAd ignores its request here, whereas the library fetches an ad and later reports it
	 * loaded.
	 */
	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
