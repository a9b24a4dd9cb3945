/*
 * Chooses a fullscreen wallpaper once, during construction, and publishes it as Compose State. The
 * choice combines the saved preference key, the cached state location and a boolean resource.
 * Nothing writes the state afterwards, so a changed preference shows up only in a new instance.
 */
package au.com.mivozo.marketplace.base.presentation.commonui.viewmodel

import androidx.annotation.DrawableRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import app.auth8.StateLocationProvider
import chat.navigation.SessionRepository
import resources.BooleanResources
import app.res.DrawableResources
import app.geo.staticWallpaperIconRes
import app.geo.stateIconRes
import app.geo.wallpaperAnimationFor

/**
 * Wallpaper selection logic:
 * - location-based preference → animated wallpaper for the cached state when the animated-wallpaper
 *   boolean resource is set, otherwise the static image for that state
 * - any other preference → static image for that preference key
 */
class WallpaperViewModel(
    getCachedStateLocationUseCase: StateLocationProvider,
    getSelectedWallpaperPreference: SessionRepository,
    private val resourceResolverComponent: ResourceHelper
) : BaseViewModel() {

    private val wallpaperPreference = getSelectedWallpaperPreference

    /**
     * Each subtype carries either a string from wallpaperAnimationFor or a drawable resource id;
     * because the class is sealed, a when over it needs no else branch.
     */
    sealed class WallpaperBackground {
        data class FullscreenAnimated(val jsonFile: String) : WallpaperBackground()
        data class FullscreenStatic(@DrawableRes val staticImageResId: Int) : WallpaperBackground()
    }

    /**
     * This default is overwritten in init before construction finishes, so readers of
     * wallpaperState only see the resolved value.
     */
    private val mutableWallpaperState: MutableState<WallpaperBackground> = mutableStateOf<WallpaperBackground>(
        WallpaperBackground.FullscreenStatic(DrawableResources.koala)
    )
    val wallpaperState: State<WallpaperBackground> = mutableWallpaperState

    /**
     * Must stay below wallpaperPreference and mutableWallpaperState, which it reads, because
     * property initializers and init blocks run in declaration order.
     */
    init {
        // Resolve the wallpaper from the cached state location and the user's saved preference.
        mutableWallpaperState.value = resolveWallpaper(getCachedStateLocationUseCase.getStateLocation())
    }

    private fun resolveWallpaper(cachedLocationState: String?): WallpaperBackground {
        val preferenceKey = wallpaperPreference.getSelectedWallpaperPreference()

        // Exact string match. Example: key location_based_image with the resource true gives
        // FullscreenAnimated(wallpaperAnimationFor(location)), and with false gives
        // FullscreenStatic(stateIconRes(location)); a null location is passed to the helpers
        // unchanged.
        return if (preferenceKey == LOCATION_BASED_IMAGE) {
            if (resourceResolverComponent.getBoolean(BooleanResources.KEY_IS_MYHOME_WALLPAPER_ANIMATED)) {
                WallpaperBackground.FullscreenAnimated(
                    wallpaperAnimationFor(cachedLocationState)
                )
            } else {
                WallpaperBackground.FullscreenStatic(stateIconRes(cachedLocationState))
            }
        } else {
            // Every other key goes to staticWallpaperIconRes as is, and the cached location is
            // ignored.
            WallpaperBackground.FullscreenStatic(
                staticWallpaperIconRes(preferenceKey)
            )
        }
    }

    private companion object {
        const val LOCATION_BASED_IMAGE = "location_based_image"
    }
}
