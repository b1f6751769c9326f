/*
 * Home screen whose four buttons lead to theme selection, wallpaper selection, a developer page
 * and the app's store page. onCreate fills GCMIntentService's static device fields, registers for
 * GCM, and starts a Handler loop that reloads a banner ad every TIME_CHANGE_ADS milliseconds.
 * Every button press first loads an interstitial ad through loadInterstitial. The chosen screen
 * opens only after that ad is closed or fails to load, with nextPage using the clicked view to
 * pick the destination. onDestroy stops the banner loop and destroys the ad view.
 */
package keyboard.god142.jesus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.purchase.InAppPurchase;
import com.google.android.gms.ads.purchase.InAppPurchaseListener;

public class MainActivity extends Activity implements InAppPurchaseListener,View.OnClickListener {
	private AdView adView;	
	private Button bt_choose_theme;
	private Button bt_choose_wallpaper;
	private Button bt_more_theme;
	private Button bt_rate_app;
	private static final String LOG_TAG = "BannerAdListener";
	/**
	 * Name of the shared-preferences file that SelectTheme writes the chosen theme to.
	 */
	public static String THEME = "THEME";
	/**
	 * Key inside the THEME preferences under which the theme number is stored.
	 */
	public static String VALUE = "VALUE";
	private InterstitialAd interstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// These must be set before register, because GCMIntentService.onRegistered sends both
		// values to the push server.
		GCMIntentService.DEVICE_ID = Utils.getDeviceId(this);
		GCMIntentService.PACKAGE_NAME = Utils.getPackageName(this);
		
		GCMRegistrar.register(this, GCMIntentService.SENDER_ID);
		
		bt_choose_theme = findViewById(R.id.bt_choose_theme);
		bt_choose_wallpaper = findViewById(R.id.bt_choose_wallpaper);
		bt_more_theme = findViewById(R.id.bt_more_theme);
		bt_rate_app = findViewById(R.id.bt_rate_app);
		
		bt_choose_theme.setOnClickListener(this);
		bt_choose_wallpaper.setOnClickListener(this);
		bt_more_theme.setOnClickListener(this);
		bt_rate_app.setOnClickListener(this);
		
		adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(ConfigApp.AD_UNIT_ID);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(ConfigApp.AD_UNIT_ID_INTERSTITIAL);
        // The Runnable reposts itself after each banner load, so the first post below triggers an
        // immediate load and then one every 15000 ms until onDestroy removes it.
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
     * Reuses the single adView: all children of LayoutAds are removed before it is added again,
     * because a view cannot be added to a parent while it already has one. The listener only logs
     * events.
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
    
    /**
     * The listener keeps the clicked View so that nextPage can later tell which button started the
     * flow. onAdLoaded shows the ad at once, a load failure shows a toast and navigates right
     * away, and closing the ad also navigates.
     */
    public void loadInterstitial(final View v) {
        AdRequest adRequest = new AdRequest.Builder()
        	.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        	.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE") 
        	.build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setInAppPurchaseListener(this);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
              showInterstitial();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
              String message = String.format("onAdFailedToLoad (%s)",
                  ConfigApp.getErrorReason(errorCode));
              Toast.makeText(
                  MainActivity.this, message, Toast.LENGTH_SHORT).show();
              nextPage(v);
            }
            @Override
            public void onAdClosed() {
          	  nextPage(v);
            }
          });
      }
	
	/**
	 * Checks isLoaded before showing, and logs instead when the ad is not ready.
	 */
	public void showInterstitial() {
	    if (interstitialAd.isLoaded()) {
	    	interstitialAd.show();
	    } else {
	      Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
	    }
	  }
	
	@Override
	public void onInAppPurchase(InAppPurchase inAppPurchase) {
	    String message = String.format("onInAppPurchase. Product Id: %s",
	    inAppPurchase.getProductId());
	    Log.d(LOG_TAG, message);
	    inAppPurchase.recordResolution(0);
	  }
	
	@Override
	public void onInAppPurchaseRequested(InAppPurchase arg0) {}
	
	@SuppressWarnings("deprecation")
	private void nextPage(View v) {
		if (v.equals(bt_choose_theme)) {
			Intent intent = new Intent(this, SelectTheme.class);
			startActivityForResult(intent, 0);
		} else if (v.equals(bt_choose_wallpaper)) { 
			Intent intent = new Intent(this, ChangeWallpaper.class);
			startActivityForResult(intent, 0);
		} else if (v.equals(bt_more_theme)) {
			 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
			 startActivity(browserIntent);
		} else if (v.equals(bt_rate_app)) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=keyboard.god142.jesus"));
			 startActivity(browserIntent);
		}
	}
	@Override
	public void onClick(View v) {
		// Every button goes through the interstitial first rather than navigating directly.
		loadInterstitial(v);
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
			// Removing the callbacks stops the self-reposting loop. This has to happen before run
			// is set to null, because removeCallbacks matches the posted Runnable instance.
			mHandler.removeCallbacks(run);
		}
		if(run != null) {
			run = null;
		}
		if (adView != null) {
			// The ad view is destroyed only after the loop is stopped, so no later reload touches
			// a destroyed view.
			adView.destroy();
		}
		super.onDestroy();
    }
}
