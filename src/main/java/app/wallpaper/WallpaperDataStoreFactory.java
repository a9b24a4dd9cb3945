package app.wallpaper;

import au.com.mivozo.marketplace.shared.wallpaper.data.WallpaperDataStore;

import dq.d_2;
import dq.g;

public final class WallpaperDataStoreFactory implements d_2<WallpaperDataStore> {
    /**
     * Asks the module again on each call; this factory caches nothing.
     */
    public static WallpaperDataStore createDataStore(WallpaperModule wallpaperModule) {
        return g.d(wallpaperModule.getDataStore());
    }
}
