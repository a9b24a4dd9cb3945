/*
 * Dagger factory for a WallpaperPreferenceSource: get first takes a WallpaperDataStore from its
 * provider, then hands it to the module's getRepository. A null repository from the module makes
 * checkNotNullFromProvides throw instead of returning null.
 */
package app.wallpaper;

import au.com.mivozo.marketplace.shared.wallpaper.data.WallpaperDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wallpaperpreference.WallpaperPreferenceSource;

public final class WallpaperRepositoryFactory implements Factory<WallpaperPreferenceSource> {
    private final WallpaperModule wallpaperModule;

    private final Provider<WallpaperDataStore> dataStoreProvider;

    public WallpaperRepositoryFactory(WallpaperModule wallpaperModule, Provider<WallpaperDataStore> dataStoreProvider) {
        this.wallpaperModule = wallpaperModule;
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public WallpaperPreferenceSource get() {
        // The data store provider is queried on every get, so whether the same store is reused
        // depends on that provider.
        return createRepository(wallpaperModule, dataStoreProvider.get());
    }

    public static WallpaperRepositoryFactory create(WallpaperModule wallpaperModule, Provider<WallpaperDataStore> dataStoreProvider) {
        return new WallpaperRepositoryFactory(wallpaperModule, dataStoreProvider);
    }

    /**
     * Static path that skips the provider, usable without a factory instance when a data store is
     * already at hand.
     */
    public static WallpaperPreferenceSource createRepository(WallpaperModule wallpaperModule, WallpaperDataStore dataStore) {
        return Preconditions.checkNotNullFromProvides(wallpaperModule.getRepository(dataStore));
    }
}
