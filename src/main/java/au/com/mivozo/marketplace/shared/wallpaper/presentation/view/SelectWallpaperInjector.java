/*
 * Injection entry point that the activity's generated component is cast to.
 */
package au.com.mivozo.marketplace.shared.wallpaper.presentation.view;

public interface SelectWallpaperInjector {
    void injectActivity(SelectWallpaperActivity activity);
}
