/*
 * Backs a confirmation screen that displays a dispute reference id read from saved state. From its
 * lifecycle hooks it publishes an analytics event and switches the MeltaTec context. The reference
 * id and user navigation reach the screen as events on two separate LiveData streams, confirmation
 * and navigation, so the screen has to observe both.
 */
package au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import analytics.screens.AnalyticsScreen
import meltatec.MeltaTecContextChanger
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import au.com.mivozo.marketplace.base.domain.analytics.DordeToEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel

class DordeToConfirmationViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : BaseViewModel() {
    /**
     * Read from saved state on first access only. It stays null if the key is missing, and then
     * onReleaseHook emits no confirmation event.
     */
    private val referenceId by lazy { savedStateHandle.get<String>("reference_id") }

    private val mutableConfirmation = SingleEventLiveData<ConfirmationEvent>()
    val confirmation: LiveData<ConfirmationEvent> = mutableConfirmation.asLiveData()

    private val mutableNavigation = SingleEventLiveData<NavigationEvent>()
    val navigation: LiveData<NavigationEvent> = mutableNavigation.asLiveData()

    /**
     * super.onExitHook() runs before the MeltaTec context switch to the confirmation view screen.
     */
    override fun onExitHook() {
        super.onExitHook()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_DISPUTE_NOT_ME_CONFIRMATION_VIEW)
    }

    override fun onReleaseHook() {
        // The analytics event is published on every call, whether or not a reference id is
        // present.
        publishAnalyticsUseCase.publish(DordeToEvents.buildSelectDordeToConfirmationScreenPageAnalyticsEvent())
        referenceId?.let { referenceId ->
            mutableConfirmation.value = ConfirmationEvent.ShowDisputeReferenceId(referenceId)
        }
    }

    fun onDoneClicked() {
        mutableNavigation.value = NavigationEvent.NavigateBack
    }

    /**
     * Because && short-circuits, the run block executes only for android.R.id.home. That id emits
     * NavigateBack and returns true; any other id returns false and emits nothing.
     */
    fun handleHomeItem(itemId: Int): Boolean {
        return itemId == android.R.id.home && run {
            mutableNavigation.value = NavigationEvent.NavigateBack
            true
        }
    }

    // region - events

    sealed class ConfirmationEvent {
        data class ShowDisputeReferenceId(
            val referenceId: String
        ) : ConfirmationEvent()
    }

    sealed class NavigationEvent {
        object NavigateBack : NavigationEvent()
    }

    // endregion

    companion object
}
