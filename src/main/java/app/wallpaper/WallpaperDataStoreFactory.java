package app.wallpaper;

import au.com.mivozo.marketplace.shared.wallpaper.data.WallpaperDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WallpaperDataStoreFactory implements Factory<WallpaperDataStore> {
    /**
     * Asks the module again on each call; this factory caches nothing.
     */
    public static WallpaperDataStore createDataStore(WallpaperModule wallpaperModule) {
        return Preconditions.checkNotNullFromProvides(wallpaperModule.getDataStore());
    }
}
