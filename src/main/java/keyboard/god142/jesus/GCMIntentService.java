/*
 * Receives GCM registration and push events. onRegistered keeps the registration id in a static
 * field and posts it to a push server, along with DEVICE_ID and PACKAGE_NAME, which MainActivity
 * sets before registering. onMessage turns each push's extras into a notification that opens
 * either a web address or a store page. It also vibrates, numbers the notification from a counter
 * kept in shared preferences, and wakes the screen for five seconds.
 */
package keyboard.god142.jesus;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import com.connect.service.HttpParameter;
import com.connect.service.HttpRequest;
import com.connect.service.ServiceListener;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class GCMIntentService extends GCMBaseIntentService {
	
	/**
	 * Passed to the GCMBaseIntentService constructor as the sender this service accepts.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	private static final String TAG = "GCM Tutorial::Service";
	/**
	 * Static so MainActivity can fill it in before calling GCMRegistrar.register; serviceUpdate
	 * sends whatever value it holds at that moment.
	 */
	public static String PACKAGE_NAME;
	public static String DEVICE_ID;
	private static String DEVICETOKEN;
	/**
	 * Set in onRegistered before UpdateDeviceAccessToken runs, because the ServiceListener is
	 * built from it.
	 */
	private Context context;
	Vibrator vibrator;
	
    public GCMIntentService() {
        super(SENDER_ID);
    }
    
    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "onRegistered");
        Log.i(TAG, "onRegistered: DEVICE_ID=" + GCMIntentService.DEVICE_ID);
        Log.i(TAG, "onRegistered: PACKAGE_NAME=" + GCMIntentService.PACKAGE_NAME);
		// Stored before the upload starts so that serviceUpdate reads the new token.
		GCMIntentService.DEVICETOKEN = registrationId;
		this.context = context;
		this.UpdateDeviceAccessToken();
    }
    
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "onUnregistered");
    }
    
    @SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
    protected void onMessage(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String message = extras.getString("message");
        String title = extras.getString("title");
        String packageApp = extras.getString("packageApp");
        Intent rateIntent;
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the foreground task is requested; the package of its top activity is compared with
		// this app's package below.
		List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
		String packageName = taskInfo.get(0).topActivity.getPackageName();
		if(packageApp.startsWith("http")) {
			rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(packageApp));
        } else {
        	rateIntent = new Intent (Intent.ACTION_VIEW , Uri.parse("market://details?id=" + packageApp));
		}
		PendingIntent pIntent;
		// Both branches build the same PendingIntent, so the foreground check does not change what
		// a tap opens.
		if(!"keyboard.god142.jesus".equals(packageName)) { 
		    pIntent = PendingIntent.getActivity(this, 0, rateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
		    pIntent = PendingIntent.getActivity(this, 0, rateIntent, PendingIntent.FLAG_UPDATE_CURRENT); 
		}
		
		Notification noti = new Notification.Builder(this)
			.setSmallIcon(R.drawable.ic_push)
			.setWhen(System.currentTimeMillis())
			.setContentTitle(title)
			.setContentText(message)
			.setContentIntent(pIntent).getNotification();
       // FLAG_AUTO_CANCEL removes the notification once it is tapped, while FLAG_NO_CLEAR keeps a
       // clear-all from removing it.
       noti.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
       noti.defaults |= Notification.DEFAULT_SOUND;
       vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
       vibrator.vibrate(1000);
       NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
       // Each message gets a fresh id so notifications stack instead of replacing each other: a
       // stored 4 yields id 5, and 5 is saved for the next push.
       int id = getId() + 1;
       setId(id);
       notificationManager.notify("test", id, noti);
       //Wake up Screen
       PowerManager mPowerManager = ( PowerManager )context.getSystemService ( Context.POWER_SERVICE );
       final PowerManager.WakeLock mWakelock = mPowerManager.newWakeLock ( PowerManager.SCREEN_BRIGHT_WAKE_LOCK|PowerManager.ACQUIRE_CAUSES_WAKEUP, "GCM_PUSH");
       mWakelock.acquire();
       //Delay for Wake up(ms)
       int delay = 5000;
       // A Timer releases the wake lock after the delay, so the screen is held bright for 5000 ms
       // and then returns to its normal timeout.
       Timer time = new Timer();
       TimerTask tTask = new TimerTask(){
           @Override
           public void run(){
               mWakelock.release();
           }
       };
       time.schedule ( tTask , delay );
    }

    @Override
    protected void onError(Context context, String errorId) {
        Log.e(TAG, "onError: errorId=" + errorId);
    }
    
    /**
     * Wraps serviceUpdate as the task's process step, with no dialog and empty start and
     * completion callbacks, then starts it through connect(null).
     */
    private void UpdateDeviceAccessToken() {
		ServiceListener<Void> update = new ServiceListener<Void>(context);
		update.setDialog(false);
		update.setTaskListener(new ServiceListener.OnTaskExecute<Void>() {
			@Override
			public void onTaskStart() {}

			@Override
			public void onTaskComplete(Void result) {}

			@Override
			public Void onTaskProcess() {
				return serviceUpdate();
			}
		});
		update.connect(null);
	}
	
	/**
	 * Sends the device id, package name and token as POST parameters. A reply of null, the text
	 * "null" or an empty string is logged as "NULL"; any other reply is logged as it is. Always
	 * returns null, since the result type is Void.
	 */
	public Void serviceUpdate() {
		HttpParameter params = new HttpParameter();
		params.setParam("deviceId", GCMIntentService.DEVICE_ID);
		params.setParam("packageApp", GCMIntentService.PACKAGE_NAME);
		params.setParam("deviceToken", GCMIntentService.DEVICETOKEN);
		String json = HttpRequest.Request("https://push.example/api/updateDeviceDetail.php", params, HttpRequest.POST);
		if (json != null && !json.equals("null") && !json.equals("")) {
			try {
				Log.e(TAG, json);
			} catch(Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.e(TAG, "NULL");
		}
		return null;
	}
	
	/**
	 * commit writes synchronously, so the next getId call already sees the new counter.
	 */
	private void setId(int id) {
        SharedPreferences prefs = this.getSharedPreferences("PUSH", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("id", id);
        editor.commit();
    }
	
	/**
	 * Defaults to 0 when nothing is stored, so the first notification id is 1.
	 */
	private int getId() {
        SharedPreferences prefs = this.getSharedPreferences("PUSH", Context.MODE_PRIVATE);
        return prefs.getInt("id", 0);
    }
}
