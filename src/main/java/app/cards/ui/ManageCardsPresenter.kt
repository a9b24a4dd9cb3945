/*
 * Drives a card-management screen. It loads the user's cards with their accounts, sends the result
 * to a Display, and passes navigation requests to a Router. bind must run before any other call,
 * because display and router are lateinit and throw if they are read while unset; onStart and
 * onResume read them as well. Each resume starts a new load through cardsSubscription. Its success
 * and error handlers then pick between an empty state, lists of active and inactive cards, or one
 * of three error views, and publish an analytics event whenever a load succeeds.
 */
package app.cards.ui

import analytics.screens.AnalyticsScreen
import annotations.ObservedAnnotation
import app.account.state.ContextInitializer
import app.card.ManageCardList
import app.card.mapper.CardItemMapper
import app.card2.CardsWithAccountsUseCase
import app.error.LoanFailure
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import app.support.CardSettingRow
import au.com.mivozo.marketplace.base.domain.analytics.ManageCardsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger
import brand.Brand
import category.ProductCategory
import java.net.URI

class ManageCardsPresenter(
    private val getManageCardsUseCase: CardsWithAccountsUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val navigationComponent: ContextInitializer,
) : LifecycleListener {

    private lateinit var display: Display
    private lateinit var router: Router

    /**
     * Every load started in loadCards delivers its result here, and this routes it to
     * onGetCardsSuccess or onGetCardsError through the method references.
     */
    @ObservedAnnotation
    private val cardsSubscription = SingleSubscriber(
        onSuccess = ::onGetCardsSuccess,
        onError = ::onGetCardsError,
    )

    fun bind(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    fun navigateBack() = router.navigateBack()

    /**
     * Opens the product list with fixed values: the title "Products", the personal banking
     * category and the "Everyday Accounts" filter; navigationComponent is passed through
     * unchanged.
     */
    fun openEverydayAccounts() = router.openProducts(
        navigation = navigationComponent,
        title = "Products",
        category = ProductCategory.PERSONAL_BANKING,
        brand = Brand.MIVOZO,
        filter = "Everyday Accounts",
    )

    fun setLoading(loading: Boolean) {
        when (loading) {
            true -> display.showLoadingOverlay()
            false -> display.hideLoadingOverlay()
        }
    }

    /**
     * A row whose visible flag is false shows the blocked message instead of opening; any other
     * value opens the card by its id.
     */
    fun onCardClicked(cardItem: CardSettingRow) {
        when (cardItem.visible) {
            false -> display.showCardDetailsBlocked()
            else -> router.openCard(cardItem.id)
        }
    }

    /**
     * The retry dialog built in showRetryError also calls this method, so a retry from that dialog
     * follows this same path and starts a fresh load.
     */
    fun onTryAgainClicked() {
        display.hideRefresh()
        display.showRefresh()
        loadCards()
    }

    fun navigateToHome() {
        router.showCardDetails()
    }

    fun navigateToHomeFromError() {
        router.showCardDetails()
    }

    /**
     * Cards reload on every resume, so coming back to the screen refreshes the lists; the
     * analytics screen context is set right after the load is started.
     */
    override fun onResume() {
        loadCards()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_MANAGE_CARDS)
    }

    override fun onStart() {
        display.openPhone(AppUrl.CUSTOMER_SUPPORT_PHONE_NUMBER.toUri())
    }

    /**
     * The loading indicator appears when the request is subscribed and is hidden after it
     * terminates, on success and on error alike, so neither handler has to hide it.
     */
    private fun loadCards() {
        cardsSubscription.subscribe(
            getManageCardsUseCase.getCardsWithAccounts()
                .doOnSubscribe { display.showLoading() }
                .doAfterTerminate { display.hideLoading() },
        )
    }

    /**
     * Picks the view from the failure type: XmlFailure shows the network error, LoanFailure opens
     * the retry dialog, and any other Throwable shows the generic error.
     */
    private fun onGetCardsError(exception: Throwable) {
        when (exception) {
            is XmlFailure -> display.showNetworkError()
            is LoanFailure -> showRetryError()
            else -> display.showGenericError()
        }
    }

    /**
     * The empty state is chosen only when both lists are empty. Otherwise each non-empty list is
     * mapped and shown on its own. For example, two enabled cards and no disabled ones call
     * showActiveCards with two rows and skip showInactiveCards.
     */
    private fun onGetCardsSuccess(manageCardList: ManageCardList) {
        when {
            manageCardList.settingsDisabledCards.isEmpty() &&
                manageCardList.settingsEnabledCards.isEmpty() -> {
                display.showEmptyState()
                display.hideEmptyState()
                publishAnalyticsUseCase.publish(ManageCardsEvents.MANAGE_CARDS_NO_CARDS_PRESENT)
            }
            else -> {
                display.hideCardList()
                when {
                    manageCardList.settingsEnabledCards.isNotEmpty() ->
                        display.showActiveCards(
                            manageCardList.settingsEnabledCards.map {
                                // The flag records which list a row came from: true for cards with
                                // settings enabled, and false at the inactive mapping below.
                                CardItemMapper.toCardItem(it, true)
                            },
                        )
                }
                when {
                    manageCardList.settingsDisabledCards.isNotEmpty() ->
                        display.showInactiveCards(
                            manageCardList.settingsDisabledCards.map {
                                CardItemMapper.toCardItem(it, false)
                            },
                        )
                }
                display.hideContent5()
                display.showCardsLoadedMessage()
                publishAnalyticsUseCase.publish(ManageCardsEvents.MANAGE_CARDS_CARDS_PRESENT)
            }
        }
    }

    /**
     * The dialog's retry option reloads through onTryAgainClicked, and its back option goes to
     * router.navigateBack.
     */
    private fun showRetryError() {
        display.showRetryDialog(
            onRetryLoadCards = ::onTryAgainClicked,
            onNavigateBack = router::navigateBack,
        )
    }

    interface Display {

        fun showLoading()

        fun hideLoading()

        fun showCardDetailsBlocked()

        fun showCardsLoadedMessage()

        fun showActiveCards(cardsList: List<CardSettingRow>)

        fun showInactiveCards(cardsList: List<CardSettingRow>)

        fun showLoadingOverlay()

        fun hideLoadingOverlay()

        fun showEmptyState()

        fun hideEmptyState()

        fun hideContent5()

        fun showNetworkError()

        fun showGenericError()

        fun openPhone(phoneNumber: URI)

        fun showRetryDialog(
            onRetryLoadCards: () -> Unit,
            onNavigateBack: () -> Unit,
        )

        fun showRefresh()

        fun hideRefresh()

        fun hideCardList()
    }

    interface Router {

        fun showCardDetails()

        fun navigateBack()

        fun openCard(id: String)

        fun openProducts(
            navigation: ContextInitializer,
            title: String,
            category: ProductCategory,
            brand: Brand,
            filter: String,
        )
    }
}
