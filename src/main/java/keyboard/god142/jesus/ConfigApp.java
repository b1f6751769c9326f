/*
 * Holds app-wide constants for ads and the keyboard style, plus a lookup that turns AdMob error
 * codes into short text for log lines and toasts.
 */
package keyboard.god142.jesus;

import com.google.android.gms.ads.AdRequest;

public class ConfigApp {
	public static int KEYBOARDSTYLE = R.style.theme_1;
	
	/**
	 * Milliseconds between banner reloads in MainActivity and SelectTheme, so 15000 means a new
	 * request every 15 seconds.
	 */
	public static final int TIME_CHANGE_ADS = 15000;
	public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	public static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-0000000000000000/1111111111";
	/**
	 * Returns an empty string for any code outside the four listed cases.
	 */
	public static String getErrorReason(int errorCode) {
	    String errorReason = "";
	    switch(errorCode) {
	      case AdRequest.ERROR_CODE_INTERNAL_ERROR:
	        errorReason = "Internal error";
	        break;
	      case AdRequest.ERROR_CODE_INVALID_REQUEST:
	        errorReason = "Invalid request";
	        break;
	      case AdRequest.ERROR_CODE_NETWORK_ERROR:
	        errorReason = "Network Error";
	        break;
	      case AdRequest.ERROR_CODE_NO_FILL:
	        errorReason = "No fill";
	        break;
	    }
	    return errorReason;
	  }
}
