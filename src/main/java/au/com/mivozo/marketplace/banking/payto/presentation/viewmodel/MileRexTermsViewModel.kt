/*
 * Holds the state and navigation for a PayTo terms screen, reading its arguments from
 * SavedStateHandle: a flag choosing which analytics event to send, the list of terms, and an
 * optional action item. Going back publishes one analytics event and then emits a result event,
 * while the home option emits an up event. When the screen exits, the action item's link action
 * decides whether the MeltaTec context changes.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.viewmodel

import analytics.screens.AnalyticsScreen
import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import au.com.mivozo.marketplace.base.domain.analytics.PayToAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import meltatec.MeltaTecContextChanger
import milerex.details.MileRexDetailsListItem
import milerex.details.ManageTermsItem
import payto.model.LinkAction

@StabilityInferred(parameters = 0)
class MileRexTermsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : BaseViewModel() {

    @StabilityInferred(parameters = 0)
    sealed class ViewEvent {
        @StabilityInferred(parameters = 0)
        data class NavigateBackWithResult(val result: Int = Activity.RESULT_OK) : ViewEvent()
        @StabilityInferred(parameters = 0)
        object NavigateUp : ViewEvent()
    }

    /**
     * Read once on first use; a missing key counts as false, so the contractual agreement event is
     * sent.
     */
    private val impactsToPaymentsFlag: Boolean by lazy {
        savedStateHandle.get<Boolean>("extra_is_impacts_to_payments_flag") ?: false
    }
    /**
     * Bound to the saved state key, starting as an empty list when no terms were passed.
     */
    var termsList: LiveData<List<ManageTermsItem>> =
        savedStateHandle.getLiveData("extra_pay_to_manage_terms_list", emptyList())
        private set
    private val actionItem: MileRexDetailsListItem.ActionItem? by lazy {
        savedStateHandle.get<MileRexDetailsListItem.ActionItem>("extra_pay_to_action_item")
    }

    private val mutableNavigation = SingleEventLiveData<MileRexTermsViewModel.ViewEvent>()
    val navigation: LiveData<MileRexTermsViewModel.ViewEvent> = mutableNavigation.asLiveData()

    /**
     * Only CANCEL and PAUSE switch the MeltaTec context. Any other action, or no action item, does
     * nothing.
     */
    override fun onExitHook() {
        when(actionItem?.action) {
            LinkAction.CANCEL -> meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_PAYTO_REQUEST_CANCEL)
            LinkAction.PAUSE -> meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_PAYTO_REQUEST_PAUSE)
            else -> {}
        }
    }

    /**
     * Tracking runs first, then the back event carrying the default OK result is emitted.
     */
    fun onNavigateBack() {
        trackManageClick()
        mutableNavigation.value = MileRexTermsViewModel.ViewEvent.NavigateBackWithResult()
    }

    private fun trackManageClick() {
        if (isImpactsToPayments()) {
            publishAnalyticsUseCase.publish(PayToAnalyticsEvents.PAYTO_MANAGE_IMPACT_TO_PAYMENTS_CLICK_EVENT)
        } else {
            publishAnalyticsUseCase.publish(PayToAnalyticsEvents.PAYTO_MANAGE_CONTRACTUAL_AGREEMENT_CLICK_EVENT)
        }
    }

    private fun isImpactsToPayments(): Boolean {
        return impactsToPaymentsFlag
    }

    /**
     * Returns true only for the home id after emitting NavigateUp, so callers can pass other items
     * on to default handling.
     */
    fun handleHomeOption(itemId: Int): Boolean {
        if (itemId == android.R.id.home) {
            mutableNavigation.value = MileRexTermsViewModel.ViewEvent.NavigateUp
            return true
        }
        return false
    }

    companion object

}
