/*
 * Shows the images bundled under the "wallpaper" assets folder in a grid and lets the user set the
 * tapped one as the device wallpaper. onCreate decodes every asset into a Bitmap up front through
 * listAssetFiles and getBitmapFromAsset, then hands the array to WallpaperAdapter. A tap records
 * the chosen bitmap in wall_select, and changeWallpaper later applies whatever wall_select holds.
 */
package keyboard.god142.jesus;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class ChangeWallpaper extends Activity {
	
	/**
	 * Prefix for the names returned by AssetManager.list, which are relative to the listed folder,
	 * so it must name the same folder that listAssetFiles lists.
	 */
	private static String FOLDER_NAME = "wallpaper/";
	/**
	 * Stays null until the user taps a grid item, so changeWallpaper does nothing before a
	 * selection.
	 */
	Bitmap wall_select;
	GridView gvWallpaper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_wallpaper);
		
		gvWallpaper = findViewById(R.id.gvWallpaper);
		final Bitmap[] bitmap_list = listAssetFiles("wallpaper");
		// listAssetFiles returns null for an empty folder or a listing failure; in that case the
		// grid gets no adapter and stays empty.
		if(bitmap_list != null) {
			final WallpaperAdapter adapter = new WallpaperAdapter(this, bitmap_list);
			gvWallpaper.setAdapter(adapter);
			gvWallpaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The position indexes bitmap_list directly because the adapter was built from
					// the same array.
					wall_select = bitmap_list[position];
					adapter.setSelect(position);
					adapter.notifyDataSetChanged();
				}
			});
		}
	}
	
	private Bitmap getBitmapFromAsset(String fileName) {
		AssetManager assetManager = getAssets();
		InputStream inputStream = null;
		try {
			inputStream = assetManager.open(FOLDER_NAME + fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	private Bitmap[] listAssetFiles(String path) {
		Bitmap[] image_list;
		try {
			String[] path_list = getAssets().list(path);
			// An empty folder falls through to return null rather than a zero-length array.
			if (path_list.length > 0) {
				image_list = new Bitmap[path_list.length];
				for (int i = 0; i < path_list.length; i++) {
					image_list[i] = getBitmapFromAsset(path_list[i]);
				}
				return image_list;
			}
		} catch (IOException e) {
			return null;
		}
		return null;
	}
	
	public void changeWallpaper(View v) {
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
		if(wall_select != null) {
			try {
				myWallpaperManager.setBitmap(wall_select);
				Toast.makeText(this, "change wallpaper success", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void clickBack(View v) {
		finish();
	}
}
