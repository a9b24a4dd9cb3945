/*
 * Loads the linked payment accounts for one bound notification preference and exposes the outcome
 * through single-event LiveData streams. bindNotificationPreference must run first: it sets the
 * lateinit preference item, publishes the title-specific view event and starts the first fetch.
 * fetchPaymentAccounts builds a Single from the loader and hands it to accountRequest, whose
 * callbacks turn the result into accountsResult or viewState updates. Analytics screen context
 * changes only when a title or header matches the incoming or outgoing preference title.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.presentation.viewmodel

import androidx.lifecycle.LiveData

import au.com.mivozo.marketplace.base.domain.analytics.NotificationSettingsAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel

import analytics.screens.AnalyticsScreen

import app.livedata.SingleEventLiveData
import app.livedata.asLiveData

import app.lifecycle.SingleSubscriber

import app.error.XmlFailure

import app.banking.mapper.AccountMapper

import app.ui.result.UiResult

import meltatec.MeltaTecContextChanger

import annotations.ObservedAnnotation

import io.reactivex.rxjava3.core.Single

import notification.banking.NotificationBankingPaymentAccount

import app.notifications.loader.BankingNotificationsLoader

import preferences.NotificationPreferenceStatus

import ui.preferences.BankingAccountItem
import ui.preferences.NotificationPreferencesItem

class BankingPaymentAccountViewModel(
        private val getLinkedPaymentAccountListUseCase: BankingNotificationsLoader,
        private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
        private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : BaseViewModel() {

    /**
     * Set only by bindNotificationPreference; refreshAccounts, fetchPaymentAccounts and the
     * failure callback read it, so calling them before binding throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var notificationPreferenceItem: NotificationPreferencesItem

    private val _navigationEvent = SingleEventLiveData<NavigationEvent>()
    val navigationEvents: LiveData<NavigationEvent> = _navigationEvent.asLiveData()

    private val _viewState =
            SingleEventLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState.asLiveData()

    private val _accountsResult =
            SingleEventLiveData<UiResult<List<BankingAccountItem>>>()
    val accountsResult = _accountsResult.asLiveData()

    private val _title = SingleEventLiveData<String>()
    val title = _title.asLiveData()

    private val _subtitle = SingleEventLiveData<String>()
    val subtitle = _subtitle.asLiveData()

    private val _detail = SingleEventLiveData<String>()
    val detail = _detail.asLiveData()

    /**
     * Single holder for the account request, wired to the success and failure callbacks below;
     * every fetch goes through it.
     */
    @ObservedAnnotation
    private var accountRequest = SingleSubscriber<NotificationBankingPaymentAccount>(
        ::onGetNotificationBankingPaymentAccountSuccess,
        ::onGetNotificationBankingPaymentAccountsFailure
    )

    sealed class NavigationEvent {
        data class NavigatePaymentNotificationToggle(val bankingAccountsItem: BankingAccountItem) : NavigationEvent()
    }

    sealed class ViewState {
        object LoadingState : ViewState()
        object IdleState : ViewState()
        object EmptyState : ViewState()
    }

    /** The resume hook disposes the subscribers; the account list's request is picked up again. */
    override fun onExitHook() {
        super.onExitHook()
        accountRequest.subscribeIfNeeded()
    }

    fun refreshAccounts() {
        // IdleState is emitted just before LoadingState, so observers see a fresh loading event
        // even if the last state was already LoadingState.
        _viewState.value = ViewState.IdleState
        _viewState.value = ViewState.LoadingState
        logViewEvent(notificationPreferenceItem.title)
        fetchPaymentAccounts(isManualRefresh = true)
    }

    fun bindNotificationPreference(preferenceItem: NotificationPreferencesItem) {
        notificationPreferenceItem = preferenceItem

        _title.value = preferenceItem.title
        // A null disclaimer or header is sent as an empty string, so observers of subtitle and
        // detail never get null.
        _subtitle.value = preferenceItem.disclaimer ?: ""
        _detail.value = preferenceItem.header ?: ""

        publishPreferenceViewEvent(preferenceItem)

        logViewEvent(preferenceItem.title)

        fetchPaymentAccounts()
    }

    /**
     * The re-fetch happens only when the caller reports a load is pending; false does nothing.
     */
    fun refreshOnResume(isLoading: Boolean) {
        if (isLoading) {
            fetchPaymentAccounts(isManualRefresh = true)
        }
    }

    /**
     * isManualRefresh is passed to the loader as invalidate, so only an explicit refresh or a
     * resume reload asks it to bypass cached data; the first load from binding uses false.
     */
    private fun fetchPaymentAccounts(isManualRefresh: Boolean = false) {

        val incomingNotificationPrefObservable: Single<NotificationBankingPaymentAccount> =
                getLinkedPaymentAccountListUseCase.observeNotificationState(
                        preferenceId = notificationPreferenceItem.preferenceId,
                        sectionTitle = notificationPreferenceItem.title,
                        linkedAccountDetails = notificationPreferenceItem.thresholdFooter,
                        invalidate = isManualRefresh
                ).doOnSubscribe {
                    // doOnSubscribe fires first, then doOnTerminate fires before the downstream
                    // callback, so accountsResult goes Hidden, then Loading, then the callback's
                    // result.
                    _accountsResult.value = UiResult.Hidden
                }
                .doOnTerminate {
                    _accountsResult.value = UiResult.Loading
                }
        accountRequest.subscribe(incomingNotificationPrefObservable)
    }

    private fun onGetNotificationBankingPaymentAccountSuccess(notificationBankingPaymentAccount: NotificationBankingPaymentAccount) {
        // A partial error wins over any account details that came back, giving a generic error
        // instead of a partial list.
        if (notificationBankingPaymentAccount.hasPartialError) {
            _accountsResult.value = UiResult.GenericErrorResult()
        } else {
            val accountList = AccountMapper.mapAccounts(notificationBankingPaymentAccount.accountDetails)
            // An empty mapped list goes to viewState as EmptyState and leaves accountsResult at
            // Loading, the value set by doOnTerminate.
            if (accountList.isEmpty()) {
                _viewState.value = ViewState.EmptyState
            } else {
                _accountsResult.value = UiResult.SuccessResult(accountList)
            }
        }
    }

    private fun onGetNotificationBankingPaymentAccountsFailure(err: Throwable) {
        // XmlFailure is the only error mapped to NoNetworkResult; any other Throwable becomes a
        // generic error.
        if (err is XmlFailure) {
            _accountsResult.value = UiResult.NoNetworkResult()
        } else {
            _accountsResult.value = UiResult.GenericErrorResult()
        }
        // The screen context is set again after a failure, using the bound preference title.
        logViewEvent(notificationPreferenceItem.title)
    }

    fun navigateToPaymentToggle(bankingAccountsItem: BankingAccountItem) {
        // The account's viewHeader changes the analytics context only if it equals the incoming or
        // outgoing preference title.
        logViewEvent(bankingAccountsItem.viewHeader)
        _navigationEvent.value = NavigationEvent.NavigatePaymentNotificationToggle(bankingAccountsItem)
    }

    private fun logViewEvent(viewHeader: String) {
        // Headers matching neither preference title leave the analytics context unchanged.
        if (viewHeader == NotificationPreferenceStatus.INCOMING_NOTIFICATION_PREFERENCE_STATUS.title) {
            meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_INCOMING_PAYMENT_NOTIFICATION_VIEW)
        } else if (viewHeader == NotificationPreferenceStatus.OUTGOING_NOTIFICATION_PREFERENCE_STATUS.title) {
            meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_OUTGOING_PAYMENT_NOTIFICATION_VIEW)
        }
    }

    private fun publishPreferenceViewEvent(preferenceItem: NotificationPreferencesItem) {
        // The when has no else branch, so titles other than the incoming or outgoing preference
        // titles publish nothing.
        when (preferenceItem.title) {
            NotificationPreferenceStatus.INCOMING_NOTIFICATION_PREFERENCE_STATUS.title ->
                publishAnalyticsUseCase.publish(NotificationSettingsAnalyticsEvents.INCOMING_NOTIFICATION_PREFERENCE_VIEW_EVENT)
            NotificationPreferenceStatus.OUTGOING_NOTIFICATION_PREFERENCE_STATUS.title ->
                publishAnalyticsUseCase.publish(NotificationSettingsAnalyticsEvents.OUTGOING_NOTIFICATION_PREFERENCE_VIEW_EVENT)
        }
    }
}
