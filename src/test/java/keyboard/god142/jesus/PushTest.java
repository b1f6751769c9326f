/*
 * Checks the push flow end to end. MainActivity's registration broadcast reaches GCMIntentService,
 * which sends the device's details to a local HTTPS push server, and incoming push messages become
 * notifications. Broadcasts are delivered by idling the main looper, and the service intent they
 * start is then run by hand. Server calls are checked by polling the service's log lines for an
 * exact text.
 */
package keyboard.god142.jesus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private static final String TAG = "GCM Tutorial::Service";
	private final Application app = RuntimeEnvironment.getApplication();
	private PushServer server;

	@After
	public void stopServer() {
		// stop(0) closes the server without waiting, so the next test can bind the port again.
		if (server != null) server.server.stop(0);
	}

	/** Runs the service intent that the manifest's receiver started, as the system would. */
	private Intent runStartedService() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), intent.getComponent().getClassName());
		// Builds the service for that intent and handles it on this thread.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
		return intent;
	}

	private static boolean logged(String message) throws InterruptedException {
		// Tries up to 100 times at 100 ms intervals, about ten seconds in all, since the line may
		// be logged from another thread.
		for (int i = 0; i < 100; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG)) {
				if (item.msg.equals(message)) return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	@Test
	public void startRegistersDeviceWithPushServer() throws Exception {
		server = new PushServer(443);
		// Makes the Android ID, and so Utils.getDeviceId, return device-1.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		Robolectric.buildActivity(MainActivity.class).setup();
		String token = runStartedService().getStringExtra("registration_id");
		// Keys appear sorted as deviceId, deviceToken, packageApp, which is the server's TreeMap
		// order.
		String json = "{\"deviceId\":\"device-1\",\"deviceToken\":\"" + token + "\",\"packageApp\":\"keyboard.god142.jesus\"}";
		assertTrue(logged(json));
		assertEquals(Map.of("deviceId", "device-1", "packageApp", "keyboard.god142.jesus", "deviceToken", token), server.devices.get("device-1"));
	}

	@Test
	public void failedUpdateLogsNull() throws Exception {
		// With no server running, the update request fails and the service logs NULL.
		Robolectric.buildIntentService(GCMIntentService.class).create().get().serviceUpdate();
		assertTrue(logged("NULL"));
	}

	@Test
	public void pushPostsNotificationWithNextId() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("other.app", "other.app.Main");
		// The running-task list reports another app's activity on top.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		String[] targets = {"some.theme.app", "http://example.com/themes"};
		// A package-name target opens as a market details link, while an http URL opens unchanged.
		String[] opens = {"market://details?id=some.theme.app", "http://example.com/themes"};
		for (int id = 1; id <= 2; id++) {
			Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
					.putExtra("title", "Title " + id).putExtra("message", "Message " + id).putExtra("packageApp", targets[id - 1]);
			app.sendBroadcast(push);
			runStartedService();
			// Notifications use the tag test and ids counting up from 1, one per push.
			Notification notification = shadowOf(notifications).getNotification("test", id);
			assertEquals(R.drawable.ic_push, notification.getSmallIcon().getResId());
			assertEquals("Title " + id, notification.extras.getString(Notification.EXTRA_TITLE));
			assertEquals("Message " + id, notification.extras.getString(Notification.EXTRA_TEXT));
			Intent open = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals(opens[id - 1], open.getDataString());
			assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		}
		// The last id used, 2, is kept in the PUSH preferences.
		assertEquals(2, app.getSharedPreferences("PUSH", Context.MODE_PRIVATE).getInt("id", 0));
	}
}
