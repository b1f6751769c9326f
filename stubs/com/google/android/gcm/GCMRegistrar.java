/*
 * Stand-in for the GCM push client library (the push service cannot be had here).
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Only register is here; the library also has getRegistrationId.
 */
public final class GCMRegistrar {

	/** Answers as the push service would: a REGISTRATION broadcast to the app with a new registration_id. */
	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("registration_id", UUID.randomUUID().toString());
		context.sendBroadcast(intent);
	}
}
