/*
 * Runs the opt-out flow for a telematics screen, which ends with deauthorizing the device.
 * `confirmOptOut` goes straight to deauthorization. `retryPolicyAssociation` first deletes the
 * policy association and continues to deauthorization only when that deletion completes or fails
 * with `YieldFailure`. Deauthorization runs in `viewModelScope`, and its result drives `events`,
 * which reports screen state as Idle, Loading, Error or Success. `commands` carries navigation
 * separately. The saved `isPolicyAssociated` flag picks the rewards or plain variant of each
 * analytics event, and `onCleared` releases the stored result and cancels the job.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import au.com.mivozo.marketplace.base.domain.analytics.MotorConnectAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import app.insights.DisposableHolder
import au.com.mivozo.marketplace.common.application.BaseViewModel

import annotations.ObservedAnnotation
import app.error.YieldFailure
import app.links.AppUrl
import logging.Logger
import app.lifecycle.CompletableSubscriber

import telematics.settings.DeauthorizeDeviceUseCase
import telematics.settings.DeauthorizeDeviceUseCase.DeauthorizeResult
import telematics.settings.DeletePolicyAssociationUseCase
import telematics.settings.OptInSetter
import telematics.settings.PolicyAssociationBannerSetter

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.net.URI

class OptOutMotorConnectViewModel(
    private val setOptInUseCase: OptInSetter,
    private val deregisterTelematicsUserUseCase: DeauthorizeDeviceUseCase,
    private val deletePolicyAssociationUseCase: DeletePolicyAssociationUseCase,
    private val setPolicyAssociationBannerUseCase: PolicyAssociationBannerSetter,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    private var viewModelJob: Job? = null
    private var subscription: DisposableHolder? = null

    /**
     * The flag is read once, on first access, and a missing key counts as false, so the
     * non-rewards analytics events are published.
     */
    private val isPolicyAssociated by lazy { savedStateHandle.get<Boolean>("isPolicyAssociated") ?: false }

    /**
     * Holds the latest screen state, not a queue, so a new value overwrites one the view has not
     * handled yet.
     */
    private val mutableEvents = MutableLiveData<ViewEvent>()
    val events: LiveData<ViewEvent> = mutableEvents


    private val mutableCommands = MutableLiveData<NavigationCommand>()
    val commands: LiveData<NavigationCommand> = mutableCommands

    /**
     * Connects the deletion stream to deauthorization: completion continues the opt-out, and every
     * error goes to `policyAssociationError` to be classified.
     */
    @ObservedAnnotation
    private val policyAssociationRetry =
        CompletableSubscriber(
            onComplete = {
                policyAssociationSuccess()
            },
            onError = ::policyAssociationError
        )


    /**
     * Publishes the page-view event, choosing the rewards variant when the saved flag is true.
     */
    override fun onReleaseHook() {
        if (isPolicyAssociated) {
            publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.OPTING_OUT_PAGE_REWARDS)
        } else
            publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.OPTING_OUT_PAGE)
    }

    /**
     * Only the most recent job and result are released, because each `policyAssociationSuccess`
     * call overwrites both references.
     */
    override fun onCleared() {
        super.onCleared()
        subscription?.clearDisposable()
        viewModelJob?.cancel()
    }

    /**
     * Skips deleting the policy association entirely and deauthorizes straight away.
     */
    fun confirmOptOut() {
        mutableEvents.value = ViewEvent.Loading
        policyAssociationSuccess()
    }

    /**
     * Loading is set before the deletion starts, so the view shows progress for both the deletion
     * and the deauthorization that follows.
     */
    fun retryPolicyAssociation() {
        mutableEvents.value = ViewEvent.Loading
        val policyAssociation = deletePolicyAssociationUseCase.deletePolicyAssociation()
        policyAssociationRetry.subscribe(policyAssociation)
    }

    private fun policyAssociationError(throwable: Throwable) {
        // A `YieldFailure` is handled like a successful deletion, so the opt-out still goes ahead.
        // Any other error is logged and reported, and it stops the flow before deauthorization.
        when (throwable) {
            is YieldFailure -> {
                policyAssociationSuccess()
            }
            else -> {
                Logger.logError(throwable)
                publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.OPTING_OUT_ERROR_EVENT)
                mutableEvents.value = ViewEvent.Error
            }
        }
    }

    private fun trackOptOutSuccessClick() {
        if (isPolicyAssociated) {
            publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.OPTING_OUT_REWARDS_ON_CLICK_SUCCESS_EVENT)
        } else
            publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.OPTING_OUT_ON_CLICK_SUCCESS_EVENT)
    }


    private fun policyAssociationSuccess() {
        // The job reference is replaced on each call, so a second call leaves the earlier job
        // uncancelled in `onCleared`.
        viewModelJob = viewModelScope.launch {
            val result = deregisterTelematicsUserUseCase.deauthorizeDevice()
            when (result) {
                is DeauthorizeResult.DeauthorizeSuccess -> {
                    // Opt-in is cleared and the banner is removed before Success is emitted, so
                    // observers reacting to Success see the updated settings.
                    setOptInUseCase.setOptIn(false)
                    setPolicyAssociationBannerUseCase.setPolicyAssociationBanner(null)
                    trackOptOutSuccessClick()
                    mutableEvents.value = ViewEvent.Success
                }
                is DeauthorizeResult.DeauthorizeFailure -> {
                    publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.OPTING_OUT_ERROR_EVENT)
                    mutableEvents.value = ViewEvent.Error
                }
            }
            // The result is kept so it can be released in onCleared
            subscription = result as DisposableHolder
        }
    }

    fun onClose() {
        mutableCommands.value = NavigationCommand.Close
    }

    /**
     * Resets state after the view has consumed Loading, Error or Success.
     */
    fun dismissEvent() {
        mutableEvents.value = ViewEvent.Idle
    }

    fun openFaq() {
        mutableCommands.value = NavigationCommand.NavigateToExternalUrl(AppUrl.MOTOR_CONNECT_FAQ_URL.toUri())
    }


    /**
     * Idle is never set automatically; only `dismissEvent` sets it.
     */
    sealed class ViewEvent{
        object Idle: ViewEvent()
        object Loading: ViewEvent()
        object Error: ViewEvent()
        object Success: ViewEvent()
    }

    sealed class NavigationCommand {
        object Close : NavigationCommand()
        data class NavigateToExternalUrl(val uri: URI) : NavigationCommand()
    }

    companion object
}
