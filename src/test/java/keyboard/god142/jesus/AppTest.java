/*
 * Drives the app's screens under Robolectric: each test builds MainActivity, clicks its buttons
 * and checks the intents, saved theme, wallpaper, toasts and banner log lines that result. Ads
 * never load here, so a click that tries an interstitial first shows its no-fill toast once the
 * main looper is idled. Only after that is the next started activity read. openFromMenu and launch
 * chain these steps, and bannerFailures counts failed banner loads to show that the banner reloads
 * on a timer.
 */
package keyboard.god142.jesus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.purchase.InAppPurchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * JUnit makes a new test object for each test, so every test gets its own created, started and
	 * resumed MainActivity.
	 */
	private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	/** Clicks a menu button, lets the interstitial fail, and gives what the menu starts. */
	private Intent openFromMenu(int buttonId) {
		main.findViewById(buttonId).performClick();
		// Idling runs the posted ad failure; without it the toast check below would find no toast.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("onAdFailedToLoad (No fill)", ShadowToast.getTextOfLatestToast());
		return shadowOf(main).getNextStartedActivity();
	}

	private <T extends Activity> T launch(Class<T> screen, int buttonId) {
		Intent intent = openFromMenu(buttonId);
		// Checks the target class before building that screen with the same intent and its extras.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static int bannerFailures() {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BannerAdListener")) {
			// Counts only exact no-fill messages under the BannerAdListener tag, so other banner
			// logs do not change the total.
			if (item.msg.equals("onAdFailedToLoad: No fill")) count++;
		}
		return count;
	}

	@Test
	public void menuShowsButtonsAndReloadsBanner() {
		String[] words = {"Choose Theme", "Choose Wallpaper", "More Themes", "Rate App"};
		int[] ids = {R.id.bt_choose_theme, R.id.bt_choose_wallpaper, R.id.bt_more_theme, R.id.bt_rate_app};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(words[i], ((Button) main.findViewById(ids[i])).getText().toString());
		}
		LinearLayout ads = main.findViewById(R.id.LayoutAds);
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof AdView);
		// The first banner load has already failed once during setup; idling for TIME_CHANGE_ADS
		// must start exactly one more load, raising the count from 1 to 2.
		assertEquals(1, bannerFailures());
		shadowOf(Looper.getMainLooper()).idleFor(ConfigApp.TIME_CHANGE_ADS, TimeUnit.MILLISECONDS);
		assertEquals(2, bannerFailures());
	}

	@Test
	public void menuButtonsOpenTheirPages() {
		assertEquals(SelectTheme.class.getName(), openFromMenu(R.id.bt_choose_theme).getComponent().getClassName());
		assertEquals(ChangeWallpaper.class.getName(), openFromMenu(R.id.bt_choose_wallpaper).getComponent().getClassName());
		Intent more = openFromMenu(R.id.bt_more_theme);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", more.getDataString());
		assertEquals("https://play.google.com/store/apps/details?id=keyboard.god142.jesus", openFromMenu(R.id.bt_rate_app).getDataString());
	}

	@Test
	public void errorReasons() {
		assertEquals("Internal error", ConfigApp.getErrorReason(AdRequest.ERROR_CODE_INTERNAL_ERROR));
		assertEquals("Invalid request", ConfigApp.getErrorReason(AdRequest.ERROR_CODE_INVALID_REQUEST));
		assertEquals("Network Error", ConfigApp.getErrorReason(AdRequest.ERROR_CODE_NETWORK_ERROR));
		assertEquals("No fill", ConfigApp.getErrorReason(AdRequest.ERROR_CODE_NO_FILL));
		// An unknown code such as 42 gets an empty reason.
		assertEquals("", ConfigApp.getErrorReason(42));
	}

	@Test
	public void purchaseRecordsResolution() {
		final List<Integer> resolutions = new ArrayList<Integer>();
		main.onInAppPurchase(new InAppPurchase() {
			public String getProductId() { return "theme.pack"; }
			public void recordResolution(int resolution) { resolutions.add(resolution); }
		});
		// Exactly one resolution, 0, is recorded for the offered purchase.
		assertEquals(List.of(0), resolutions);
	}

	@Test
	public void themeButtonsSaveTheirNumber() {
		SelectTheme screen = launch(SelectTheme.class, R.id.bt_choose_theme);
		// The theme screen's layout root holds the four theme buttons as children 0 to 3 and the
		// close button as child 4.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		for (int theme = 1; theme <= 4; theme++) {
			// Reset so that the toast checked is the one from this click.
			ShadowToast.reset();
			buttons.getChildAt(theme - 1).performClick();
			// The default of 0 cannot pass, so the value must have been saved: button 1 stores 1
			// and button 4 stores 4.
			assertEquals(theme, screen.getSharedPreferences(MainActivity.THEME, Context.MODE_PRIVATE).getInt(MainActivity.VALUE, 0));
			assertEquals("Change Theme Success.", ShadowToast.getTextOfLatestToast());
		}
		buttons.getChildAt(4).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void markedWallpaperIsSet() {
		ChangeWallpaper screen = launch(ChangeWallpaper.class, R.id.bt_choose_wallpaper);
		GridView grid = screen.findViewById(R.id.gvWallpaper);
		assertEquals(3, grid.getAdapter().getCount());
		// Marks position 1, the second of the three wallpapers.
		grid.performItemClick(null, 1, 1);
		// Fresh views from getView show the framing: position 1 is yellow and position 0 is not.
		assertEquals(Color.YELLOW, ((ColorDrawable) grid.getAdapter().getView(1, null, grid).getBackground()).getColor());
		assertNotEquals(Color.YELLOW, ((ColorDrawable) grid.getAdapter().getView(0, null, grid).getBackground()).getColor());
		ViewGroup root = (ViewGroup) grid.getParent();
		// Child 1 of the grid's parent is the set button; the wallpaper counts as set when its
		// first pixel matches bitmap 1.
		root.getChildAt(1).performClick();
		Bitmap set = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(((Bitmap) grid.getAdapter().getItem(1)).getPixel(0, 0), set.getPixel(0, 0));
		assertEquals("change wallpaper success", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noWallpaperSetWhenNoneMarked() {
		ChangeWallpaper screen = launch(ChangeWallpaper.class, R.id.bt_choose_wallpaper);
		ViewGroup root = (ViewGroup) screen.findViewById(R.id.gvWallpaper).getParent();
		root.getChildAt(1).performClick();
		// With nothing marked, no system wallpaper is stored, and the latest toast is still the
		// interstitial's no-fill text rather than the success text.
		assertNull(shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals("onAdFailedToLoad (No fill)", ShadowToast.getTextOfLatestToast());
		// Child 2 closes the screen.
		root.getChildAt(2).performClick();
		assertTrue(screen.isFinishing());
	}
}
