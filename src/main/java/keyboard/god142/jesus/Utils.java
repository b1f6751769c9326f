/*
 * Reads this device's Android ID from the secure settings and the app's package name from a
 * Context.
 */
package keyboard.god142.jesus;

import android.content.Context;
import android.provider.Settings;

public class Utils {
	
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
