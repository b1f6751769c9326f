/*
 * Stand-in for the GCM push client library (the push service cannot be had here).
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands each push intent on to the app's GCMIntentService. */
public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		// Takes no wake lock, unlike the GCM library.
		context.startService(intent);
	}
}
