package wallpaper

import wallpaperpreference.WallpaperPreferenceSource

/**
 * Drops the user's wallpaper choice, back to the default.
 */
class ResetSelectedWallpaperPreferenceUseCase(private val wallpaperRepository: WallpaperPreferenceSource) {

    operator fun invoke() = wallpaperRepository.resetSelectedWallpaperPreference()
}
