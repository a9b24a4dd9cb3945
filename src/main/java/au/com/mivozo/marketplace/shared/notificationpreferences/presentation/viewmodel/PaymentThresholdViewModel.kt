/*
 * Drives a screen for editing one banking account's payment notification threshold, which is an
 * on/off toggle plus a minimum amount. bindBankingItem must run first, because it stores the item
 * in a lateinit field that every other public method reads or changes. The screen then observes
 * the LiveData streams. Amount and toggle edits write straight into the bound item and enable
 * saving. saveThreshold sends the item to the status updater through a CompletableSubscriber:
 * completion resets and refreshes the view, and failure posts a network or generic error.
 * Analytics events and the MeltaTec context change are chosen by matching the item's viewHeader
 * against the incoming and outgoing preference titles, and any other header publishes nothing.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.presentation.viewmodel

import ui.preferences.BankingAccountItem
import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.base.domain.analytics.NotificationSettingsAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import app.error.XmlFailure
import app.datetime.insertDashAfterThirdChar
import java.math.BigDecimal
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import mapper.toDomainAccount
import preferences.NotificationPreferenceStatus
import resources.ColorIds as ColorResourceIds
import app.theme2.StringKeys
import resources.ToolbarIds
import analytics.screens.AnalyticsScreen
import app.lifecycle.CompletableSubscriber
import app.ui.result.UiResult
import app.notifications.loader.NotificationSettingsChecker
import app.notifications.loader.NotificationStatusUpdater
import app.util.isEmptyOrDot

class PaymentThresholdViewModel(
    resourceResolverComponent: ResourceHelper,
    private val isNotificationsSettingsOnUseCase: NotificationSettingsChecker,
    private val updateNotificationPreferenceStatusUseCase: NotificationStatusUpdater,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : BaseViewModel() {
    /**
     * One-shot UI states posted on mutableViewState; after a successful save, Reset and
     * RefreshAccounts(true) are posted back to back.
     */
    sealed class ViewState {
        /**
         * The empty default shows a blank amount field; validateAmount posts it for any amount
         * equal to zero.
         */
        data class DisplayAmountText(val thresholdAmount: String = "") : ViewState()

        data class DisplayToolbarTitleSubtitle(val title: String, val subtitle: String) : ViewState()

        /**
         * True after a completed save, false from the failure handler.
         */
        data class RefreshAccounts(val hasAmendment: Boolean) : ViewState()

        object Reset : ViewState()

        object Loading : ViewState()

        object Cleared : ViewState()

        object Dismissed : ViewState()
    }

    sealed class NavigationEvent {
        class NavigateBack protected constructor() : NavigationEvent() {
            lateinit var navigationLabel: String

            /**
             * Equality, hash and text depend only on navigationLabel, as a data class over that
             * one field would.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NavigateBack) return false
                return navigationLabel == other.navigationLabel
            }

            override fun hashCode(): Int = navigationLabel.hashCode()

            override fun toString(): String = "NavigateBack(navigationLabel=$navigationLabel)"
        }

        /**
         * Posted with true by checkToggleAllowed when the user turns the toggle on while the
         * system notification setting is off.
         */
        data class NavigateToAppSettingsMessage(val isToggleEnable: Boolean) : NavigationEvent()
    }

    private val resourceResolver = resourceResolverComponent
    /**
     * Set only by bindBankingItem. It is the same object the caller passed in, so onAmountChanged
     * and onToggleChanged change that object directly.
     */
    private lateinit var bankingAccountsItem: BankingAccountItem

    private val mutableViewState = SingleEventLiveData<ViewState>()
    val viewState = mutableViewState.asLiveData()

    private val mutableNavigation = SingleEventLiveData<NavigationEvent>()
    val navigation = mutableNavigation.asLiveData()

    private val mutableAccountName = SingleEventLiveData<String>()
    val accountName = mutableAccountName.asLiveData()

    private val mutableAmountText = SingleEventLiveData<String>()
    val amountText = mutableAmountText.asLiveData()

    private val mutableSaveEnabled = SingleEventLiveData<Boolean>()
    val saveEnabled = mutableSaveEnabled.asLiveData()

    private val mutableToggleChecked = SingleEventLiveData<Boolean>()
    val toggleChecked = mutableToggleChecked.asLiveData()

    private val mutableHintResId = SingleEventLiveData<Int>()
    val hintResId = mutableHintResId.asLiveData()

    private val mutableDescription = SingleEventLiveData<String>()
    val description = mutableDescription.asLiveData()

    // Update failures are routed to onNotificationPreferenceUpdateStatusFailure
    @ObservedAnnotation
    private val disposables = CompletableSubscriber({}, ::onNotificationPreferenceUpdateStatusFailure)

    /**
     * Set to Hidden when the update is subscribed, to Loading by onDisposed in doFinally, and to
     * an error result by the failure handler.
     */
    private val mutableScreenState = SingleEventLiveData<UiResult<Any>>()
    val screenState = mutableScreenState.asLiveData()

    /**
     * Picks one of four save-click events from the header and the toggle state; for example, the
     * outgoing title with enabled false publishes OUTGOING_PAYMENT_SAVE_THRESHOLD_OFF_CLICK_EVENT.
     */
    private fun publishSaveThresholdEvent(title: String, enabled: Boolean) = when (title) {
       NotificationPreferenceStatus.INCOMING_NOTIFICATION_PREFERENCE_STATUS.title -> {
           if (enabled) publishAnalyticsUseCase.publish(NotificationSettingsAnalyticsEvents.INCOMING_PAYMENT_SAVE_THRESHOLD_ON_CLICK_EVENT)
           else {
               publishAnalyticsUseCase.publish(NotificationSettingsAnalyticsEvents.INCOMING_PAYMENT_SAVE_THRESHOLD_OFF_CLICK_EVENT)
           }
       }
       NotificationPreferenceStatus.OUTGOING_NOTIFICATION_PREFERENCE_STATUS.title -> {
           if (enabled) publishAnalyticsUseCase.publish(NotificationSettingsAnalyticsEvents.OUTGOING_PAYMENT_SAVE_THRESHOLD_ON_CLICK_EVENT)
           else {
               publishAnalyticsUseCase.publish(NotificationSettingsAnalyticsEvents.OUTGOING_PAYMENT_SAVE_THRESHOLD_OFF_CLICK_EVENT)
           }
       }
       else -> Unit
    }

    /**
     * Same selection as the save events, but for toggle-state events; bindBankingItem calls it to
     * report the state the item was bound with.
     */
    private fun publishThresholdToggleEvent(title: String, enabled: Boolean) = when (title) {
        NotificationPreferenceStatus.INCOMING_NOTIFICATION_PREFERENCE_STATUS.title -> {
            if (enabled) publishAnalyticsUseCase.publish(NotificationSettingsAnalyticsEvents.INCOMING_PAYMENT_THRESHOLD_ON_EVENT)
            else {
                publishAnalyticsUseCase.publish(NotificationSettingsAnalyticsEvents.INCOMING_PAYMENT_THRESHOLD_OFF_EVENT)
            }
        }
        NotificationPreferenceStatus.OUTGOING_NOTIFICATION_PREFERENCE_STATUS.title -> {
            if (enabled) publishAnalyticsUseCase.publish(NotificationSettingsAnalyticsEvents.OUTGOING_PAYMENT_THRESHOLD_ON_EVENT)
            else {
                publishAnalyticsUseCase.publish(NotificationSettingsAnalyticsEvents.OUTGOING_PAYMENT_THRESHOLD_OFF_EVENT)
            }
        }
        else -> Unit
    }

    private fun publishViewEvent(title: String) = when (title) {
      NotificationPreferenceStatus.INCOMING_NOTIFICATION_PREFERENCE_STATUS.title -> meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_INCOMING_PAYMENT_NOTIFICATION_VIEW)
      NotificationPreferenceStatus.OUTGOING_NOTIFICATION_PREFERENCE_STATUS.title -> meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_OUTGOING_PAYMENT_NOTIFICATION_VIEW)
      else -> Unit
    }

    /**
     * Returns true only when enabling while system notifications are on. Disabling returns false
     * without navigating, which onToggleChanged relies on, since it accepts a change when enabled
     * equals this result.
     */
    private fun checkToggleAllowed(enabled: Boolean): Boolean {
        var isToggleAllowed = false
        if (enabled) {
            if (isNotificationsSettingsOnUseCase.isEnabled()) {
                isToggleAllowed = true
            } else {
                mutableNavigation.value = NavigationEvent.NavigateToAppSettingsMessage(true)
            }
        }

        return isToggleAllowed
    }

    /**
     * An XmlFailure maps to NoNetworkResult and any other Throwable to GenericErrorResult.
     * Accounts are then refreshed without amendment, and the view context is published again from
     * the bound header.
     */
    private fun onNotificationPreferenceUpdateStatusFailure(error: Throwable) {
        val isXmlFailure = error is XmlFailure
        if (isXmlFailure) mutableScreenState.value = UiResult.NoNetworkResult() else mutableScreenState.value = UiResult.GenericErrorResult()
        mutableViewState.value = ViewState.RefreshAccounts(false)
        publishViewEvent(bankingAccountsItem.viewHeader)
    }

    /**
     * Re-sends the same bound item. publishViewEvent runs here and again inside saveThreshold, so
     * each retry changes context twice.
     */
    fun retryLoad() {
        mutableViewState.value = ViewState.Loading
        publishViewEvent(bankingAccountsItem.viewHeader)
        saveThreshold()
    }

    fun onAmountChanged(amount: String) {
        var amountValue = amount
        // Set default value to 0
        if (amountValue.isEmptyOrDot()) amountValue = "0"

        if (amountValue.isNotEmpty()) {
            // Values are compared as doubles, so a stored 10.00 and an input of "10" count as
            // equal and nothing changes. An input of "12.5" stores BigDecimal("12.5") and enables
            // save. Save then stays enabled even if the old value is typed back.
            if ((bankingAccountsItem.minimumThresholdAmount.toString().toDouble() != amountValue.toDouble())) {
                mutableSaveEnabled.value = true
                bankingAccountsItem.minimumThresholdAmount = BigDecimal(amountValue)
            }
        }
    }

    /**
     * Analytics and the MeltaTec context change run right after subscribing, whatever the update's
     * outcome.
     */
    fun saveThreshold() {
        // Completion runs onSaveFinished and termination runs onDisposed. Errors go to the handler
        // given when disposables was created.
        disposables.subscribe(
            updateNotificationPreferenceStatusUseCase
                .updateStatus(bankingAccountsItem.toDomainAccount())
                .doOnSubscribe { mutableScreenState.value = UiResult.Hidden }
                .doOnComplete { onSaveFinished() }
                .doFinally { onDisposed() }
        )
        publishViewEvent(bankingAccountsItem.viewHeader)
        publishSaveThresholdEvent(bankingAccountsItem.viewHeader, bankingAccountsItem.isEnabled)
    }

    /**
     * Disables save before the view states are posted, so the bound item counts as saved.
     */
    private fun onSaveFinished() {
        mutableSaveEnabled.value = false
        mutableViewState.value = ViewState.Reset
        mutableViewState.value = ViewState.RefreshAccounts(true)
    }

    /**
     * Ignores values that match the item's current state. Example: turning it on with system
     * notifications off gives allowed false, so the toggle is forced back off, the hint goes to
     * the surface colour, the item is left unchanged and the settings message is posted. Turning
     * it off gives allowed false, which equals enabled, so the change is accepted and save is
     * enabled.
     */
    fun onToggleChanged(enabled: Boolean) {
        if (bankingAccountsItem.isEnabled != enabled) {
            val isToggleAllowed = checkToggleAllowed(enabled)
            if (enabled == isToggleAllowed) {
                mutableToggleChecked.value = enabled
                updateHintResId(enabled)
                bankingAccountsItem.isEnabled = enabled
                mutableSaveEnabled.value = true
            } else {
                mutableToggleChecked.value = isToggleAllowed
                updateHintResId(isToggleAllowed)
            }
        }
    }

    /**
     * Must be called before any other public method. The toolbar subtitle joins the transformed
     * bsb and the account number with a space. Save starts disabled because nothing has been
     * edited yet.
     */
    fun bindBankingItem(bankingItem: BankingAccountItem) {
        bankingAccountsItem = bankingItem
        mutableToggleChecked.value = bankingItem.isEnabled
        mutableAccountName.value = resourceResolver.getFormattedString(
            StringKeys.ACCOUNT_NAME_FORMAT,
            bankingItem.viewHeader
        )
        mutableAmountText.value = bankingItem.minimumThresholdAmount.toString()
        mutableDescription.value = bankingItem.footer
        mutableViewState.value = ViewState.DisplayToolbarTitleSubtitle(
            bankingItem.name,
            "${bankingItem.bsb.insertDashAfterThirdChar()} ${bankingItem.accountNumber}"
        )
        mutableSaveEnabled.value = false
        updateHintResId(bankingItem.isEnabled)
        publishThresholdToggleEvent(bankingItem.viewHeader, bankingItem.isEnabled)
        publishViewEvent(bankingItem.viewHeader)
    }

    /**
     * Primary colour id when enabled, surface colour id otherwise.
     */
    fun resolveHintResId(enabled: Boolean) =
        if (enabled) ColorResourceIds.ColorPrimary
        else ColorResourceIds.ColorSurface

    /**
     * Does nothing when disabled or when the amount is empty or ".". An amount such as "0" or
     * "0.00" shows a blank field, and any other number is shown as typed. Non-numeric text throws
     * NumberFormatException.
     */
    fun validateAmount(enabled: Boolean, amount: String) {
        if (enabled && amount.isNotEmpty() && amount != ".") {
            if (amount.toDouble() == 0.00)
               mutableViewState.value = ViewState.DisplayAmountText()
            else
                mutableViewState.value = ViewState.DisplayAmountText(amount)
        }
    }

    private fun updateHintResId(enabled: Boolean) {
        mutableHintResId.value = resolveHintResId(enabled)
    }

    /**
     * Only SAVE is handled: it posts Dismissed and returns true. It does not call saveThreshold
     * itself. Every other id returns false.
     */
    fun handleToolbarItemClick(id: Int) = when (id) {
        ToolbarIds.SAVE -> {
            mutableViewState.value = ViewState.Dismissed
            true
        }
        else -> false
    }

    fun showDefaultState() {
        mutableViewState.value = ViewState.Cleared
    }

    /**
     * Runs from doFinally once the update terminates, whatever the outcome.
     */
    private fun onDisposed() {
        mutableScreenState.value = UiResult.Loading
    }

    private companion object
}
