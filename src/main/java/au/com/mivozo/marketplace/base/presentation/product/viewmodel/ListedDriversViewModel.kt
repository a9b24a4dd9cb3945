/*
 * Backs the listed-drivers screen: it reads VehicleDetails from saved state and turns user actions
 * into one-shot events for the screen to observe. Driver selection, live chat, policy update, back
 * and cell toggling each post to their own SingleEventLiveData, exposed read-only as LiveData. The
 * only shared state is refreshNeeded, which a web-view visit sets so that the later back event can
 * ask the previous screen to refresh.
 */
package au.com.mivozo.marketplace.base.presentation.product.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.presentation.chat.model.ChatStartDestination
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatDetails
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatType
import brand.Brand
import app.links.AppUrl
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.insurance.model.VehicleDetails
import chat.navigation.ChatNavigator
import java.net.URI

class ListedDriversViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val contextExtensionsRouterComponent: ChatNavigator,
    private val configuration: AppConfig
) : BaseViewModel() {
    /**
     * Set only after a web view for a registered driver is requested, and never cleared, so every
     * later back event from this instance reports shouldRefresh true.
     */
    private var refreshNeeded = false

    /**
     * Live view of the saved-state entry; while it holds no value, onDriverSelected and
     * startLiveChat post nothing and return null.
     */
    val listedDrivers: LiveData<VehicleDetails> = savedStateHandle.getLiveData(PRODUCT_KEY)

    private val mutableBackEvents =
        SingleEventLiveData<BackEvent.NavigateBack>()
    val backEvents: LiveData<BackEvent.NavigateBack> = mutableBackEvents.asLiveData()

    private val mutableNavigation =
        SingleEventLiveData<NavigationEvent>()
    val navigation: LiveData<NavigationEvent> = mutableNavigation.asLiveData()

    private val mutableToggleDriver =
        SingleEventLiveData<DriverCellEvent.ToggleDriverCell>()
    val toggleDriver: LiveData<DriverCellEvent.ToggleDriverCell> =
        mutableToggleDriver.asLiveData()

    /**
     * Registered drivers go to their own link in a web view, and unregistered ones get a
     * brand-specific screen. A registered driver with no link posts no event and leaves
     * refreshNeeded unchanged.
     */
    fun onDriverSelected(): Unit? = listedDrivers.value?.let { driverDetails ->
        if (driverDetails.registered) {
            driverDetails.link?.let { listedDriversUrl ->
                mutableNavigation.value =
                    NavigationEvent.NavigateToWebView(
                        listedDriversUrl = listedDriversUrl,
                        brand = driverDetails.brand
                    )
                refreshNeeded = true
            }
        } else {
            if (driverDetails.brand == Brand.BINGLE) {
                mutableNavigation.value = NavigationEvent.NavigateToBingle
            } else {
                mutableNavigation.value = NavigationEvent.NavigateToDefault
            }
        }
    }

    /**
     * The older chatbot is requested exactly when the async chat flag is off, and the details'
     * description becomes the chat subcategory.
     */
    fun startLiveChat(): Unit? = listedDrivers.value?.let { driverDetails ->
        mutableNavigation.value = NavigationEvent.NavigateToLiveChat(
            liveChatDetails = LiveChatDetails(
                liveChatType = LiveChatType.CHAT_REQUEST,
                brand = driverDetails.brand,
                category = "Policy",
                subcategory = driverDetails.description
            ),
            deprecatedChatbot = !configuration.asyncChatFlag,
            startDestination = ChatStartDestination.CHATBOT,
            contextExtensionsRouterComponent = contextExtensionsRouterComponent
        )
    }

    fun navigateBack() {
        mutableBackEvents.value = BackEvent.NavigateBack(shouldRefresh = refreshNeeded)
    }

    /**
     * Always opens the Bingle policy update address, whatever brand the loaded details have.
     */
    fun navigateToPolicyUpdate() {
        mutableNavigation.value = NavigationEvent.NavigateToBrowser(
            uri = AppUrl.BINGLE_POLICY_UPDATE.toUri()
        )
    }

    fun toggleDriverCell(driverPosition: Int) {
        // The position is passed through unchanged and is not checked against the driver list.
        mutableToggleDriver.value = DriverCellEvent.ToggleDriverCell(driverPosition = driverPosition)
    }

    sealed class NavigationEvent {

        object NavigateToDefault : NavigationEvent()

        object NavigateToBingle : NavigationEvent()

        data class NavigateToLiveChat(
            val liveChatDetails: LiveChatDetails,
            val deprecatedChatbot: Boolean,
            val startDestination: ChatStartDestination,
            val contextExtensionsRouterComponent: ChatNavigator
        ) : NavigationEvent()

        data class NavigateToWebView(
            val listedDriversUrl: URI,
            val brand: Brand
        ) : NavigationEvent()

        data class NavigateToBrowser(val uri: URI) : NavigationEvent()
    }

    sealed class BackEvent {

        data class NavigateBack(val shouldRefresh: Boolean) : BackEvent()
    }

    sealed class DriverCellEvent {

        data class ToggleDriverCell(val driverPosition: Int) : DriverCellEvent()
    }

    private companion object {
        const val PRODUCT_KEY = "listed_drivers"
    }
}
