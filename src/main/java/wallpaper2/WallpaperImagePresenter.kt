/*
 * Chooses which wallpaper a WallpaperDisplay shows: a location-based animation, a state-specific
 * static image, or a user-chosen static image. setDisplay and setWallpaperType must be called
 * before onStart. onStart clears the display, shows the profile first name and refreshes the
 * wallpaper. The state comes from the cache when present; otherwise it is loaded in a coroutine,
 * and onStop cancels that load.
 */
package wallpaper2

import androidx.annotation.DrawableRes
import app.auth8.CachedUserProfileProvider
import app.auth8.StateLocationProvider
import app.geo.stateIconRes
import app.geo.stateImageRes
import app.geo.staticWallpaperIconRes
import app.geo.staticWallpaperImageRes
import app.geo.wallpaperAnimationFor
import app.location.AustralianStateProvider
import app.res.MeltaTecResources
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import chat.navigation.SessionRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class WallpaperImagePresenter(
    private val getCachedUserProfileUseCase: CachedUserProfileProvider,
    private val getCurrentAustralianStateOrTerritoryUseCase: AustralianStateProvider,
    private val getSelectedWallpaperPreference: SessionRepository,
    private val resourceResolverComponent: ResourceHelper,
    private val getCachedStateLocationUseCase: StateLocationProvider,
) : LifecycleListener {

    /**
     * Both lateinit fields throw if read before setDisplay or setWallpaperType has run.
     * selectedWallpaperType is read only when no animated wallpaper is chosen.
     */
    private lateinit var display: WallpaperDisplay
    private lateinit var selectedWallpaperType: String

    /**
     * Holds only the latest load. A second refresh overwrites it without cancelling the earlier
     * job.
     */
    private var loadJob: Job? = null

    // Returns the cached state when it was applied directly, otherwise Unit
    fun refreshWallpaper(): Any {
        val state = getCachedStateLocationUseCase.getStateLocation()
        // With a cached state, the wallpaper is applied synchronously and the state is returned.
        // Without one, the method returns Unit at once and the wallpaper is applied later.
        return if (state != null) {
            applyWallpaper(state)
            state
        } else {
            // Each call creates a fresh MainScope, so the load runs on the main dispatcher. The
            // scope element replaces the default exception handling.
            loadJob = MainScope().launch(scope) {
                val result: String? = getCurrentAustralianStateOrTerritoryUseCase.loadCurrentState()
                applyWallpaper(result)
            }
            Unit
        }
    }

    private fun applyWallpaper(state: String?) {
        val selectedWallpaper = getSelectedWallpaperPreference.getSelectedWallpaperPreference()

        // Example: preference location_based_image, animation flag off and type fullscreen give
        // setStaticWallpaper(stateIconRes(state)). Any other preference is passed as the key to
        // the static lookups.
        if (selectedWallpaper == "location_based_image") {
            if (resourceResolverComponent.getBoolean(MeltaTecResources.locationBasedAnimatedWallpaperEnabled)) {
                display.setLocationBasedAnimatedWallpaper(wallpaperAnimationFor(state))
            } else if (selectedWallpaperType == "fullscreen") {
                display.setStaticWallpaper(stateIconRes(state))
            } else {
                display.setStaticWallpaper(stateImageRes(state))
            }
        } else {
            (if (selectedWallpaperType == "fullscreen") {
                display.setStaticWallpaper(staticWallpaperIconRes(selectedWallpaper))
            } else {
                display.setStaticWallpaper(staticWallpaperImageRes(selectedWallpaper))
            })
        }
    }

    // Falls back to the wallpaper without a known state when loading the state fails
    private val scope = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Applies the wallpaper with a null state. Cancellation from onStop is not delivered
            // to this handler.
            applyWallpaper(null)
        }
    }

    override fun onStart() {
        display.clear()

        // Only a non-blank first name is shown; otherwise the text stays as clear() left it.
        getCachedUserProfileUseCase.getCachedUserProfile().let { profile ->
            if (profile.firstName != null && !profile.firstName.isNullOrBlank()) {
                display.setLocationText(profile.firstName!!)
            }
        }

        refreshWallpaper()
    }

    override fun onStop() {
        super.onStop()
        // Stops a pending load so it cannot reach the display after stop.
        loadJob?.cancel()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    interface WallpaperDisplay {
        fun show()
        fun hide()
        fun clear()
        fun setLocationText(text: String)

        fun setStaticWallpaper(@DrawableRes result: Int)
        fun setLocationBasedAnimatedWallpaper(wallpaper: String)
    }

    fun setDisplay(display: WallpaperDisplay) {
        this.display = display
    }

    fun setWallpaperType(wallpaperType: String) {
        this.selectedWallpaperType = wallpaperType
    }

    /**
     * showLoading and showContent only forward to the display and change no presenter state.
     */
    fun showLoading() {
        display.show()
    }

    fun showContent() {
        display.hide()
    }
}
