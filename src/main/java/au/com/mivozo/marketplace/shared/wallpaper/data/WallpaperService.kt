/*
 * Implements WallpaperPreferenceSource by passing each read and write straight to
 * WallpaperDataStore, so this class keeps no state of its own.
 */
package au.com.mivozo.marketplace.shared.wallpaper.data

import wallpaperpreference.WallpaperPreferenceSource

class WallpaperService(private val dataStore: WallpaperDataStore) : WallpaperPreferenceSource {
    override fun setSelectedWallpaperPreference(selectedWallpaperPreference: String) {
        dataStore.selectedWallpaperPreference = selectedWallpaperPreference
    }

    override fun getSelectedWallpaperPreference(): String {
        return dataStore.selectedWallpaperPreference
    }

    /**
     * Resetting writes the default value into the store instead of clearing the key, so later
     * reads give "location_based_image", the same value the store falls back to.
     */
    override fun resetSelectedWallpaperPreference() {
        dataStore.selectedWallpaperPreference = DEFAULT_WALLPAPER_PREFERENCE
    }

    private companion object {
        @Deprecated("Do not use me,  use WallpaperPreferenceSource instead")
        const val DEFAULT_WALLPAPER_PREFERENCE = "location_based_image"
    }
}
