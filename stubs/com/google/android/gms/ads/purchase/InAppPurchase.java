/*
 * Stand-in for the Google Mobile Ads SDK (the ad service cannot be had here).
 * No ad network answers: every load ends, later on the main thread, in onAdFailedToLoad(ERROR_CODE_NO_FILL).
 */
package com.google.android.gms.ads.purchase;

public interface InAppPurchase {
	String getProductId();
	void recordResolution(int resolution);
}
