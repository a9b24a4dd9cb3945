package app.wallpaper

import au.com.mivozo.marketplace.shared.wallpaper.data.WallpaperDataStore
import au.com.mivozo.marketplace.shared.wallpaper.data.WallpaperService
import wallpaperpreference.WallpaperPreferenceSource

/**
 * Builds the wallpaper preference store and the repository over it.
 */
class WallpaperModule {
    fun getDataStore(): WallpaperDataStore = WallpaperDataStore()

    // The concrete WallpaperService is returned, but callers see only the repository type.
    fun getRepository(dataStore: WallpaperDataStore): WallpaperPreferenceSource =
        WallpaperService(dataStore)
}
