/*
 * Stand-in for the Google Mobile Ads SDK (the ad service cannot be had here).
 * No ad network answers: every load ends, later on the main thread, in onAdFailedToLoad(ERROR_CODE_NO_FILL).
 */
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.purchase.InAppPurchaseListener;

/** Loads as a banner does: through an AdView that is never shown. */
public class InterstitialAd {
	private final AdView loader;

	public InterstitialAd(Context context) {
		loader = new AdView(context);
	}

	/**
	 * Dropped; the SDK's loadAd throws when no unit id was set.
	 */
	public void setAdUnitId(String adUnitId) {}
	public void setInAppPurchaseListener(InAppPurchaseListener listener) {}

	public void setAdListener(AdListener listener) {
		loader.setAdListener(listener);
	}

	public void loadAd(AdRequest request) {
		loader.loadAd(request);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {}
}
