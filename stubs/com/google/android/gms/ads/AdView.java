/*
 * Stand-in for the Google Mobile Ads SDK (the ad service cannot be had here).
 * No ad network answers: every load ends, later on the main thread, in onAdFailedToLoad(ERROR_CODE_NO_FILL).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Both are dropped; the SDK's loadAd throws unless both were set.
	 */
	public void setAdSize(AdSize size) {}
	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
			}
		});
	}

	public void resume() {}
	public void pause() {}
	public void destroy() {}
}
