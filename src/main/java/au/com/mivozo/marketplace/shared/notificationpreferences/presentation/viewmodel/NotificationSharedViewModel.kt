/*
 * Holds shared state for a notification preference screen: the current preference and banking
 * items, a toggle value, and screen and toolbar events that observers read through LiveData views.
 * Label clicks are matched against resolved strings to choose a screen event. The refresh path
 * resets the toolbar first, then emits a refresh and an analytics event only if setEnabled(true)
 * was called earlier. Turning the toggle on is gated by the settings checker, which can force the
 * toggle off and set the toolbar to ToolbarNone.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.mivozo.marketplace.base.domain.analytics.NotificationSettingsAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import ui.preferences.BankingAccountItem
import ui.preferences.NotificationPreferencesItem
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import preferences.NotificationPreferenceStatus
import app.theme2.StringKeys
import app.notifications.loader.NotificationSettingsChecker

class NotificationSharedViewModel(
    private val resourceResolver: ResourceHelper,
    private val settingsOnUseCase: NotificationSettingsChecker,
    private val publishAnalytics: PublishAnalyticsUseCase,
) : BaseViewModel() {

    private val events = SingleEventLiveData<ScreenEvent>()
    val eventsLive = events.asLiveData()

    private val toolbarStates = SingleEventLiveData<ToolbarState>()
    val toolbarStatesLive = toolbarStates.asLiveData()

    val preferenceItem = MutableLiveData<NotificationPreferencesItem>()

    val bankingItem = MutableLiveData<BankingAccountItem>()

    private val toggleState = MutableLiveData(false)
    private val toggleStateLive: LiveData<Boolean> = toggleState

    private val toggleEvents = SingleEventLiveData<Boolean>()

    /**
     * Starts false and changes only through setEnabled, so a refresh label emits Idle until a
     * caller enables it.
     */
    private var enabled = false

    val toggleEventsLive = toggleEvents.asLiveData()

    fun setBankingItem(item: BankingAccountItem) {
        bankingItem.value = item
    }

    fun setPreferenceItem(item: NotificationPreferencesItem) {
        preferenceItem.value = item
    }

    /**
     * Both keys are resolved on every call and compared to the clicked text, so a text matching
     * neither key, including one from another locale, yields Idle.
     */
    fun onLabelClick(text: String) {
        when (text) {
            resourceResolver.getFormattedString(StringKeys.detailsLabel),
            ->
                events.value = ScreenEvent.ShowDetails

            resourceResolver.getFormattedString(StringKeys.refreshLabel),
            ->
                updateScreen()

            else -> events.value = ScreenEvent.Idle
        }
    }

    private fun updateScreen() {
        // The toolbar is reset on every refresh attempt, even when the screen is not enabled and
        // only Idle follows.
        resetToolbar()
        if (enabled) {
            events.value = ScreenEvent.RefreshScreen
            // If no banking item has been set, the refresh still happens but no analytics event is
            // published.
            bankingItem.value?.let { trackChevronClick(it.viewHeader, it.isEnabled) }
        } else {
            events.value = ScreenEvent.Idle
        }
    }

    /**
     * Returns the toggle value that results, not the requested one. For example, checked=true with
     * the checker off stores false, emits ToolbarNone and returns false. checked=true with the
     * checker on returns true. checked=false always returns false without consulting the checker.
     */
    fun onToggleChanged(checked: Boolean): Boolean {
        if (checked) {
            if (settingsOnUseCase.isEnabled()) {
                toggleState.value = checked
            } else {
                toggleState.value = false
                toolbarStates.value = ToolbarState.ToolbarNone
            }
        } else {
            toggleState.value = checked
        }
        return toggleState.value == true
    }

    /**
     * The header picks incoming or outgoing, and toggleStatus picks the ON or OFF event. A header
     * matching neither status title publishes nothing.
     */
    private fun trackChevronClick(title: String, toggleStatus: Boolean) {
        if (title == NotificationPreferenceStatus.INCOMING_NOTIFICATION_PREFERENCE_STATUS.title) {
            if (toggleStatus) {
                publishAnalytics.publish(NotificationSettingsAnalyticsEvents.INCOMING_PAYMENT_EXIT_CHEVRON_WITH_THRESHOLD_ON_CLICK_EVENT)
            } else {
                publishAnalytics.publish(NotificationSettingsAnalyticsEvents.INCOMING_PAYMENT_EXIT_CHEVRON_WITH_THRESHOLD_OFF_CLICK_EVENT)
            }
        } else if (title == NotificationPreferenceStatus.OUTGOING_NOTIFICATION_PREFERENCE_STATUS.title) {
            if (toggleStatus) {
                publishAnalytics.publish(NotificationSettingsAnalyticsEvents.OUTGOING_PAYMENT_EXIT_CHEVRON_WITH_THRESHOLD_ON_CLICK_EVENT)
            } else {
                publishAnalytics.publish(NotificationSettingsAnalyticsEvents.OUTGOING_PAYMENT_EXIT_CHEVRON_WITH_THRESHOLD_OFF_CLICK_EVENT)
            }
        }
    }

    fun showToolbarTitle(title: String, toolbarSubtitle: String? = null) {
        toolbarStates.value = ToolbarState.ToolbarTitle(title, toolbarSubtitle)
    }

    private fun resetToolbar() {
        toolbarStates.value = ToolbarState.ToolbarReset
    }

    fun navigateBack() {
        events.value = ScreenEvent.NavigateBack
    }

    /**
     * Only the home id is consumed, returning true after emitting NavigateBack; any other id
     * returns false.
     */
    fun onMenuItemSelected(itemId: Int): Boolean {
        if (itemId == android.R.id.home) {
            navigateBack()
            return true
        }
        return false
    }

    fun openNotificationSettings() {
        events.value = ScreenEvent.OpenSettings
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Only pushes the value to toggleEvents; it does not update toggleState or consult the
     * settings checker.
     */
    fun emitToggle(checked: Boolean) {
        toggleEvents.value = checked
    }

    sealed class ScreenEvent {
        object NavigateBack : ScreenEvent()
        object OpenSettings : ScreenEvent()
        object ShowDetails : ScreenEvent()
        object Idle : ScreenEvent()
        object RefreshScreen : ScreenEvent()
    }

    sealed class ToolbarState {
        data class ToolbarTitle(val title: String, val toolbarSubtitle: String?) : ToolbarState()
        object ToolbarReset : ToolbarState()
        object ToolbarNone : ToolbarState()
    }
}
