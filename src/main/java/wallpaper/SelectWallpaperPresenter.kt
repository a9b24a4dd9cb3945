/*
 * Drives a wallpaper picker screen. onStart builds one item for each of four fixed image resource
 * ids, marks the stored selection, and loads a preview for the location-based wallpaper. That
 * preview comes from the cached state if there is one, otherwise from a coroutine lookup. A
 * selection is stored and the display notified only when it differs from the stored value. bind
 * must run before onStart, and onStop cancels a pending lookup.
 */
package wallpaper

import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.location.AustralianStateProvider
import app.auth8.StateLocationProvider
import resources.BoolResources
import app.res.ResourceIds
import app.geo.stateImageRes
import app.geo.wallpaperAnimationFor
import wallpaperimages.ImageNameProvider
import wallpapermodel.WallpaperItem

class SelectWallpaperPresenter(private val getSelectedWallpaperUseCase: GetSelectedWallpaperUseCase,
                               private val getCurrentAustralianStateOrTerritoryUseCase: AustralianStateProvider,
                               private val setSelectedWallpaperUseCase: SetSelectedWallpaperUseCase,
                               private val resourceResolverComponent: ResourceHelper,
                               private val getCachedStateLocationUseCase: StateLocationProvider) : LifecycleListener
{
    private lateinit var router:WallpaperRouter
    private lateinit var display: WallpaperDisplay
    private var loadJob: Job? = null

    private val imageItems =  ArrayList<WallpaperItem>()
    private val imageIds = intArrayOf(
        ResourceIds.wallpaperOne, ResourceIds.wallpaperTwo,
        ResourceIds.wallpaperThree, ResourceIds.wallpaperFour
    )

    // A failed state lookup still shows a preview, without a state
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        applyWallpaperPreview(null)
    }

    fun bind(router: WallpaperRouter, display: WallpaperDisplay){
        this.router = router
        this.display = display
    }

    // Comparing with the stored value avoids a redundant write and notification when the
    // location-based option is already selected.
    fun onLocationBasedSelected(){
        val selectedWallpaper = getSelectedWallpaperUseCase.invoke()
        if (selectedWallpaper != LOCATION_BASED_TEXT) {
            showLocationBasedImage()
            setSelectedWallpaperUseCase.set(LOCATION_BASED_TEXT)
            display.notifySelectionChanged()
        }
    }

    // Same guard as the location-based case: reselecting the current image changes nothing.
    fun onImageSelected(imageName:String){
        val selectedItem = getSelectedWallpaperUseCase.invoke()
        if (selectedItem != imageName) {
            showNamedImage(imageName)
            setSelectedWallpaperUseCase.set(imageName)
            display.notifySelectionChanged()
        }
    }

    // Clears every flag and re-sends the list, so no item shows as selected.
    fun refreshSelection(){
        for (image in imageItems){
            image.selected = false
        }
        display.showWallpapers(this.imageItems)
    }

    // Every item is reset first, so only items whose name equals imageName end up selected; an
    // unknown name leaves none selected.
    fun highlightSelected(imageName: String){
        for (image in imageItems){
            image.selected = false
            if (image.name == imageName){
                image.selected = true
            }
        }
        display.showWallpapers(this.imageItems)
    }

    override fun onStart() {
        populateWallpapers()
        loadLocationBasedWallpaper()
    }

    override fun onStop() {
        super.onStop()
        loadJob?.cancel()
    }

    fun onNavigateUpClicked(itemId: Int){
        // Only the toolbar home (up) id navigates back; other ids are ignored.
        if (itemId == android.R.id.home){
            router.navigateBack()
        }
    }

    private fun loadLocationBasedWallpaper(){

        // A cached state skips the coroutine entirely, and loadJob is left unchanged.
        val stateLocation: String? = getCachedStateLocationUseCase.getStateLocation()
        if (stateLocation != null){
            applyWallpaperPreview(stateLocation)
        } else {
            // The lookup runs in a new MainScope on the main dispatcher. A thrown failure reaches
            // exceptionHandler, but cancellation from onStop does not, so nothing is shown after
            // stopping.
            loadJob = MainScope().launch(exceptionHandler) {
                val result = getCurrentAustralianStateOrTerritoryUseCase.loadCurrentState()
                applyWallpaperPreview(result)
            }
        }

    }

    private fun populateWallpapers() {
        for (imageId in imageIds)
        {
            val name = ImageNameProvider.nameFor(imageId)
            val image = WallpaperItem(name = name, imageResId = imageId)
            imageItems.add(image)
        }
        // Any stored value other than LOCATION_BASED_TEXT is treated as an image name.
        val useCaseVal = getSelectedWallpaperUseCase.invoke()
        if (useCaseVal == LOCATION_BASED_TEXT) {
            showLocationBasedImage()
        } else {
            showNamedImage(useCaseVal)
        }
        display.showWallpapers(imageItems)
    }

    private fun showLocationBasedImage(){
        display.showLocationBasedSelected()
        display.hideLocationInfo()
    }

    private fun showNamedImage(imageName: String){
        display.showNamedSelected(imageName)
        display.hideNamedSelected()
    }

    private fun applyWallpaperPreview(stateName:String?){
        // The boolean resource chooses between an animation name and a static image resource for
        // the same state.
        if (resourceResolverComponent.getBoolean(BoolResources.animatedWallpaper)) {

            // A null state, from a failed lookup, is passed through to the mapping as is.
            val animationName = wallpaperAnimationFor(stateName)

            display.showImageUrl(animationName)
        } else{
            display.showImageResource(stateImageRes(stateName))
        }
    }

    interface WallpaperDisplay {
        fun notifySelectionChanged()

        fun hideNamedSelected()

        fun hideLocationInfo()

        fun showImageResource(stateTextRes: Int)

        fun showWallpapers(imageItems: List<WallpaperItem>)

        fun showLocationBasedSelected()

        fun showNamedSelected(imageName: String)

        fun showImageUrl(animationName: String)
    }

    interface WallpaperRouter {
        fun navigateBack()
    }

    private companion object {
        /**
         * Stored through the same use case as image names, to mark the location-based choice.
         */
        const val LOCATION_BASED_TEXT = "location_based_image"
    }
}
