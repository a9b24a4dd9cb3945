/*
 * Drives a screen that lists offers for an account and lets the user pick one, turning each load
 * result into calls on a Display and a Router. attach must come first, and setAmountAndAccount
 * must run before any load, because loadOffers reads accountDetails. Each successful load caches
 * the domain offers in offerList, so selectOffer can match a picked item back to its offer.
 * loadSelectedOffer then fetches that offer by id and routes on how many end period options it
 * has. onPause disposes the list subscription, onResume calls subscribeIfNeeded on it, and onStop
 * clears it.
 */
package ralrenia

import analytics.screens.AnalyticsScreen
import app.error.ValidationException
import app.ralrenia.GetRalreNiaOfferUseCase
import app.ralrenia.GetRalreNiaOffersUseCase
import app.ralrenia.mapping.mapFlexiRates
import app.ralrenia.mapping.RalreNiaMapper
import app.dalnebex.EditAction
import app.lifecycle.SingleSubscriber
import app.model.RalreNiaAccountDetailsItem
import app.model.RalreNiaIdentifiedItem
import app.model.RalreNiaSummaryItem
import app.receipt.BankingNavigator
import au.com.mivozo.marketplace.base.domain.analytics.RalreNiaEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import meltatec.MeltaTecContextChanger
import ralrenia.model.RalreNiaOffer
import java.math.BigDecimal

class RalreNiaOffersPresenter(
    private val getRalreNiaOffersListUseCase: GetRalreNiaOffersUseCase,
    private val getRalreNiaOfferFromSelectedOfferUseCase: GetRalreNiaOfferUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : BankingNavigator() {
    /**
     * Set only by attach; calling start or any load callback before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: Display
    private lateinit var router: Router

    /**
     * Set only by setAmountAndAccount; loadOffers reads accountDetails.number, and
     * onGetSelectedRalreNiaSuccess reads both values.
     */
    private lateinit var amount: BigDecimal
    private lateinit var accountDetails: RalreNiaAccountDetailsItem

    /**
     * Passed to mapFlexiRates on every load and dereferenced with !! in loadSelectedOffer, so
     * selectOffer must run before loadSelectedOffer.
     */
    private var selectedOffer: RalreNiaIdentifiedItem? = null

    /**
     * Stays true through start and setAmountAndAccount; only refresh sets it to false, and nothing
     * sets it back.
     */
    private var firstLoad: Boolean = true

    /**
     * Assigned only inside the map of a successful load, so selectOffer before the first success
     * throws.
     */
    private lateinit var offerList: List<RalreNiaOffer>

    /**
     * Both observers share onGetRalreNiaOffersFailure, so a failed offer fetch and a failed list
     * load show the same error states.
     */
    private val offersObserver = SingleSubscriber(
        onSuccess = this::onGetRalreNiaOffersSuccess,
        onError = this::onGetRalreNiaOffersFailure
    )

    private val selectedOfferObserver = SingleSubscriber(
        onSuccess = this::onGetSelectedRalreNiaSuccess,
        onError = this::onGetRalreNiaOffersFailure
    )

    fun start() {
        display.hideEmptyState()
        display.hideOffers()
        display.hideError()

        loadOffers()
    }

    /**
     * The label joins rate and term duration, e.g. rate 2.5 and duration 12 give "2.5_12"; the
     * special flag picks which event carries it.
     */
    private fun publishOfferAnalytics(offer: RalreNiaOffer) {
        if (offer.special) {
            publishAnalyticsUseCase.publish(
                event = RalreNiaEvents.publishRalreNiaSpecialOfferAnalyticsEvent(
                    offer = "${offer.rate}_${offer.term.duration}"
                )
            )
        } else {
            publishAnalyticsUseCase.publish(
                event = RalreNiaEvents.publishRalreNiaOfferAnalyticsEvent(
                    offer = "${offer.rate}_${offer.term.duration}"
                )
            )
        }
    }

    override fun onPause() {
        display.hideLoading()
        offersObserver.dispose()
    }

    override fun onResume() {

        offersObserver.subscribeIfNeeded()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_ADD_FLEXI_RATE)
    }

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    /**
     * Shows the selection loading state and publishes analytics only; the fetch and navigation
     * happen later in loadSelectedOffer.
     */
    fun selectOffer(ralreNiaOfferItem: RalreNiaIdentifiedItem) {
        selectedOffer = ralreNiaOfferItem
        display.showSelectedOfferLoading()
        val result = getRalreNiaOfferFromSelectedOfferUseCase.findOfferInList(ralreNiaOfferItem.id, offerList)
        publishOfferAnalytics(result)
    }

    fun refresh() {
        // Clears the flag. Every refresh passes false to getOffers and shows the "updated" message
        // instead of the hint.
        firstLoad = false
        loadOffers()
    }

    fun setAmountAndAccount(
        amount: BigDecimal,
        accountDetails: RalreNiaAccountDetailsItem
    ) {
        this.amount = amount
        this.accountDetails = accountDetails

        loadOffers()
    }

    override fun onStop() {
        offersObserver.clear()
    }

    interface Display {

        fun showLoading()
        fun hideLoading()

        fun showError()
        fun hideError()
        fun hideProgress()

        fun showList()
        fun setOffers(offers: List<RalreNiaIdentifiedItem>)
        fun hideOffers()
        fun hideContent()

        fun showEmptyState()
        fun hideEmptyState()

        fun showSelectedOfferLoading()

        fun showServiceUnavailable()

        fun showFirstLoadHint()

        fun showOffersUpdated()
    }

    interface Router {
        fun navigateToCreate(summary: RalreNiaSummaryItem, action: EditAction)
        fun navigateToDetails(summary: RalreNiaSummaryItem)
    }

    private fun loadOffers() {
        // The account number and firstLoad go to the use case. The loading indicator shows on
        // subscribe and hides after either success or error.
        val single = getRalreNiaOffersListUseCase.getOffers(accountDetails.number, firstLoad)
            .map { domainRalreNiaOffers ->
                // Kept so that a selected item can be matched back to its domain offer
                offerList = domainRalreNiaOffers
                mapFlexiRates(domainRalreNiaOffers, selectedOffer)
            }
            .doOnSubscribe { display.showLoading() }
            .doAfterTerminate { display.hideLoading() }
        offersObserver.subscribe(single)
    }

    /**
     * Content is hidden in both branches. A ValidationException shows the service unavailable
     * state, and any other error shows the generic error with offers hidden.
     */
    private fun onGetRalreNiaOffersFailure(e: Throwable) {
        display.hideProgress()
        display.hideContent()

        if (e is ValidationException) {
            display.showServiceUnavailable()
            display.hideError()
        } else {
            display.hideOffers()
            display.showError()
        }
    }

    /**
     * An empty list shows only the empty state. Otherwise the list is shown with the hint on first
     * load, or the updated message after a refresh.
     */
    private fun onGetRalreNiaOffersSuccess(list: List<RalreNiaIdentifiedItem>) {
        if (list.isEmpty()) {
            display.showEmptyState()
            display.hideProgress()
        } else {
            display.hideEmptyState()
            display.setOffers(list)
            display.showList()

            if (firstLoad) {
                display.showFirstLoadHint()
            } else {
                display.showOffersUpdated()
            }
        }
    }

    private fun onGetSelectedRalreNiaSuccess(offer: RalreNiaOffer) {
        // The summary is built with the first end period option; first() throws
        // NoSuchElementException if the offer has none.
        val ralreNia = RalreNiaMapper.createRalreNiaSummary(
            amount = amount, accountSummary = accountDetails,
            ralreNiaEndPeriodOption = offer.supportedEndPeriodOptions.first(),
            ralreNiaOffer = offer
        )

        // With exactly one option, there is nothing to choose, so navigation goes straight to
        // create. With two or more, it goes to details.
        if (offer.supportedEndPeriodOptions.size == 1) {
            router.navigateToCreate(ralreNia, action = EditAction.CREATE)
        } else {
            router.navigateToDetails(ralreNia)
        }
    }

    fun loadSelectedOffer() {
        // Needs selectedOffer set by selectOffer and accountDetails set by setAmountAndAccount; a
        // null selectedOffer throws NullPointerException here.
        val single =
            getRalreNiaOfferFromSelectedOfferUseCase.getOffer(selectedOffer!!.id, accountDetails.number).doOnSubscribe {
                display.showLoading()
            }.doAfterTerminate { display.hideLoading() }
        selectedOfferObserver.subscribe(single)
    }
}
