/*
 * Stand-in for the Google Mobile Ads SDK (the ad service cannot be had here).
 * No ad network answers: every load ends, later on the main thread, in onAdFailedToLoad(ERROR_CODE_NO_FILL).
 */
package com.google.android.gms.ads.purchase;

/** The stand-in never offers a purchase (unpaid): only a test's own call reaches a listener. */
public interface InAppPurchaseListener {
	void onInAppPurchase(InAppPurchase inAppPurchase);
	void onInAppPurchaseRequested(InAppPurchase inAppPurchase);
}
