/*
 * Dagger factory that turns a WallpaperModule into a WallpaperDataStore; get and the static
 * createDataStore both call the module's getDataStore, and checkNotNullFromProvides throws if that
 * returns null.
 */
package app.wallpaper;

import au.com.mivozo.marketplace.shared.wallpaper.data.WallpaperDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WallpaperDataStoreFactory implements Factory<WallpaperDataStore> {
    private final WallpaperModule wallpaperModule;

    public WallpaperDataStoreFactory(WallpaperModule wallpaperModule) {
        this.wallpaperModule = wallpaperModule;
    }

    @Override
    public WallpaperDataStore get() {
        // Nothing is cached here, so each get calls the module again rather than reusing an
        // earlier result.
        return createDataStore(wallpaperModule);
    }

    public static WallpaperDataStoreFactory create(WallpaperModule wallpaperModule) {
        return new WallpaperDataStoreFactory(wallpaperModule);
    }

    public static WallpaperDataStore createDataStore(WallpaperModule wallpaperModule) {
        return Preconditions.checkNotNullFromProvides(wallpaperModule.getDataStore());
    }
}
