/*
 * Drives the delivery-details step of replacing a lost or stolen card. It reads the card items,
 * dispute flag and dispute type from the SavedStateHandle, fetches the replacement delivery
 * details for that card and, when the user chooses to proceed, submits the replacement request.
 * Each network call goes through a SingleSubscriber whose success and failure callbacks turn the
 * result into a UiResult on detailsState, a navigation event or an analytics event. The fetched
 * CardReplacementDeliveryDetail is kept in a lateinit field that the call-us, next and limit-error
 * paths read, so those paths depend on a successful fetch first. Neither call starts when the
 * saved items or their cardId are missing.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.viewmodel

import analytics.screens.AnalyticsScreen
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.base.domain.analytics.ReportLostOrStolenCardAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import app.card.CardReplacementConfirmation
import app.support.CardReplacementMessage2
import app.support.CardReplacementDeliveryDetail
import app.support.CardReplacementSupportNumbers
import app.support.DeliveryDetailsItem
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import app.cards.model.CardActionButton
import app.contact.ReportReason
import app.error.BaseError
import app.error.FraudError
import app.error.LimitError
import app.error.ValidationException
import app.datetime.toUri
import app.links.AppUrl
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.dispute.LostAndStolenPresentationItems
import app.card.mapper.CardReplacementDeliveryMapper
import app.res.StringResources
import app.ui.result.UiResult
import app.lifecycle.SingleSubscriber
import app.card2.CardReplacementRequestUseCase
import app.card2.CardReplacementUseCase
import java.net.URI

/**
 * The two use cases supply the streams that loadCardReplacementDetails and requestCardReplacement
 * decorate with state changes and hand to the subscribers.
 */
class CardReplacementDeliveryDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getCardReplacementUseCase: CardReplacementUseCase,
    private val requestCardReplacementUseCase: CardReplacementRequestUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val resourceResolverComponent: ResourceHelper,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
    ) : BaseViewModel() {

    companion object

    /**
     * Set only by onCardReplacementSuccess. Because it is lateinit, any read before that throws
     * UninitializedPropertyAccessException. The readers are onCallUsSelected, onActionItemClicked
     * and the LimitError call-us action.
     */
    private lateinit var cardReplacementDetails: CardReplacementDeliveryDetail

    /**
     * One-shot loading signals, emitted only by onInitialize.
     */
    sealed class ViewEvent {
        object ShowLoading : ViewEvent()
        object HideLoading : ViewEvent()
    }

    /**
     * Routes the fetched delivery details to onCardReplacementSuccess or onCardReplacementFailure.
     * onExitHook also calls subscribeIfNeeded on it.
     */
    @ObservedAnnotation
    private val detailsRequest = SingleSubscriber<CardReplacementDeliveryDetail>( 
        ::onCardReplacementSuccess, 
        ::onCardReplacementFailure 
    ) 


    /**
     * Routes the replacement request result to the confirmation callbacks. It is subscribed only
     * from requestCardReplacement.
     */
    @ObservedAnnotation
    private val confirmationRequest = SingleSubscriber<CardReplacementConfirmation>( 
        ::onCardReplacementConfirmationSuccess, 
        ::onCardReplacementConfirmationFailure 
    ) 

    /**
     * Each saved-state value is read once, on first access. The result, null included, is then
     * cached for the ViewModel's lifetime.
     */
    private val isDisputed by lazy { savedStateHandle.get<Boolean>("is_disputed") }
    /**
     * Source of cardId, transactionId, cardAddress and screenTitle. If this is null, or its cardId
     * is null, loading details and requesting a replacement both do nothing.
     */
    private val lostStolenItems by lazy { savedStateHandle.get<LostAndStolenPresentationItems>("lost_stolen_items") }
    private val disputeType by lazy { savedStateHandle.get<ReportReason>("dispute_type") }

    /**
     * Navigation, view events and detailsState use SingleEventLiveData, while the title uses a
     * plain MutableLiveData. Each is exposed read-only through the getters at the end of the
     * class.
     */
    private val navigationSubject = SingleEventLiveData<NavigationEvent>()
    private val navigation = navigationSubject.asLiveData()

    private val viewEventSubject = SingleEventLiveData<ViewEvent>()
    private val viewEvents = viewEventSubject.asLiveData()

    private val detailsStateSubject = SingleEventLiveData<UiResult<List<DeliveryDetailsItem>>>()
    private val detailsState = detailsStateSubject.asLiveData()

    private val titleSubject = MutableLiveData<String>()
    private val title = titleSubject as LiveData<String>

    /**
     * Maps a failed replacement request to an error UiResult plus one analytics event. Kotlin's
     * when takes the first matching branch. If LimitError or FraudError extend BaseError, they
     * must stay above the BaseError case to keep their own dialogs.
     */
    private fun onCardReplacementConfirmationFailure(error: Throwable) {
        when (error) {
            is LimitError -> {
                trackHoldStopPledge()
                // Two-button dialog. Only the positive button has an action, which opens call-us
                // with the support numbers from the fetched details.
                detailsStateSubject.value =
                    UiResult.Error(
                        title = error.title,
                        description = error.message,
                        positiveActionText = resourceResolverComponent.getString(StringResources.limitErrorPositiveActionText),
                        negativeActionText = resourceResolverComponent.getString(StringResources.limitErrorNegativeActionText),
                        positiveAction = {
                            navigationSubject.value = NavigationEvent.NavigateToCallUs(cardReplacementDetails.supportNumbers)
                        }
                    )
            }
            is FraudError -> {
                trackHoldStopPledge()
                // Single-button dialog whose action asks the screen to retry through
                // NavigationEvent.Retry.
                detailsStateSubject.value =
                    UiResult.Error(
                        title = error.title,
                        description = error.message,
                        positiveActionText = resourceResolverComponent.getString(StringResources.fraudErrorActionText),
                        positiveAction = {
                            navigationSubject.value = NavigationEvent.Retry
                        }
                    )
            }
            is BaseError -> {
                trackMemoMode()
                // Only a negative text is given and no action, so this dialog offers no follow-up
                // step.
                detailsStateSubject.value =
                    UiResult.Error(
                        title = error.title,
                        description = error.message,
                        negativeActionText = resourceResolverComponent.getString(StringResources.memoModeActionText)
                    )
            }
            is ValidationException -> {
                // Treated as a lost connection, the same mapping onCardReplacementFailure uses.
                trackNoNetwork()
                detailsStateSubject.value = UiResult.NoNetworkError()
            }
            else -> {
                trackApiFailure()
                detailsStateSubject.value = UiResult.GenericError()
            }
        }
    }

    /**
     * Copies the confirmation's screen title into the saved items object itself, so the receipt
     * gets it through that same object. The dispute flag and type pass through unchanged and may
     * be null.
     */
    private fun onCardReplacementConfirmationSuccess(result: CardReplacementConfirmation) {
        lostStolenItems?.screenTitle = result.screenTitle
        navigationSubject.value = NavigationEvent.NavigateToCardReplacementReceipt(
            isDisputed = isDisputed,
            lostAndStolenPresentationItems = lostStolenItems,
            disputeType = disputeType
        )
    }

    /**
     * A failed details fetch shows no dialog and publishes no analytics. A ValidationException
     * gives the no-network state and anything else gives the generic error.
     */
    private fun onCardReplacementFailure(error: Throwable) {
        when (error) {
            is ValidationException -> detailsStateSubject.value = UiResult.NoNetworkError()
            else -> detailsStateSubject.value = UiResult.GenericError()
        }
    }

    /**
     * Stores the details before publishing Success, so the handlers that read
     * cardReplacementDetails find it set once the list is shown.
     */
    private fun onCardReplacementSuccess(result: CardReplacementDeliveryDetail) {
        trackPageView()
        cardReplacementDetails = result
        detailsStateSubject.value = UiResult.Success(result.deliveryDetailsItems)
    }

    /**
     * Only PROCEED acts, and only when the saved items carry a cardId. Every other button falls
     * into the empty branch.
     */
    fun onActionSelected(actionType: CardActionButton) =
        when (actionType) {
            CardActionButton.PROCEED -> {
                lostStolenItems
                    ?.takeIf { it.cardId != null }
                    ?.let { requestCardReplacement() }
            }
            else -> {
            }
        }

    fun onActionItemClicked(actionItem: DeliveryDetailsItem.ActionItem) {
        // If the fetched details have no confirmationMessage, NEXT does nothing, and no analytics
        // event is sent.
        cardReplacementDetails.confirmationMessage?.let {
            when (actionItem.actionType) {
                CardActionButton.NEXT -> {
                    trackSubmitCancelClick()
                    navigationSubject.value = NavigationEvent.NavigateToConfirmReorderCard(it)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Only CALLUS acts. It reads the support numbers from the fetched details, so it needs a
     * completed fetch.
     */
    fun onCallUsSelected(actionType: CardActionButton) =
        when (actionType) {
            CardActionButton.CALLUS -> {
                trackCallUsClick()
                navigationSubject.value = NavigationEvent.NavigateToCallUs(cardReplacementDetails.supportNumbers)
            }
            else -> {
            }
        }

    /**
     * Sets ShowLoading and then HideLoading in the same call, before any request starts. It then
     * begins the details fetch, whose progress is reported through detailsState.
     */
    fun onInitialize() {
        viewEventSubject.value = ViewEvent.ShowLoading
        viewEventSubject.value = ViewEvent.HideLoading
        loadCardReplacementDetails()
    }

    fun onOurBrandsClicked() {
        navigationSubject.value = NavigationEvent.NavigateToLink(AppUrl.OUR_BRANDS.url.toUri())
    }

    /**
     * After super, subscribes detailsRequest only if needed and switches the MeltaTec context to
     * the delivery-details analytics screen.
     */
    override fun onExitHook() {
        super.onExitHook()
        detailsRequest.subscribeIfNeeded()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_LOST_STOLEN_DELIVERY_DETAILS)
    }

    /**
     * The title changes only when the saved items have a screenTitle, such as one copied in by
     * onCardReplacementConfirmationSuccess. Otherwise the title LiveData keeps its previous value.
     */
    override fun onReleaseHook() {
        super.onReleaseHook()
        lostStolenItems?.let {
                if (it.screenTitle != null) {
                    titleSubject.value = it.screenTitle
                        ?: resourceResolverComponent.getString(StringResources.defaultDeliveryDetailsTitle)
                } 
        }
        // Fetches the details again on every release hook, the same call onInitialize makes.
        loadCardReplacementDetails()
    }

    /**
     * For the toolbar home id, requests NavigateUp and returns true to mark the item handled. Any
     * other menu id returns false.
     */
    fun onOptionsItemSelected(itemId: Int) = when (itemId) {
        android.R.id.home -> {
            navigationSubject.value = NavigationEvent.NavigateUp
            true
        }
        else -> false
    }

    fun onPhoneNumberClicked(phoneNumber: String) {
        navigationSubject.value = NavigationEvent.NavigateToDialler(phoneNumber)
    }

    /**
     * physicalCardRequested takes the nullable isDisputed as it is, and transactionId may be null.
     * detailsState becomes Updating with the requesting-replacement title on subscribe and Loading
     * on termination. The confirmation callbacks then show an error or navigate.
     */
    private fun requestCardReplacement() {
        val transactionId = lostStolenItems?.transactionId
        lostStolenItems?.cardId?.let {
            requestCardReplacementUseCase.requestReplacement(cardId = it, physicalCardRequested = isDisputed, transactionId = transactionId)
            .doOnSubscribe {
                detailsStateSubject.value = UiResult.Updating(title = StringResources.requestingReplacementMessage)
                }
                .doOnTerminate {
                    detailsStateSubject.value = UiResult.Loading
                }
                .let { confirmationRequest.subscribe(it) }
            }
    }

    /**
     * Each track helper publishes one fixed ReportLostOrStolenCardAnalyticsEvents value through
     * the analytics use case.
     */
    private fun trackApiFailure() {
        publishAnalyticsUseCase.publish(ReportLostOrStolenCardAnalyticsEvents.DELIVERY_DETAILS_API_FAILURE_EVENT)
    }
    private fun trackCallUsClick() {
        publishAnalyticsUseCase.publish(ReportLostOrStolenCardAnalyticsEvents.DELIVERY_DETAILS_CALL_US_CLICK_EVENT)
    }

    private fun trackHoldStopPledge() {
        publishAnalyticsUseCase.publish(ReportLostOrStolenCardAnalyticsEvents.DELIVERY_DETAILS_HOLD_STOP_PLEDGE_EVENT)
    }

    private fun trackMemoMode() {
        publishAnalyticsUseCase.publish(ReportLostOrStolenCardAnalyticsEvents.DELIVERY_DETAILS_MEMO_MODE_EVENT)
    }

    private fun trackNoNetwork() {
        publishAnalyticsUseCase.publish(ReportLostOrStolenCardAnalyticsEvents.DELIVERY_DETAILS_NO_NETWORK_EVENT)
    }

    /**
     * Published each time a details fetch succeeds, including refetches from onReleaseHook.
     */
    private fun trackPageView() {
        publishAnalyticsUseCase.publish(ReportLostOrStolenCardAnalyticsEvents.DELIVERY_DETAILS_PAGE_VIEW_EVENT)
    }

    private fun trackSubmitCancelClick() {
        publishAnalyticsUseCase.publish(ReportLostOrStolenCardAnalyticsEvents.DELIVERY_DETAILS_SUBMIT_CANCEL_CLICK_EVENT)
    }

    /**
     * Example with a cardId present: detailsState goes Hidden on subscribe, then Loading when the
     * stream terminates, then Success(items) or an error from the callbacks. The mapper receives
     * the response's deliveryDetails and the saved cardAddress, or an empty string when
     * cardAddress is null.
     */
    private fun loadCardReplacementDetails() = lostStolenItems?.cardId?.let {
        getCardReplacementUseCase.getCardReplacement(cardId = it)
            .map { CardReplacementDeliveryMapper.toDeliveryDetails(
                it.deliveryDetails,
                (lostStolenItems?.cardAddress ?: "")) }
            .doOnSubscribe {
                detailsStateSubject.value = UiResult.Hidden
            }
            .doOnTerminate {
                detailsStateSubject.value = UiResult.Loading
            }
            .let { detailsRequest.subscribe(it) }
    }

    /**
     * Screen-level destinations. NavigateToCallUs and NavigateToConfirmReorderCard carry data from
     * the fetched details, while NavigateToCardReplacementReceipt carries nullable saved-state
     * values.
     */
    sealed class NavigationEvent {
        object NavigateUp : NavigationEvent()
        object Retry : NavigationEvent()
        data class NavigateToCallUs(val supportNumbers: CardReplacementSupportNumbers) : NavigationEvent()
        data class NavigateToDialler(val phoneNumber: String) : NavigationEvent()
        data class NavigateToConfirmReorderCard(val confirmationMessage: CardReplacementMessage2) : NavigationEvent()
        data class NavigateToCardReplacementReceipt(val isDisputed: Boolean?,
                                                    val lostAndStolenPresentationItems:LostAndStolenPresentationItems?,
                                                    val disputeType:ReportReason?
        ) : NavigationEvent()
        data class NavigateToLink(val url: URI) : NavigationEvent()
    }

    /**
     * Read-only views the screen observes. getSavedStateHandle returns the handle itself, not a
     * copy.
     */
    fun getViewEvents() = viewEvents
    fun getNavigation() = navigation
    fun getSavedStateHandle() = savedStateHandle
    fun getTitle() = title
    fun getDetailsState() = detailsState
}
