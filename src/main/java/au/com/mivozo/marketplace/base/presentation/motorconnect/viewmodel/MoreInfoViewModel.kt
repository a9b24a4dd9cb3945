/*
 * Backs a more-info screen with two LiveData streams: navigation carries destinations such as URLs
 * or policy outcomes, and screenState carries loading and error status. loadPolicy posts Loading,
 * hands the policy-association request to policyFetcher and publishes a click event. On success
 * the state becomes Loaded and ACTIVE or NONE picks a navigation target. On failure the error is
 * logged and the state ends on Error. Link and feedback actions post NavigateToUrl built from
 * AppUrl entries.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.base.domain.analytics.MotorConnectAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import app.links.AppUrl
import logging.Logger
import app.res.StringResources
import app.driving.AccountStatus
import app.lifecycle.SingleSubscriber
import app.insights.PolicyAssociation
import telematics.settings.GetPolicyAssociationUseCase
import java.net.URI

class MoreInfoViewModel(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val resourceResolverComponent: ResourceHelper,
    private val getPolicyAssociationUseCase: GetPolicyAssociationUseCase
) : BaseViewModel() {

    private val mutableNavigation = MutableLiveData<Navigation>()
    val navigation = mutableNavigation as LiveData<Navigation>

    private val mutableScreenState = MutableLiveData<ScreenState>()
    val screenState = mutableScreenState as LiveData<ScreenState>

    @ObservedAnnotation
    private val policyFetcher = SingleSubscriber<PolicyAssociation>(
        onSuccess = ::policyAssociationSuccess,
        onError = ::policyAssociationError
    )

    /**
     * Publishes the page event whenever BaseViewModel runs its release hook.
     */
    override fun onReleaseHook() {
        publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.MORE_INFO_PAGE)
    }

    /**
     * Posts Close rather than clearing the value, so observers receive it as a destination.
     */
    fun clearNavigation() {
        mutableNavigation.value = Navigation.Close
    }

    fun openDrivingTips() {
        mutableNavigation.value = Navigation.NavigateToUrl(AppUrl.MOTOR_CONNECT_DRIVING_TIPS_URL.toUri())
    }

    fun openFaq() {
        mutableNavigation.value = Navigation.NavigateToUrl(AppUrl.MOTOR_CONNECT_FAQ_URL.toUri())
    }

    fun openHowItWorks() {
        mutableNavigation.value = Navigation.NavigateToUrl(AppUrl.MOTOR_CONNECT_TRIP_HOW_IT_WORKS.toUri())
    }

    /**
     * The click event is published right after subscribing, whatever the request's outcome.
     */
    fun loadPolicy() {
        mutableScreenState.value = ScreenState.Loading
        policyFetcher.subscribe(getPolicyAssociationUseCase.getPolicyAssociation())

        publishAnalyticsUseCase.publish(
            MotorConnectAnalyticsEvents
                .buildMoreInfoClickAnalyticsEvent(resourceResolverComponent.getString(StringResources.moreInfoPolicyCta))
        )
    }

    fun onFeedbackClicked() {
        mutableNavigation.value = Navigation.NavigateToUrl(AppUrl.FEEDBACK.toUri())
        publishAnalyticsUseCase.publish(
            MotorConnectAnalyticsEvents
                .buildMoreInfoClickAnalyticsEvent(resourceResolverComponent.getString(StringResources.moreInfoFeedbackCta))
        )
    }

    private fun policyAssociationSuccess(policyAssociation: PolicyAssociation) {
        mutableScreenState.value = ScreenState.Loaded
        // Statuses other than ACTIVE or NONE leave navigation unchanged, so the screen only
        // reaches Loaded.
        when (policyAssociation.associationType) {
            AccountStatus.ACTIVE -> {
                mutableNavigation.value = Navigation.ActivePolicy
            }
            AccountStatus.NONE -> {
                mutableNavigation.value = Navigation.NoPolicy
            }
            else -> Unit
        }
    }

    private fun policyAssociationError(e: Throwable) {
        // Loaded is set and then replaced by Error in the same call, so active observers get
        // Loaded followed by Error.
        mutableScreenState.value = ScreenState.Loaded
        Logger.logError(e)
        mutableScreenState.value = ScreenState.Error
    }

    sealed class Navigation {
        object Close : Navigation()
        data class NavigateToUrl(val url: URI) : Navigation()
        object NoPolicy : Navigation()
        object ActivePolicy : Navigation()
    }

    /**
     * A separate state from Loaded, letting the UI hide the spinner without a policy result.
     */
    fun hideLoading() {
        mutableScreenState.value = ScreenState.HideLoading
    }

    sealed class ScreenState {
        object Error : ScreenState()
        object Loading : ScreenState()
        object Loaded : ScreenState()
        object HideLoading : ScreenState()
    }
}
