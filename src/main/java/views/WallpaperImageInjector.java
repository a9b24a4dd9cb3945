/*
 * Single-method injector for WallpaperImage views.
 */
package views;

import au.com.mivozo.marketplace.base.presentation.widget.tabheader.view.WallpaperImage;

public interface WallpaperImageInjector {
    void injectWallpaperImage(WallpaperImage view);
}
