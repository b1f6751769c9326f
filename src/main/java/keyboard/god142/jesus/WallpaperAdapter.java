/*
 * Feeds a GridView with one fixed-height, cropped ImageView per bitmap and frames the one at the
 * select position.
 */
package keyboard.god142.jesus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

public class WallpaperAdapter extends BaseAdapter {
	
	private Context context;
	private Bitmap[] bitmap_list;
	/**
	 * -1 matches no position, so no cell is framed until setSelect is called.
	 */
	private int select = -1;
	
	public WallpaperAdapter(Context context, Bitmap[] bitmap_list) {
		this.context = context;
		this.bitmap_list = bitmap_list;
	}
	
	public void setSelect(int position) {
		select = position;
	}

	@Override
	public int getCount() {
		return bitmap_list.length;
	}

	@Override
	public Object getItem(int position) {
		return bitmap_list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is, so every property is set again below, including the
		// background of a cell that lost the selection.
		ImageView image = convertView != null ? (ImageView) convertView : new ImageView(context);
		// 300 is in pixels, not dp.
		image.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 300));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setPadding(8, 8, 8, 8);
		image.setImageBitmap(bitmap_list[position]);
		// the chosen wallpaper stands on a yellow frame
		image.setBackgroundColor(position == select ? Color.YELLOW : Color.TRANSPARENT);
		return image;
	}
}
