package wallpaper

import wallpaperpreference.WallpaperPreferenceSource

/**
 * Reads the wallpaper the user picked, as stored.
 */
class GetSelectedWallpaperUseCase(private val wallpaperRepository: WallpaperPreferenceSource) {

    operator fun invoke(): String = wallpaperRepository.getSelectedWallpaperPreference()
}
