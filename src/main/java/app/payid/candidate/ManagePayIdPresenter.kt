/*
 * Drives the manage PayId screen: once attachView has supplied a display and router, reload or
 * onRetry fetch the candidate's PayId through the use case, with a loading state shown around the
 * request. A successful result is mapped to a UI model and passed to the router for navigation.
 * Failures are sorted by exception type into network, dialog, inline or generic error displays.
 * Resume switches the analytics screen context, and the landing-page event is published only when
 * trackLandingPage is called.
 */
package app.payid.candidate

import annotations.ObservedAnnotation
import app.error.MaintenanceError
import app.error.PaymentError
import app.error.ValidationException
import app.lifecycle.SingleSubscriber
import app.payid.domain.GetCandidatePayIdsUseCase
import app.payid.model.CandidatePayId
import app.res.StringResources
import app.ui.util.expandPayId
import au.com.mivozo.marketplace.base.domain.analytics.PayIdAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import analytics.screens.AnalyticsScreen
import payid.PayIdSelection
import payid.mapping.toCandidatePayIdUiModel

/**
 *   Handles UI behaviour for manage PayId screen
 *
 */
class ManagePayIdPresenter(
    private val getCandidatePayIdUseCase: GetCandidatePayIdsUseCase,
    private val stringResolverComponent: ResourceHelper,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : LifecycleListener {
    /**
     * Assigned only by attachView, so any method that touches the display or router throws if it
     * runs before attachView, because lateinit properties have no value until set.
     */
    private lateinit var display: ManagePayIdView
    private lateinit var router: ManagePayIdRouter

    /**
     * Passes each result of a subscribed Single to onGetCandidatePayIdSuccess or
     * onGetCandidatePayIdFailure, so these two callbacks are the only outcome path of a fetch.
     */
    @ObservedAnnotation
    private val disposables = SingleSubscriber<CandidatePayId>(this::onGetCandidatePayIdSuccess, this::onGetCandidatePayIdFailure)

    private fun subscribeToCandidatePayId() {
        // Loading is shown when the subscription starts and is hidden only after the success or
        // error callback has finished, so the spinner stays up while the result is handled.
        val candidateSingle = getCandidatePayIdUseCase.invoke()
            .doOnSubscribe { display.showLoading() }
            .doAfterTerminate { display.hideLoading() }
        disposables.subscribe(candidateSingle)
    }

    private fun onGetCandidatePayIdFailure(e: Throwable) {
        // ValidationException is the only branch that leaves open dialogs in place, while the
        // others dismiss them first. A PaymentError becomes a router dialog, a MaintenanceError an
        // inline message, and any other throwable the generic error.
        when (e) {
            is ValidationException -> display.showNetworkError()
            is PaymentError -> {
                display.dismissDialogs()
                router.showErrorDialog(
                    title = e.title,
                    message = e.message
                )
            }
            is MaintenanceError -> {
                display.dismissDialogs()
                display.showErrorMessage(
                    title = e.title,
                    message = e.message
                )
            }
            else -> {
                display.dismissDialogs()
                display.showGenericError()
            }
        }
    }

    interface ManagePayIdView {
        fun showSubtitle(subtitle: String)
        fun showGenericError()
        fun showNetworkError()
        fun hideLoading()
        fun showLoading()
        fun dismissDialogs()
        fun showHeader(header: String)
        fun showErrorMessage(title: String, message: String)
    }

    interface ManagePayIdRouter {
        fun navigateToPayId(selection: PayIdSelection)
        fun goBack()
        fun showErrorDialog(title: String, message: String)
    }

    /**
     * Must be called before any other public method, since it fills the lateinit display and
     * router.
     */
    fun attachView(display: ManagePayIdView, router: ManagePayIdRouter) {
        this.display = display
        this.router = router
    }

    /**
     * Only the header depends on show. The subtitle is set on every call, with the intro text
     * passed through expandPayId.
     */
    fun showLandingMessage(show: Boolean) {
        if (show) display.showHeader(stringResolverComponent.getFormattedString(StringResources.payid_landing_header))
        display.showSubtitle(stringResolverComponent.getFormattedString(StringResources.payid_intro).expandPayId())
    }

    /**
     * Unlike onRetry, it clears open dialogs before starting a new fetch.
     */
    fun reload() {
        display.dismissDialogs()
        subscribeToCandidatePayId()
    }

    /**
     * Only the toolbar home item is handled, and any other id is ignored.
     */
    fun onMenuItemSelected(itemId: Int) {
        if (itemId == android.R.id.home) {
            router.goBack()
        }
    }

    fun onRetry() {
        subscribeToCandidatePayId()
    }

    fun trackLandingPage() {
        publishAnalyticsUseCase.publish(PayIdAnalyticsEvents.CANDIDATE_PAYID_LANDING_PAGE)
    }

    private fun onGetCandidatePayIdSuccess(candidate: CandidatePayId) {
        router.navigateToPayId(candidate.toCandidatePayIdUiModel())
    }

    override fun onResume() {
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_MANAGE_PAYID)
    }
}
