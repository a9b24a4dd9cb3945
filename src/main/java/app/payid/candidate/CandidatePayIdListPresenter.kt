package app.payid.candidate

import au.com.mivozo.marketplace.base.domain.analytics.PayIdAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import app.ui.util.expandPayId
import payid.mapping.selectCandidatePayId
import payid.PayIdAccount2
import payid.PayIdSelection
import app.res.StringResources
import analytics.screens.AnalyticsScreen

/**
 * Presents the list of candidate PayIDs and routes to the selected one.
 */
class CandidatePayIdListPresenter(
    private val stringResolverComponent: ResourceHelper,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
) : LifecycleListener {

    /**
     * Must be set through attach before any other method runs, or the first access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: CandidatePayIdListView
    private lateinit var router: CandidatePayIdListRouter
    /**
     * Set only by showCandidateList, so addCandidate must not run before a list has been shown.
     */
    private lateinit var candidatePayIdItemList: List<PayIdAccount2>

    /**
     * Connects this presenter with its display and router.
     *
     * @param [display] The display contract used to update the screen.
     * @param [router] The router contract used for PayID screen navigation.
     */
    fun attach(display: CandidatePayIdListView, router: CandidatePayIdListRouter) {
        this.display = display
        this.router = router
    }

    /**
     * Updates the candidate list with the selected candidate and navigates to it.
     *
     * @param [candidatePayIdItem] The selected candidate PayID item.
     */
    fun addCandidate(candidatePayIdItem: PayIdAccount2) {
        // The stored list is replaced rather than edited. The display is refreshed from this new
        // list before navigating, so it shows the selection on return.
        candidatePayIdItemList = selectCandidatePayId(candidatePayIdItemList, candidatePayIdItem)
        display.showCandidates(candidatePayIdItemList)
        // Receives the tapped item itself, not an entry looked up in the updated list.
        router.navigateToCandidate(candidatePayIdItem)
    }

    /**
     * Publishes the page event and displays all candidate PayIDs with the list message.
     *
     * @param [candidatePayIdList] The candidate PayIDs to show.
     */
    fun showCandidateList(candidatePayIdList: PayIdSelection) {
        // Stored so a later addCandidate works from the most recently shown list.
        candidatePayIdItemList = candidatePayIdList.candidatePayIdList
        publishAnalyticsUseCase.publish(PayIdAnalyticsEvents.CANDIDATE_PAYID_LIST_PAGE)
        display.showCandidates(candidatePayIdList.candidatePayIdList)
        display.showMessage(stringResolverComponent.getFormattedString(StringResources.candidatePayIdListMessage).expandPayId())
    }

    /**
     * Handles home navigation from the Android action bar.
     *
     * @param [itemId] The ID of the selected action bar item.
     * @return `true` when the action was handled by this presenter, `false` otherwise.
     */
    fun onHomeItemSelected(itemId: Int): Boolean {
        // Only the home item is handled. Any other ID returns false so the caller can handle it.
        if (itemId == android.R.id.home) {
            router.navigateBack()
            return true
        }

        return false
    }

    /** Updates the MeltaTec tracking context to the app manage-payid screen. */
    override fun onResume() {
        // Runs on every resume, so the tracking context is set again each time this screen returns
        // to the foreground.
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_MANAGE_PAYID)
    }

    /**
     * Display operations required to show the candidate PayID list screen.
     */
    interface CandidatePayIdListView {
        /** Displays the summary message for the candidate PayID list. */
        fun showMessage(message: String)

        /**
         * Displays the candidate PayIDs available for the user to choose from.
         *
         * @param [candidates] The candidate PayIDs to show in the list.
         */
        fun showCandidates(candidates: List<PayIdAccount2>)
    }

    /**
     * Navigation operations required from the candidate list presenter.
     */
    interface CandidatePayIdListRouter {
        /** Navigates back. */
        fun navigateBack()

        /**
         * Navigates to the screen for the selected candidate PayID.
         *
         * @param [candidate] The selected candidate PayID.
         */
        fun navigateToCandidate(candidate: PayIdAccount2)
    }
}
