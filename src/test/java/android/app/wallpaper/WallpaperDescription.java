// For the tests only: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class,
// which the Android 15 (SDK 35) runtime lacks; without it WallpaperManager can't load in a test.
package android.app.wallpaper;

/**
 * It needs no members: only its presence is required.
 */
public final class WallpaperDescription {
}
