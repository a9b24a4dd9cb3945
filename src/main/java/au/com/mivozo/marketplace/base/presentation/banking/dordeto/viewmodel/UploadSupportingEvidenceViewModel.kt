/*
 * Backs an upload supporting evidence screen, turning toolbar home and close taps into events. The
 * two go out on different streams: home emits ViewEvent.NavigateBack on viewEvents, and close
 * emits NavigationEvent.Dismiss on navigation. Both streams must therefore be observed.
 */
package au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel

import androidx.lifecycle.LiveData
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import au.com.mivozo.marketplace.common.application.BaseViewModel

class UploadSupportingEvidenceViewModel() : BaseViewModel() {

    private val mutableNavigation = SingleEventLiveData<NavigationEvent>()
    val navigation: LiveData<NavigationEvent> = mutableNavigation.asLiveData()

    private val mutableViewEvents = SingleEventLiveData<ViewEvent>()
    val viewEvents: LiveData<ViewEvent> = mutableViewEvents.asLiveData()

    /**
     * Returns true and emits only when itemId is android.R.id.home; otherwise && skips the run
     * block.
     */
    fun handleHomeItem(itemId: Int): Boolean {
        return itemId == android.R.id.home && run {
            mutableViewEvents.value = ViewEvent.NavigateBack
            true
        }
    }

    fun onCloseClicked() {
        mutableNavigation.value = NavigationEvent.Dismiss
    }

    //region events

    sealed class ViewEvent {
        object NavigateBack : ViewEvent()
    }

    sealed class NavigationEvent {
        object Dismiss : NavigationEvent()
    }

    //endregion
}
