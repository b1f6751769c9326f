/*
 * Empty on purpose: Robolectric 4.18.1's wallpaper shadow names this class, which Android SDK 35 lacks,
 * so WallpaperManager fails to load (NoClassDefFoundError) without it on the test class path.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
