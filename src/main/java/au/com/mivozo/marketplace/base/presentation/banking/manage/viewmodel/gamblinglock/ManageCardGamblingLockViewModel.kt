/*
 * Drives a card gambling-lock screen. It reads a card id and lock state from saved state, fetches
 * a disclaimer for them, and sends lock toggles to an update use case. Each request goes through
 * one of two SingleSubscriber instances built in init. Their success and failure handlers map the
 * result into a UiResult and post it to a single-event LiveData that the view reads through the
 * output properties. Navigation and view actions use their own single-event streams, while
 * analytics events and context changes fire on the release and exit hooks and after successful
 * updates.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.viewmodel.gamblinglock

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import au.com.mivozo.marketplace.base.domain.analytics.ManageCardGamblingLockAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import meltatec.MeltaTecContextChanger
import app.support.CardGamblingLockDetails
import app.support.CardGamblingLockStateDetails
import app.card.mapper.CardGamblingLockMapper.boolToResource
import app.card.mapper.CardGamblingLockMapper.joinWithNewlines
import app.card.mapper.CardGamblingLockMapper.toCardLockState
import app.card.mapper.CardGamblingLockMapper.toLockDisclaimer
import app.card.mapper.CardGamblingLockMapper.toLockState
import app.card.CardGamblingLockDisclaimer
import app.card.CardGamblingLockState
import app.card2.GamblingLockDisclaimerUseCase
import app.card2.GamblingLockUpdateUseCase
import app.error.XmlFailure
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.cards.model.CardLockState
import annotations.ObservedAnnotation
import analytics.screens.AnalyticsScreen
import app.lifecycle.SingleSubscriber
import app.ui.result.UiResult

class ManageCardGamblingLockViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getCardGamblingLockDisclaimerUseCase: GamblingLockDisclaimerUseCase,
    private val updateCardGamblingLockState: GamblingLockUpdateUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger

) : BaseViewModel() {

    companion object {
        private const val MANAGE_CARD_GAMBLING_LOCK_CARD_ID_EXTRA = "card_id_extra"
        private const val MANAGE_CARD_GAMBLING_LOCK_STATE = "gambling_lock_state"
    }

    val incomingSavedState get() = savedStateHandle

    /**
     * Read lazily on first access, so the value stays fixed from then on. Both loadDisclaimer and
     * toggleLockState assert it non-null, so the card id must be in saved state before either
     * runs.
     */
    private val cardId: String? by lazy { savedStateHandle.get<String>(MANAGE_CARD_GAMBLING_LOCK_CARD_ID_EXTRA) }

    /**
     * Also lazy and read once. Only loadDisclaimer uses it, and a missing value throws there at
     * the non-null assertion.
     */
    private val lockState: String? by lazy { savedStateHandle.get<String>(MANAGE_CARD_GAMBLING_LOCK_STATE) }

    /**
     * Built in init with callbacks into this class, and the same instance serves every disclaimer
     * request.
     */
    @field:ObservedAnnotation
    private var disclaimerDisposable: SingleSubscriber<CardGamblingLockDisclaimer>

    @field:ObservedAnnotation
    private var lockUpdateDisposable: SingleSubscriber<CardGamblingLockState>

    //--- Data ----------------------------------------------------------
    private val mutableDisclaimerState = SingleEventLiveData<UiResult<CardGamblingLockDetails>>()
    private val disclaimerState = mutableDisclaimerState.asLiveData()

    private val mutableLockUpdateState = SingleEventLiveData<UiResult<CardGamblingLockStateDetails>>()
    private val lockUpdateState = mutableLockUpdateState.asLiveData()

    //--- Navigation ----------------------------------------------------
    private val mutableNavigation = SingleEventLiveData<NavigationEvent>()
    val navigation = mutableNavigation.asLiveData()

    // --- User Interactions --------------------------------------------
    private val mutableViewAction = SingleEventLiveData<ViewAction>()
    val viewAction = mutableViewAction.asLiveData()

    // --- Initialiser ---------------------------------------------------
    init {
        // Both subscribers are assigned here, before any request can use them, because
        // loadDisclaimer and toggleLockState call them directly.
        disclaimerDisposable = SingleSubscriber(
            { onGetGamblingLockDisclaimerSuccess(it) },
            { onGetGamblingLockDisclaimerFailure(it) }
        )

        lockUpdateDisposable = SingleSubscriber(
            { onUpdateGamblingLockStateSuccess(it) },
            { onUpdateGamblingLockStateFailure(it) }
        )
    }

    sealed class NavigationEvent {
        object NavigateBack : NavigationEvent()
    }
    sealed class ViewAction {
        object LoadDisclaimer : ViewAction()
    }

    // Action to perform
    fun requestDisclaimer() {
        // The view action is posted before the load starts, so observers receive LoadDisclaimer
        // ahead of any disclaimer state.
        mutableViewAction.value = ViewAction.LoadDisclaimer
        loadDisclaimer()
    }

    private fun loadDisclaimer() {
        disclaimerDisposable.subscribe(
            getCardGamblingLockDisclaimerUseCase.getGamblingLockDisclaimer(cardId!!, lockState!!)
                .doOnSubscribe {
                    // The disclaimer is hidden on subscribe and set back to Loading by
                    // resetDisclaimerState when the stream ends. The result value comes from the
                    // success or failure handler.
                    mutableDisclaimerState.value = UiResult.Hidden
                }
                .doOnTerminate {
                    resetDisclaimerState()
                }
        )
    }

    fun toggleLockState(isLocked: Boolean) {
        lockUpdateDisposable.subscribe(
            updateCardGamblingLockState.updateGamblingLockState(cardId!!, isLocked)
                .doOnSubscribe {
                    // Updating carries the resource mapped from the requested value, so toggling
                    // to true passes boolToResource(true).
                    mutableLockUpdateState.value = UiResult.Updating(boolToResource(isLocked))
                }
                .doOnTerminate {
                    resetLockUpdateState()
                }
        )
    }

    override fun onExitHook() {
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_CARD_GAMBLING_LOCK)
    }

    override fun onReleaseHook() {
        // Reloads the disclaimer with the saved card id and lock state each time this hook runs,
        // then publishes a page view event.
        loadDisclaimer()
        publishAnalyticsUseCase.publish(ManageCardGamblingLockAnalyticsEvents.buildManageCardGamblingLockPageViewEvent())
    }

    fun maskValue(item: String, beginIndex: Int, endIndex: Int): String {
        return joinWithNewlines(item, beginIndex, endIndex)
    }

    private fun onGetGamblingLockDisclaimerFailure(e: Throwable) {
        // XmlFailure maps to NoNetworkError, and any other Throwable maps to GenericError.
        if (e is XmlFailure) {
            mutableDisclaimerState.value = UiResult.NoNetworkError()
        } else {
            mutableDisclaimerState.value = UiResult.GenericError()
        }
    }

    private fun onGetGamblingLockDisclaimerSuccess(disclaimer: CardGamblingLockDisclaimer) {
        mutableDisclaimerState.value = UiResult.Success(toLockDisclaimer(disclaimer))
    }

    private fun onUpdateGamblingLockStateFailure(e: Throwable) {
        if (e is XmlFailure) {
            mutableLockUpdateState.value = UiResult.NoNetworkError()
        } else {
            mutableLockUpdateState.value = UiResult.GenericError()
        }
        // The error value is set first and then replaced with Empty, so after any failure the lock
        // update stream holds Empty.
        mutableLockUpdateState.value = UiResult.Empty
    }

    private fun onUpdateGamblingLockStateSuccess(state: CardGamblingLockState) {
        mutableLockUpdateState.value = UiResult.Success(toLockState(state))
        // Success is followed at once by Idle, so the value held after a successful update is
        // Idle.
        mutableLockUpdateState.value = UiResult.Idle
        meltaTecChangeContextUseCase.changeContext(toCardLockState(state.lockState))

        // Only LOCKED and COOLOFF publish an event, the enabled and disabled toggle events
        // respectively. Any other lock state type publishes nothing, though the context change
        // above still happens.
        when {
            state.lockState == CardLockState.LOCKED.lockStateType -> publishAnalyticsUseCase.publish(
                ManageCardGamblingLockAnalyticsEvents.buildManageCardGamblingLockToggleEnabledEvent()
            )

            state.lockState == CardLockState.COOLOFF.lockStateType -> publishAnalyticsUseCase.publish(
                ManageCardGamblingLockAnalyticsEvents.buildManageCardGamblingLockToggleDisabledEvent()
            )
        }
    }


    val disclaimerStateOutput: LiveData<UiResult<CardGamblingLockDetails>>
        get() = disclaimerState

    val lockUpdateStateOutput: LiveData<UiResult<CardGamblingLockStateDetails>>
        get() = lockUpdateState

    fun handleHomeClick(itemId: Int): Boolean {
        // Only the toolbar home id posts NavigateBack and returns true to mark the click handled.
        // Any other id returns false and posts nothing.
        return if (itemId == android.R.id.home) {
            mutableNavigation.value = NavigationEvent.NavigateBack

            true
        } else false
    }

    // Reset dataStates
    private fun resetDisclaimerState() {
        mutableDisclaimerState.value = UiResult.Loading
    }

    private fun resetLockUpdateState() {
        mutableLockUpdateState.value = UiResult.Loading
    }
}
