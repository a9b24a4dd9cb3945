package app.wallpaper;

import au.com.mivozo.marketplace.shared.wallpaper.data.WallpaperDataStore;

import dq.d_2;
import dq.g;

import wallpaperrepository.WallpaperRepository;

public final class WallpaperRepositoryFactory implements d_2<WallpaperRepository> {
    /**
     * The repository is built from the store given, so obtain the store first.
     */
    public static WallpaperRepository createRepository(WallpaperModule wallpaperModule, WallpaperDataStore dataStore) {
        return g.d(wallpaperModule.getRepository(dataStore));
    }
}
