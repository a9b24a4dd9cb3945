package wallpaper

import wallpaperpreference.WallpaperPreferenceSource

/**
 * Stores the wallpaper the user picked: an image name or the location-based choice.
 */
class SetSelectedWallpaperUseCase(private val wallpaperRepository: WallpaperPreferenceSource) {

    fun set(selectedWallpaper: String) = wallpaperRepository.setSelectedWallpaperPreference(selectedWallpaper)
}
