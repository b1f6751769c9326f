/*
 * Lets the user pick one of four keyboard themes and shows a banner ad that reloads every
 * TIME_CHANGE_ADS milliseconds, the same way MainActivity does. Each selectThemeN handler stores
 * its number through setTheme and confirms with a toast. setTheme writes the number to the
 * shared-preferences file and key named by MainActivity.THEME and MainActivity.VALUE.
 */
package keyboard.god142.jesus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SelectTheme extends Activity {
	private AdView adView;
	private static final String LOG_TAG = "BannerAdListener";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_theme);
		adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(ConfigApp.AD_UNIT_ID);
        mHandler = new Handler();
        // Reload the banner periodically
        run = new Runnable() {
            @Override
            public void run() {
                BannerAds();
                mHandler.postDelayed(run, ConfigApp.TIME_CHANGE_ADS);
            }
        };
		mHandler.post(run);
	}
	
	Handler mHandler;
	Runnable run;
    /**
     * LayoutAds is cleared before the same adView is added again, so repeated reloads never give
     * the view a second parent.
     */
    private void BannerAds(){
    	adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
              Log.d(LOG_TAG, "onAdClosed");
            }
            @Override
            public void onAdFailedToLoad(int error) {
              String message = "onAdFailedToLoad: " + ConfigApp.getErrorReason(error);
              Log.d(LOG_TAG, message);
            }
            @Override
            public void onAdLeftApplication() {
              Log.d(LOG_TAG, "onAdLeftApplication");
            }
            @Override
            public void onAdOpened() {
              Log.d(LOG_TAG, "onAdOpened");
            }
            @Override
            public void onAdLoaded() {
              Log.d(LOG_TAG, "onAdLoaded");
            }
          });
    	LinearLayout layout = findViewById(R.id.LayoutAds);
        layout.removeAllViews();
        layout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	        .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE") 
	        .build();
	    adView.loadAd(adRequest);
    }
	
	@Override
	public void onResume() {
      super.onResume();
      if (adView != null) {
        adView.resume();
      }
    }
	@Override
    public void onPause() {
      if (adView != null) {
        adView.pause();
      }
      super.onPause();
    }
	@Override
    public void onDestroy() {
		if(mHandler != null) {
			// Must run before run is set to null, because removeCallbacks matches the posted
			// Runnable instance.
			mHandler.removeCallbacks(run);
		}
		if(run != null) {
			run = null;
		}
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
    }
	
	@Override
	public void setTheme(int value) {
		SharedPreferences settings = getSharedPreferences(MainActivity.THEME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(MainActivity.VALUE, value);
		editor.commit();
	}

	/**
	 * Stores theme 1; selectTheme2 to selectTheme4 store 2, 3 and 4 the same way.
	 */
	public void selectTheme1(View v) {
		setTheme(1);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT).show();
	}
	
	public void selectTheme2(View v) {
		setTheme(2);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT).show();
	}

	public void selectTheme3(View v) {
		setTheme(3);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT).show();
	}

	public void selectTheme4(View v) {
		setTheme(4);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Ends this screen and returns to the activity that started it.
	 */
	public void clickBack(View v) {
		finish();
	}
}
