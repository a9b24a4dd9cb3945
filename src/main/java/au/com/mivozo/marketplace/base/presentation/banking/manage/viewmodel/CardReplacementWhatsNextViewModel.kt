/*
 * Drives a screen that shows the next steps after a lost or stolen card report, using report
 * details read from the saved state. When the release hook runs it sets the title and asks the
 * replacement use case for the card's data. The result reaches the screen as a UiResult list, and
 * analytics events are published along the way. User actions become one-shot Navigation or
 * ScreenEvent values, and the dispute flag decides whether going back closes the screen or
 * navigates back.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import analytics.screens.AnalyticsScreen

import app.card.CardReplacement
import app.card.mapper.CardMapper
import app.card.mapper.CardReplacementEnumMapper
import app.card2.CardReplacementUseCase
import app.cards.model.CardActionButton
import app.contact.ReportReason
import app.dispute.LostAndStolenPresentationItems
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import annotations.ObservedAnnotation
import app.links.AppUrl
import app.datetime.toUri
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import resources.R
import app.support.CardItem
import app.ui.result.UiResult

import au.com.mivozo.marketplace.base.domain.analytics.ReportLostOrStolenCardAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper

import meltatec.MeltaTecContextChanger

import java.net.URI
import java.util.Calendar

class CardReplacementWhatsNextViewModel(
    val savedStateHandle: SavedStateHandle,
    private val getCardReplacementUseCase: CardReplacementUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val resourceResolverComponent: ResourceHelper,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : BaseViewModel() {

    companion object

    /**
     * Receives the task built in loadCardReplacement and hands its result to
     * onCardReplacementSuccess or to onCardReplacementFailure.
     */
    @ObservedAnnotation
    private val cardReplacementSubscriber = SingleSubscriber(::onCardReplacementSuccess, ::onCardReplacementFailure)

    /**
     * Read from the saved state the first time it is used. A missing key gives null, which the
     * back and home handlers treat the same as false.
     */
    private val disputed by lazy {
        savedStateHandle.get<Boolean>("is_disputed")
    }

    /**
     * Null when the key is missing. Then no load starts and the navigation values carry nulls or
     * empty strings.
     */
    private val lostAndStolenItems by lazy {
        savedStateHandle.get<LostAndStolenPresentationItems>("lost_stolen_items")
    }

    private val disputeType by lazy {
        savedStateHandle.get<ReportReason>("dispute_type")
    }

    /**
     * One-shot streams: navigation covers moves to other screens, and screen events cover reset,
     * finish and close of this one.
     */
    private val _navigation = SingleEventLiveData<Navigation>()
    val navigationLive = _navigation.asLiveData()

    private val _screenEvents = SingleEventLiveData<ScreenEvent>()
    val screenLive = _screenEvents.asLiveData()

    private val _uiResults = SingleEventLiveData<UiResult<List<CardItem>>>()
    val uiResultsLive = _uiResults.asLiveData()

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title


    private fun loadCardReplacement() {
        // The request is made only when a card id is present. Without one, nothing is subscribed
        // and uiResultsLive emits nothing.
        lostAndStolenItems?.cardId?.let {
            val task = getCardReplacementUseCase.getCardReplacement(it)
                    .doOnSubscribe {
                        _uiResults.value = UiResult.Hidden
                    }
                    .doOnTerminate {
                        _uiResults.value = UiResult.Loading
                    }
            cardReplacementSubscriber.subscribe(task)
        }
    }

    private fun onCardReplacementFailure(error: Throwable) {
        // An XmlFailure shows the no-network state and publishes no analytics. Any other error
        // publishes the failure event and then shows the generic error.
        return if (error is XmlFailure) {
            _uiResults.value = UiResult.NoNetworkError()
        } else {
            publishAnalyticsUseCase.publish(
                    ReportLostOrStolenCardAnalyticsEvents.CARD_API_FAILURE_EVENT)
            _uiResults.value = UiResult.GenericError()
        }
    }

    /**
     * The page view is published only after a successful load, so every successful reload
     * publishes it again.
     */
    private fun onCardReplacementSuccess(cardReplacement: CardReplacement) {
        publishPageView()
        _uiResults.value = CardReplacementEnumMapper.toWhatsNext(cardReplacement.whatsNext).let { UiResult.Success(it) }
    }

    /**
     * Fields are passed as they are, so any of them may be null when the report items are missing.
     */
    fun onTransactionDetailsClicked() {
        _navigation.value = Navigation.NavigateToTransactionDetails(
                lostAndStolenItems?.transactionId,
                lostAndStolenItems?.accountId,
                lostAndStolenItems?.transactionDate,
                lostAndStolenItems?.cardId)
    }

    /**
     * Calls subscribeIfNeeded on the replacement subscriber and then switches the analytics
     * context to the lost/stolen initiation screen.
     */
    override fun onExitHook() {
        super.onExitHook()
        cardReplacementSubscriber.subscribeIfNeeded()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_LOST_STOLEN_INITIATION)
    }


    /**
     * The title is set before loading starts. The screen title from the report items wins, and the
     * formatted resource string is used only when it is null.
     */
    override fun onReleaseHook() {
        super.onReleaseHook()

        _title.value = (lostAndStolenItems?.screenTitle ?: resourceResolverComponent.getFormattedString(R.string.card_replacement_whats_next_title))
        loadCardReplacement()
    }

    fun onActionItemClicked(actionItem: CardItem.ActionItem) {
        // Only NEXT is handled. Every other action type returns Unit and does nothing.
        return when (actionItem.actionType) {
            CardActionButton.NEXT -> {
                publishWhatNextClick()
                // Missing id, address or title become empty strings, while the transaction fields
                // and linked card stay nullable. For example, if lostAndStolenItems is null,
                // cardId is "" and accountId is null.
                _navigation.value = Navigation.NavigateToDeliveryDetails(CardMapper.createCardDetails(
                        cardId = lostAndStolenItems?.cardId ?: "",
                        cardAddress = lostAndStolenItems?.cardAddress ?: "",
                        nextScreenTitle = lostAndStolenItems?.screenTitle ?: "",
                        transactionId = lostAndStolenItems?.transactionId,
                        accountId = lostAndStolenItems?.accountId,
                        lastSyncDate = lostAndStolenItems?.transactionDate,
                        linkedCard = lostAndStolenItems?.linkedCard),
                        disputed,
                        disputeType)
            }
            else -> {
                // no action
            }
        }
    }

    fun onBackClicked() {
        // Only a stored true closes the screen. False or null navigates back.
        if (disputed == true) {
            _screenEvents.value = ScreenEvent.Close
        } else {
            _navigation.value = Navigation.NavigateBack
        }
    }

    /**
     * Returns true only for the toolbar home item, marking the selection as handled. It applies
     * the same dispute rule as onBackClicked.
     */
    fun onHomeSelected(itemId: Int): Boolean {
        return when (itemId) {
            android.R.id.home -> {
                if (disputed == true) {
                    _screenEvents.value = ScreenEvent.Close
                } else {
                    _navigation.value = Navigation.NavigateBack
                }
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Reset is emitted before Finish, and after both the replacement data is requested again.
     */
    fun onConfirmClicked() {
        _screenEvents.value = ScreenEvent.Reset
        _screenEvents.value = ScreenEvent.Finish
        loadCardReplacement()
    }

    private fun publishPageView() {
        publishAnalyticsUseCase.publish(ReportLostOrStolenCardAnalyticsEvents.REPORT_LOST_OR_STOLEN_CARD_PAGE_VIEW_EVENT)
    }

    private fun publishWhatNextClick() {
        publishAnalyticsUseCase
                .publish(ReportLostOrStolenCardAnalyticsEvents.REPORT_LOST_OR_STOLEN_CARD_WHAT_NEXT_CLICK_EVENT)
    }

    /**
     * Converts the brand URL to a URI for the link navigation.
     */
    fun onOurBrandsClicked() {
        _navigation.value = Navigation.NavigateToLink(AppUrl.OUR_BRANDS.url.toUri())
    }

    /**
     * Targets the view acts on. Only NavigateToDeliveryDetails carries the dispute flag and type
     * onward.
     */
    sealed class Navigation {
        object NavigateBack : Navigation()
        data class NavigateToDeliveryDetails(val lostAndStolenPresentationItems: LostAndStolenPresentationItems, val isDisputed: Boolean?, val disputeType: ReportReason?) : Navigation()
        data class NavigateToTransactionDetails(val transactionId: String?, val accountId: String?,
                                                val transactionDate: Calendar?, val cardId: String?) : Navigation()
        data class NavigateToLink(val url: URI) : Navigation()
    }

    /**
     * Events that act on this screen itself instead of moving to another one.
     */
    sealed class ScreenEvent {
        object Reset : ScreenEvent()
        object Finish : ScreenEvent()
        object Close : ScreenEvent()
    }
}
