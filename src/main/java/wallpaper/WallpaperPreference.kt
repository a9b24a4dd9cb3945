package wallpaper

/**
 * The static wallpaper images a user can pick instead of the location-based one. The stored
 * preference is the constant's name.
 */
enum class WallpaperPreference {
    IMAGE_STATIC_1,
    IMAGE_STATIC_2,
    IMAGE_STATIC_3,
    IMAGE_STATIC_4
}
