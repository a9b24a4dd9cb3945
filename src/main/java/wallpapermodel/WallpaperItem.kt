package wallpapermodel

import androidx.annotation.DrawableRes

/**
 * One static wallpaper in the selection list: its stored name, its image and whether it is the
 * current choice.
 */
class WallpaperItem(
    val name: String,
    @DrawableRes val imageResId: Int,
    var selected: Boolean = false,
)
