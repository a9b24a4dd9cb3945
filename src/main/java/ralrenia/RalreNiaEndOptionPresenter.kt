/*
 * Lets the user switch an end-period option between RELEASE and RENEW on an existing item.
 * attachView must come first, because setRalreNiaDetails calls the view straight away while
 * seeding both the saved and selected options. selectRelease and selectRenew update the selection,
 * publish analytics, redraw the option and re-check save state through EndPeriodOptionChecker.
 * onEditClicked forwards the current pick inside the summary item.
 */
package ralrenia

import app.ralrenia.EndPeriodOptionChecker
import app.ralrenia.mapping.RalreNiaMapper
import app.ralrenia.mapping.toDomainEndPeriodOption
import app.dalnebex.EditAction
import app.dalnebex.EditAction.EDIT
import app.model.RalreNiaSummaryItem
import maturity.options.EndPeriodOption
import maturity.options.EndPeriodOption.RELEASE
import maturity.options.EndPeriodOption.RENEW
import au.com.mivozo.marketplace.base.domain.analytics.RalreNiaEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener

/**
 * Compares the saved option from setRalreNiaDetails with the user's pick to drive the save
 * button.
 */
class RalreNiaEndOptionPresenter(
    private val isRalreNiaEndOptionChangedUseCase: EndPeriodOptionChecker,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    private lateinit var router: RalreNiaEndOptionRouter

    private lateinit var display: RalreNiaEndOptionView

    private lateinit var ralreNiaSummaryItem: RalreNiaSummaryItem

    /**
     * Starts as the saved option from setRalreNiaDetails, then set by selectRelease or selectRenew;
     * onEditClicked or refreshSaveState before setRalreNiaDetails throws, as it is still
     * uninitialised.
     */
    private lateinit var endPeriodOptionSelected: EndPeriodOption

    /**
     * Assigned only in setRalreNiaDetails and never changed after that; refreshSaveState compares
     * the selection against it.
     */
    private lateinit var endPeriodOptionSaved: EndPeriodOption

    interface RalreNiaEndOptionView {
        fun showSaveDisabled()
        fun showSaveEnabled()
        fun showSummary()
        fun showRenewInfo()
        fun showRenewSelected()
        fun showReleaseInfo()
        fun showReleaseSelected()
    }

    interface RalreNiaEndOptionRouter {
        fun navigateToEdit(ralreNiaSummaryItem: RalreNiaSummaryItem, editAction: EditAction)
        fun goBack()
    }

    /**
     * Both options are mapped to the domain type before the checker compares them; save is enabled
     * only when isOptionChanged returns true.
     */
    private fun refreshSaveState() {
        if (isRalreNiaEndOptionChangedUseCase.isOptionChanged(
                toDomainEndPeriodOption(endPeriodOptionSaved),
                toDomainEndPeriodOption(endPeriodOptionSelected)
            )
        ) {
            display.showSaveEnabled()
        } else {
            display.showSaveDisabled()
        }
    }

    private fun applyEndPeriodOption() {
        // Draws the saved option, not the selected one; only RELEASE and RENEW have a branch.
        when (endPeriodOptionSaved) {
            RELEASE -> showReleaseOption()
            RENEW -> showRenewOption()
        }
    }

    private fun showReleaseOption() {
        display.showReleaseInfo()
        display.showReleaseSelected()
    }

    private fun showRenewOption() {
        display.showRenewInfo()
        display.showRenewSelected()
    }

    fun attachView(display: RalreNiaEndOptionView, router: RalreNiaEndOptionRouter) {
        this.display = display
        this.router = router
    }

    /**
     * Sends the current selection, not the saved option, merged into the summary item, with EDIT
     * as the action.
     */
    fun onEditClicked() {
        router.navigateToEdit(
            RalreNiaMapper.withEndPeriodOption(
                toDomainEndPeriodOption(endPeriodOptionSelected),
                ralreNiaSummaryItem
            ),
            EDIT
        )
    }

    /**
     * Shows the saved option and starts the selection from it, so edit and save state can be read
     * before the user picks one.
     */
    fun setRalreNiaDetails(ralreNiaSummaryItem: RalreNiaSummaryItem, ralreNiaEndPeriodOption: EndPeriodOption) {
        this.ralreNiaSummaryItem = ralreNiaSummaryItem
        this.endPeriodOptionSaved = ralreNiaEndPeriodOption
        this.endPeriodOptionSelected = ralreNiaEndPeriodOption

        display.showSummary()
        applyEndPeriodOption()
    }

    /**
     * Only the home id triggers goBack; any other id is ignored.
     */
    fun onNavigationItemSelected(id: Int) {
        when (id) {
            android.R.id.home -> router.goBack()
        }
    }

    /**
     * The pick is set before publishing, so the event carries the new value. For example, with
     * RENEW saved, selectRelease publishes RELEASE's value and then re-checks save state.
     */
    fun selectRelease() {
        endPeriodOptionSelected = RELEASE
        publishEditAnalytics()
        showReleaseOption()
        refreshSaveState()
    }

    /**
     * Same steps as selectRelease for RENEW; a repeated tap publishes the event again.
     */
    fun selectRenew() {
        endPeriodOptionSelected = RENEW
        publishEditAnalytics()
        showRenewOption()
        refreshSaveState()
    }

    /**
     * Reads endPeriodOptionSelected at call time, so callers must set it before calling this.
     */
    private fun publishEditAnalytics() {
        publishAnalyticsUseCase.publish(
            RalreNiaEvents.publishEditRalreNiaEndPeriodOptionAnalyticsEvent(
                endPeriodOptionSelected.endPeriodOptionValue
            )
        )
    }
}
