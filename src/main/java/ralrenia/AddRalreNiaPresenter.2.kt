package ralrenia

import au.com.mivozo.marketplace.base.domain.analytics.RalreNiaEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import meltatec.MeltaTecContextChanger
import app.dalnebex.EditAction
import mapping.toPresentationEndPeriodOption
import mapping.withEndPeriodOption
import app.model.RalreNiaSummaryItem
import app.receipt.BankingNavigator
import renewal.RenewalAction
import analytics.screens.AnalyticsScreen

/**
 * Presenter for choosing the end-of-term option for a new RalreNia. Call attachViews and
 * setRalreNiaSummaryItem before any option or submit call.
 */
class AddRalreNiaPresenter constructor(
  private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
  private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
) : BankingNavigator() {
  interface AddRalreNiaView {

    fun showReleaseOptionSelected()

    fun showRenewOptionSelected()

    fun hideEndPeriodPrompt()

    fun showRenewSummary()

    fun showReleaseSummary()
  }

  interface AddRalreNiaRouter {
    fun navigateToCreateConfirmation(ralreNiaSummaryItem: RalreNiaSummaryItem, editAction: EditAction)
  }


  private lateinit var display: AddRalreNiaView
  private lateinit var router: AddRalreNiaRouter

  private lateinit var ralreNiaSummaryItem: RalreNiaSummaryItem

  /**
   * Set only by onReleaseSelected or onRenewSelected. Submitting before either has run throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var ralreNiaEndPeriodOption: RenewalAction

  fun attachViews(display: AddRalreNiaView, router: AddRalreNiaRouter) {
    this.display = display
    this.router = router
  }

  fun setRalreNiaSummaryItem(ralreNiaSummaryItem: RalreNiaSummaryItem) {
    this.ralreNiaSummaryItem = ralreNiaSummaryItem;
  }

  fun onReleaseSelected() {
    ralreNiaEndPeriodOption = RenewalAction.RELEASE
    display.showReleaseOptionSelected()
    display.showReleaseSummary()

    display.hideEndPeriodPrompt()
    // The analytics event carries the presentation value of the chosen option, not the
    // RenewalAction itself.
    publishAnalyticsUseCase.publish(RalreNiaEvents.publishRalreNiaEndPeriodOptionAnalyticsEvent(ralreNiaEndPeriodOption.toPresentationEndPeriodOption().endPeriodOptionValue))
  }

  fun onRenewSelected() {
    ralreNiaEndPeriodOption = RenewalAction.RENEW
    display.showRenewOptionSelected()
    display.showRenewSummary()

    display.hideEndPeriodPrompt()
    publishAnalyticsUseCase.publish(RalreNiaEvents.publishRalreNiaEndPeriodOptionAnalyticsEvent(ralreNiaEndPeriodOption.toPresentationEndPeriodOption().endPeriodOptionValue))
  }

  fun submitAddRalreNia() {
    // The chosen option is applied to the summary item before navigating, and the confirmation is
    // always opened as a CREATE action.
    router.navigateToCreateConfirmation(
      withEndPeriodOption(ralreNiaEndPeriodOption, ralreNiaSummaryItem),
      editAction = EditAction.CREATE
    )
  }

  override fun onResume() {
    meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_ADD_FLEXI_RATE)
  }
}
