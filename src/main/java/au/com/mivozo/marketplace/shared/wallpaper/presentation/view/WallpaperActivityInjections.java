/*
 * Member injection helper that assigns the given presenter to the activity's presenter field.
 */
package au.com.mivozo.marketplace.shared.wallpaper.presentation.view;

import wallpaper.SelectWallpaperPresenter;

public final class WallpaperActivityInjections {
    public static void injectDependency(final SelectWallpaperActivity selectWallpaperActivity, SelectWallpaperPresenter presenter) {
        selectWallpaperActivity.presenter = presenter;
    }
}
