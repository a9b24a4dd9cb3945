/*
 * Maps a user's state string to a wallpaper animation asset name, a state icon and a state image.
 * It also maps a stored wallpaper preference name to a static wallpaper icon and image. Each
 * function falls back to a default for null or unmatched input instead of throwing.
 */
package app.geo

import app.res.ResourceIds
import wallpaper.WallpaperPreference

/**
 * The input is lowercased before it is compared with each AustralianState's state value, so those
 * values must be lowercase to match. A null state skips every branch and returns the default file.
 */
fun wallpaperAnimationFor(state: String?): String = when (state?.lowercase()) {
    AustralianState.VIC.state -> "anim_wallpaper_victoria.json"
    AustralianState.NSW.state -> "anim_wallpaper_new_south_wales.json"
    AustralianState.ACT.state -> "anim_wallpaper_australian_capital_territory.json"
    AustralianState.QLD.state -> "anim_wallpaper_queensland.json"
    AustralianState.NT.state -> "anim_wallpaper_northern_territory.json"
    AustralianState.SA.state -> "anim_wallpaper_south_australia.json"
    AustralianState.TAS.state -> "anim_wallpaper_tasmania.json"
    AustralianState.WA.state -> "anim_wallpaper_western_australia.json"
    else -> "anim_wallpaper_australia_default.json"
}

/**
 * Uses the same matching as wallpaperAnimationFor, so keep the branches of the three state
 * functions in step when a state is added.
 */
fun stateIconRes(state: String?): Int = when (state?.lowercase()) {
    AustralianState.VIC.state -> ResourceIds.stateIconVic
    AustralianState.NSW.state -> ResourceIds.stateIconNsw
    AustralianState.ACT.state -> ResourceIds.stateIconAct
    AustralianState.QLD.state -> ResourceIds.stateIconQld
    AustralianState.NT.state -> ResourceIds.stateIconNt
    AustralianState.SA.state -> ResourceIds.stateIconSa
    AustralianState.TAS.state -> ResourceIds.stateIconTas
    AustralianState.WA.state -> ResourceIds.stateIconWa
    else -> ResourceIds.stateIconDefault
}

/**
 * An unmatched or null state gives the default image, matching the default icon above.
 */
fun stateImageRes(state: String?): Int = when (state?.lowercase()) {
    AustralianState.VIC.state -> ResourceIds.stateImageVic
    AustralianState.NSW.state -> ResourceIds.stateImageNsw
    AustralianState.ACT.state -> ResourceIds.stateImageAct
    AustralianState.QLD.state -> ResourceIds.stateImageQld
    AustralianState.NT.state -> ResourceIds.stateImageNt
    AustralianState.SA.state -> ResourceIds.stateImageSa
    AustralianState.TAS.state -> ResourceIds.stateImageTas
    AustralianState.WA.state -> ResourceIds.stateImageWa
    else -> ResourceIds.stateImageDefault
}

fun staticWallpaperIconRes(selectedWallpaperPreference: String): Int =
    when (selectedWallpaperPreference) {
        // Compares against enum names exactly and is case-sensitive, so any other string falls
        // back to the fourth icon, just like IMAGE_STATIC_4.
        WallpaperPreference.IMAGE_STATIC_1.name -> ResourceIds.staticWallpaperIcon1
        WallpaperPreference.IMAGE_STATIC_2.name -> ResourceIds.staticWallpaperIcon2
        WallpaperPreference.IMAGE_STATIC_3.name -> ResourceIds.staticWallpaperIcon3
        WallpaperPreference.IMAGE_STATIC_4.name -> ResourceIds.staticWallpaperIcon4
        else -> ResourceIds.staticWallpaperIcon4
    }

fun staticWallpaperImageRes(selectedWallpaperPreference: String): Int =
    when (selectedWallpaperPreference) {
        WallpaperPreference.IMAGE_STATIC_1.name -> ResourceIds.staticWallpaperImage1
        WallpaperPreference.IMAGE_STATIC_2.name -> ResourceIds.staticWallpaperImage2
        WallpaperPreference.IMAGE_STATIC_3.name -> ResourceIds.staticWallpaperImage3
        WallpaperPreference.IMAGE_STATIC_4.name -> ResourceIds.staticWallpaperImage4
        else -> ResourceIds.staticWallpaperImage4
    }
