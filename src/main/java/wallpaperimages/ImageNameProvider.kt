package wallpaperimages

import app.res.ResourceIds
import wallpaper.WallpaperPreference

/**
 * Maps a selectable wallpaper image to the name stored as the user's wallpaper preference.
 */
object ImageNameProvider {
    /**
     * Throws IllegalArgumentException for an image that is not one of the four static wallpapers.
     */
    fun nameFor(imageResId: Int): String = when (imageResId) {
        ResourceIds.wallpaperOne -> WallpaperPreference.IMAGE_STATIC_1.name
        ResourceIds.wallpaperTwo -> WallpaperPreference.IMAGE_STATIC_2.name
        ResourceIds.wallpaperThree -> WallpaperPreference.IMAGE_STATIC_3.name
        ResourceIds.wallpaperFour -> WallpaperPreference.IMAGE_STATIC_4.name
        else -> throw IllegalArgumentException("Unknown wallpaper image $imageResId")
    }
}
