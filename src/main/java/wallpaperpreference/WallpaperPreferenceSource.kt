package wallpaperpreference

/**
 * Where the user's wallpaper choice is kept: the stored preference is a WallpaperPreference name
 * or the location-based default.
 */
interface WallpaperPreferenceSource {

    fun setSelectedWallpaperPreference(selectedWallpaperPreference: String)

    fun getSelectedWallpaperPreference(): String

    /** Puts the stored choice back to the default. */
    fun resetSelectedWallpaperPreference()
}
