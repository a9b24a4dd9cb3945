package app.wallpaper;

import au.com.mivozo.marketplace.shared.wallpaper.data.WallpaperDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import wallpaperrepository.WallpaperRepository;

public final class WallpaperRepositoryFactory implements Factory<WallpaperRepository> {
    /**
     * The repository is built from the store given, so obtain the store first.
     */
    public static WallpaperRepository createRepository(WallpaperModule wallpaperModule, WallpaperDataStore dataStore) {
        return Preconditions.checkNotNullFromProvides(wallpaperModule.getRepository(dataStore));
    }
}
