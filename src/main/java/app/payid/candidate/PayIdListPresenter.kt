/*
 * Presents the list of registered PayIds and can also fetch the candidate PayId on reload or
 * retry. attachView must run first to supply the display and router, and showRegisteredPayIds then
 * fills in the list along with its title and subtitle. Each fetch shows loading until its result
 * is handled. A success maps the candidate to a UI model for router navigation, and failures are
 * split by type into error displays. The lifecycle overrides from BankingNavigator publish the
 * list-page analytics event on start and set the analytics screen context on resume.
 */
package app.payid.candidate

import annotations.ObservedAnnotation
import app.error.MaintenanceError
import app.error.PaymentError
import app.error.ValidationException
import app.lifecycle.SingleSubscriber
import app.payid.domain.GetCandidatePayIdsUseCase
import app.payid.model.CandidatePayId
import app.receipt.BankingNavigator
import app.res.StringResources
import app.ui.util.expandPayId
import au.com.mivozo.marketplace.base.domain.analytics.PayIdAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import analytics.screens.AnalyticsScreen
import model.PayIdListItem
import payid.PayIdSelection
import payid.RegisteredPayIdList
import payid.mapping.toCandidatePayIdUiModel

class PayIdListPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val stringResolverComponent: ResourceHelper,
    private val getCandidatePayIdUseCase: GetCandidatePayIdsUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : BankingNavigator() {
    /**
     * Both are set only by attachView, and any earlier call that reaches them throws because they
     * are lateinit.
     */
    private lateinit var display: PayIdListView
    private lateinit var router: PayIdListRouter

    /**
     * Receives the candidate fetch started by subscribeToCandidatePayId and hands a success or a
     * failure to the matching private callback.
     */
    @ObservedAnnotation
    private val disposables = SingleSubscriber<CandidatePayId>(this::onGetCandidatePayIdSuccess, this::onGetCandidatePayIdFailure)

    interface PayIdListView {
        fun showTitle(title: String)
        fun showSubtitle(subtitle: String)
        fun showHeader(header: String)
        fun showPayIds(payIds: List<PayIdListItem>)
        fun showGenericError()
        fun showNetworkError()
        fun hideLoading()
        fun showLoading()
        fun dismissDialogs()
        fun showErrorMessage(title: String, message: String)
    }

    interface PayIdListRouter {
        fun navigateToPayId(selection: PayIdSelection)
        fun showErrorDialog(title: String, message: String)
    }

    private fun subscribeToCandidatePayId() {
        // Loading appears on subscription and is hidden after the result callback has run, whether
        // the fetch succeeded or failed.
        val candidateSingle = getCandidatePayIdUseCase.invoke()
            .doOnSubscribe { display.showLoading() }
            .doAfterTerminate { display.hideLoading() }
        disposables.subscribe(candidateSingle)
    }

    private fun onGetCandidatePayIdFailure(e: Throwable) {
        // The when tests branches in order, so an exception matching an earlier type never reaches
        // a later one. ValidationException only shows the network error and keeps open dialogs,
        // while every other branch dismisses them first.
        when (e) {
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
            is ValidationException -> display.showNetworkError()
            else -> {
                display.dismissDialogs()
                display.showGenericError()
            }
        }
    }

    fun attachView(display: PayIdListView, router: PayIdListRouter) {
        this.display = display
        this.router = router
    }

    /**
     * The list is shown as given, with no sorting or filtering, and the title and subtitle are set
     * afterwards. The title uses the intro string, and both strings pass through expandPayId.
     */
    fun showRegisteredPayIds(registeredPayIdList: RegisteredPayIdList) {
        display.showPayIds(registeredPayIdList.registeredPayIdList)
        display.showTitle(stringResolverComponent.getFormattedString(StringResources.payid_intro).expandPayId())
        display.showSubtitle(stringResolverComponent.getFormattedString(StringResources.payid_list_subtitle).expandPayId())
    }

    /**
     * Clears dialogs before fetching, whereas retry fetches without touching them.
     */
    fun reload() {
        display.dismissDialogs()
        subscribeToCandidatePayId()
    }

    fun retry() {
        subscribeToCandidatePayId()
    }

    /**
     * When show is false this call changes nothing on the display, and the subtitle is set only
     * through showRegisteredPayIds.
     */
    fun showLandingMessage(show: Boolean) {
        if (show) {
            display.showHeader(stringResolverComponent.getFormattedString(StringResources.payid_landing_header))
        }
    }

    private fun onGetCandidatePayIdSuccess(candidate: CandidatePayId) {
        router.navigateToPayId(candidate.toCandidatePayIdUiModel())
    }

    override fun onResume() {
        // Sets the same analytics screen context as the manage PayId presenter on every resume.
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_MANAGE_PAYID)
    }

    override fun onStart() {
        // Each onStart call publishes another list-page event, so the event count follows screen
        // starts, not unique visits.
        publishAnalyticsUseCase.publish(PayIdAnalyticsEvents.PAYID_LIST_PAGE)
    }
}
