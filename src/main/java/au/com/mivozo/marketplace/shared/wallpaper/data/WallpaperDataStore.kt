/*
 * Stores the selected wallpaper preference string in PreferenceStore under a fixed key, and
 * returns "location_based_image" when nothing has been stored yet.
 */
package au.com.mivozo.marketplace.shared.wallpaper.data

import checklist.PreferenceStore

class WallpaperDataStore {
    var selectedWallpaperPreference: String
        get() = PreferenceStore.get(SELECTED_WALLPAPER_KEY, DEFAULT_WALLPAPER_PREFERENCE)
        set(value) {
            PreferenceStore.put(SELECTED_WALLPAPER_KEY, value)
        }

    private companion object {
        @Deprecated("Do not use me, Use WallpaperPreferenceSource instead")
        const val SELECTED_WALLPAPER_KEY = "gukvsdncsdkvbsdklvbslvs"

        @Deprecated("Do not use me, Use WallpaperPreferenceSource instead")
        const val DEFAULT_WALLPAPER_PREFERENCE = "location_based_image"
    }
}
