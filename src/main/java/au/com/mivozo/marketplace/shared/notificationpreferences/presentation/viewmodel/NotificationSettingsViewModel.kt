/*
 * Loads notification preferences through a use case and publishes them to the screen as one-shot
 * LiveData results, along with the footer and title text. onReleaseHook sets the title, records
 * analytics and starts the first load. Later loads come from retry, from a refused master switch
 * and from a failed status update. updatePreferences shows the edited list at once, then sends
 * enabled sections to the status updater; if that send fails, an error is shown and the list is
 * loaded again. Every switch change goes through canToggle, which refuses turning a switch on
 * while system notifications are off.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.presentation.viewmodel

import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.base.domain.analytics.NotificationSettingsAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import app.error.XmlFailure
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import mapper.toDomainPreference
import mapper.toNotificationPreferenceItems
import mapper.updateNotificationPreferences
import app.notifications2.NotificationPreferences
import app.theme2.StringKeys
import app.ui.result.UiResult
import analytics.screens.AnalyticsScreen
import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import ui.preferences.NotificationPreferencesItem
import app.notifications.loader.GetNotificationPreferencesUseCase
import app.notifications.loader.NotificationSettingsChecker
import app.notifications.loader.NotificationStatusUpdater

internal class NotificationSettingsViewModel(
    private val resourceResolverComponent: ResourceHelper,
    private val getNotificationPreferencesUseCase: GetNotificationPreferencesUseCase,
    private val isNotificationsSettingsOnUseCase: NotificationSettingsChecker,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val updateNotificationPreferenceStatusUseCase: NotificationStatusUpdater
) : BaseViewModel() {
    /**
     * Sends the result of each preference load to the success or failure handler below;
     * loadPreferences attaches each new load to this subscriber.
     */
    @ObservedAnnotation private var preferencesSubscriber = SingleSubscriber<NotificationPreferences>(this::onGetNotificationPreferenceListSuccess, this::onGetNotificationPreferenceListFailure)
    /**
     * Success is ignored, because the list was already updated in updatePreferences; only a
     * failure needs handling.
     */
    @ObservedAnnotation private val toggleSubscriber = CompletableSubscriber({}, this::onWeatherPreferenceUpdateStatusFailure)

    sealed class SettingsEvent {
        object ShowProgress : SettingsEvent()
        object HideProgress : SettingsEvent()
        object Dismiss : SettingsEvent()
    }

    sealed class NotificationEvent {
        data class MasterSwitchToggleClicked(val notificationPreferenceItem: NotificationPreferencesItem) : NotificationEvent()
        data class NavigateToAppSettingsMessage(val isToggleEnabled: Boolean) : NotificationEvent()
        data class NavigateToBankingPayment(val notificationPreferenceItem: NotificationPreferencesItem) : NotificationEvent()
    }

    // region toggle
    private val notificationEventsMutable = SingleEventLiveData<NotificationEvent>()
    val notificationEvents = notificationEventsMutable.asLiveData()

    private val settingsEventsMutable = SingleEventLiveData<SettingsEvent>()
    val settingsEvents = settingsEventsMutable.asLiveData()

    // Turning a switch on is refused while notifications are off in the system settings.
    private fun canToggle(enabled: Boolean): Boolean =
        if (enabled && !isNotificationsSettingsOnUseCase.isEnabled()) {
            // Returning false makes onMasterSwitchClicked reload the preferences instead of
            // emitting the toggle event.
            notificationEventsMutable.value = NotificationEvent.NavigateToAppSettingsMessage(true)
            false
        } else true
    // endregion

    // region footer
    private val footerMutable = SingleEventLiveData<String>()
    val footer = footerMutable.asLiveData()

    private val titleMutable = SingleEventLiveData<String>()
    val title = titleMutable.asLiveData()
    // endregion

    // region loading
    private fun loadPreferences() {
        // Loading is posted when the load is subscribed and Hidden when the source ends with
        // either outcome; the two handlers then post the final list result.
        getNotificationPreferencesUseCase.observePreferences()
            .doOnSubscribe { preferenceListMutable.value = UiResult.Loading }
            .doOnTerminate { preferenceListMutable.value = UiResult.Hidden }
            .also { preferencesSubscriber.subscribe(it) }
    }

    // endregion

    private fun onWeatherPreferenceUpdateStatusFailure(e: Throwable) {
        // Status failures go to the status stream, not to the list: an XmlFailure gets the overlay
        // error and anything else the generic one.
        statusMutable.value = when (e) {
            is XmlFailure -> UiResult.OverlayErrorResult()
            else -> UiResult.ErrorResult()
        }

        // Reloads because updatePreferences already showed the edited list before the call; the
        // fresh load replaces that list with what the use case returns.
        loadPreferences()
    }

    private fun onGetNotificationPreferenceListFailure(e: Throwable) {
        // For the list itself, an XmlFailure is shown as the no-network state and any other error
        // as the generic error state.
        preferenceListMutable.value = when (e) {
            is XmlFailure -> UiResult.NoNetworkResult()
            else -> UiResult.GenericErrorResult()
        }
    }

    private fun onGetNotificationPreferenceListSuccess(it: NotificationPreferences) {
        // The footer is posted only when it is non-null, so a null footer leaves the last posted
        // value in place.
        it.footer?.apply { footerMutable.value = this }
        preferenceListMutable.value = UiResult.SuccessResult(it.toNotificationPreferenceItems())
    }

    private val preferenceListMutable = SingleEventLiveData<UiResult<List<NotificationPreferencesItem>>>()
    val preferenceList = preferenceListMutable.asLiveData()

    private val statusMutable = SingleEventLiveData<UiResult<Any>>()
    val status = statusMutable.asLiveData()

    fun retry() {
        // Both events are posted one after the other, so any progress shown is hidden again at
        // once; the list's own Loading state covers the fetch.
        settingsEventsMutable.value = SettingsEvent.ShowProgress
        settingsEventsMutable.value = SettingsEvent.HideProgress

        loadPreferences()
    }

    fun updatePreferences(notificationPreferenceList: List<NotificationPreferencesItem>, notificationPreferenceItem: NotificationPreferencesItem) {
        // Posts the list edited by the mapper before the status is sent, so the switch changes on
        // screen without waiting for the call.
        preferenceListMutable.value = UiResult.SuccessResult(notificationPreferenceList.updateNotificationPreferences(notificationPreferenceItem))

        // When a section is disabled, the change is made only in the local list and no status call
        // is made.
        if (notificationPreferenceItem.isSectionEnabled) {
            // Loading shows while the call runs, Dismiss is sent when it ends with either outcome,
            // and Hidden is posted in doFinally, which also runs on disposal.
            updateNotificationPreferenceStatusUseCase.updateStatus(notificationPreferenceItem.toDomainPreference())
                .doOnSubscribe { statusMutable.value = UiResult.Loading }
                .doOnTerminate { settingsEventsMutable.value = SettingsEvent.Dismiss }
                .doFinally { statusMutable.value = UiResult.Hidden }
                .also { toggleSubscriber.subscribe(it) }
        }
    }

    /**
     * Sets up the screen: it posts the title, switches the analytics context, publishes the view
     * event and then starts the first load.
     */
    override fun onReleaseHook() {
        super.onReleaseHook()

        titleMutable.value = resourceResolverComponent.getFormattedString(StringKeys.notificationPreferenceSettingsTitle)
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_NOTIFICATION_PREFERENCE_SETTINGS_VIEW)
        publishAnalyticsUseCase.publish(NotificationSettingsAnalyticsEvents.NOTIFICATION_PREFERENCE_SETTINGS_VIEW_EVENT)

        loadPreferences()
    }

    override fun onExitHook() {
        super.onExitHook()
        preferencesSubscriber.subscribeIfNeeded()
    }

    /**
     * Both branches return Unit, so the function returns nothing useful. A refused switch reloads
     * the list so that it shows the loaded values again.
     */
    fun onMasterSwitchClicked(notificationPreferenceItem: NotificationPreferencesItem) =
        if (canToggle(notificationPreferenceItem.isEnabled)) {
            notificationEventsMutable.value = NotificationEvent.MasterSwitchToggleClicked(notificationPreferenceItem)
        } else {
            loadPreferences()
        }

    fun onBankingPaymentClicked(notificationPreferenceItem: NotificationPreferencesItem) {
        // Clicks on a disabled section are ignored and no navigation event is sent.
        if (notificationPreferenceItem.isSectionEnabled) {
            notificationEventsMutable.value = NotificationEvent.NavigateToBankingPayment(notificationPreferenceItem)
        }
    }
}
