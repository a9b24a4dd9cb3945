/*
 * Drives a rewards screen. It reads data from the rewards, offer, ewallet and section-URL use
 * cases and turns it into calls on a RewardsDisplay and a RewardsRouter. Each request goes through
 * a SingleSubscriber, whose success and error lambdas route results to private handlers here, and
 * those handlers do all the rendering. attach must run before any lifecycle or action method,
 * because display and router are lateinit. onStart and onResume start the rewards load and publish
 * analytics, while pendingLoads counts loads in flight so progress is hidden only when the last
 * one ends.
 */
package app.sso

import androidx.compose.runtime.internal.StabilityInferred
import app.account.state.ContextInitializer
import annotations.ObservedAnnotation
import app.auth8.GuestStatusChecker
import app.content.model.Offer
import app.content.model.Reward
import app.content.model.RewardsSection
import app.datetime.DateFormatHelper.formatDate
import app.error.DeviceFailure
import app.error.UpdateFailure
import app.error.UploadFailure
import app.error.XmlFailure
import app.ewallet.EpurchaseStatus
import app.ewallet.Ewallet
import formatting.DatePattern
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.rewards.toRewardViews
import app.target2.GetOffer
import app.target2.GetRewards
import app.target2.RewardTypeUrlUseCase
import app.target2.RewardsVisitorCheck
import app.ui.util.describeDollars
import app.util.formatDollars
import app.wallet.EwalletProvider
import app.wallet.ExpiryChecker
import au.com.mivozo.marketplace.base.domain.analytics.RewardsForYouAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.base.domain.target.enumeration.AnalyticsTarget
import au.com.mivozo.marketplace.common.application.LifecycleListener
import rewards.items.EwalletErrorMessageItem
import rewards.items.EwalletPurchasedItem
import rewards.items.RewardItem
import app.insurance.model2.Offer as OfferModel
import java.net.URI

@StabilityInferred(parameters = 0)
class RewardsOverviewPresenter(
    private val offerUseCase: GetOffer,
    private val rewardsUseCase: GetRewards,
    private val isUserGuestOrHardLoggedOutUseCase: GuestStatusChecker,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val getRewardTypeUrlUseCase: RewardTypeUrlUseCase,
    private val isRewardsVisitorUseCase: RewardsVisitorCheck,
    private val getEwalletUseCase: EwalletProvider,
    private val checkEpurchaseExpiredUseCase: ExpiryChecker,
    private val navigationComponent: ContextInitializer,
) : LifecycleListener {

    /**
     * Receives the Single built in loadEwalletPurchases and sends its balance, savings and
     * purchases, or its failure, to the ewallet handlers below.
     */
    @ObservedAnnotation
    private val ewalletSubscription = SingleSubscriber(
        onSuccess = { ewallet: Ewallet -> onEwalletPurchasesReceived(ewallet) },
        onError = { throwable: Throwable -> onEwalletPurchasesError(throwable) },
    )

    @ObservedAnnotation
    private val offerSubscription = SingleSubscriber(
        onSuccess = { offer: Offer -> onGetOfferReceived(offer) },
        onError = { throwable: Throwable -> onGetOfferError(throwable) },
    )

    @ObservedAnnotation
    private val promotionalRewardsSubscription = SingleSubscriber(
        onSuccess = { rewards: List<Reward> -> onGetPromotionalRewardsReceived(rewards) },
        onError = { throwable: Throwable -> onGetPromotionalRewardsError(throwable) },
    )

    /**
     * Shared by every section-URL action (ewallet, manage ewallet, payment methods, purchases,
     * profile, search and shop). A resolved URI goes to router.openMarketingUrl, and errors are
     * dropped without any display call.
     */
    @ObservedAnnotation
    private val marketingUrlSubscription = SingleSubscriber(
        onSuccess = { uri: URI -> onMarketingUrlSuccess(uri) },
        onError = { },
    )

    /**
     * Set only by attach. Any call that reaches display or router before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: RewardsDisplay

    private lateinit var router: RewardsRouter

    /**
     * Counts rewards loads in flight. startLoading raises it on subscribe and finishLoading lowers
     * it on terminate. With two overlapping loads it goes 1, 2, 1, 0, and progress hides only at
     * 0. onPause resets it, so the next onResume starts a fresh load.
     */
    private var pendingLoads = 0

    /**
     * Keeps the last converted offer even when the callback arrives while inactive.
     */
    private var offerModel: OfferModel? = null

    /**
     * Set by refreshEwallet and not cleared anywhere in this class. Once set, every later onResume
     * reloads ewallet purchases.
     */
    private var refreshPending: Boolean = false

    private var promotionalRewards: List<Reward> = emptyList()

    private val entryPoint: AnalyticsTarget = AnalyticsTarget.REWARDS_OVERVIEW

    /**
     * Starts true and nothing here changes it. When false, the offer and rewards callbacks store
     * their data but skip all display calls.
     */
    private var active: Boolean = true

    /**
     * With isReloadPurchase true, rewards content is hidden before the request and showRefreshing
     * is called after it. In both modes the loading indicator starts on subscribe and progress
     * hides once the Single ends, on success or error.
     */
    private fun loadEwalletPurchases(isReloadPurchase: Boolean) {
        val single = getEwalletUseCase.observeEwallets()
            .doOnSubscribe {
                if (isReloadPurchase) {
                    display.hideRewardsContent()
                }
                display.showLoadingStarted()
            }
            .doAfterTerminate {
                if (isReloadPurchase) {
                    display.showRefreshing()
                }
                display.hideProgress()
            }
        ewalletSubscription.subscribe(single)
    }

    fun openEwallet() {
        display.showProgress()
        marketingUrlSubscription.subscribe(getRewardTypeUrlUseCase.getRewardTypeUrl(RewardsSection.EWALLET_ACTIVITY))
    }

    /**
     * Does nothing unless the name is clickable and at least one URI exists. For an error item
     * built with phoneNumberUris, this opens that single support URI.
     */
    fun showFirstClickableUri(isProductNameClickable: Boolean, clickableUris: List<URI>) {
        if (!isProductNameClickable || clickableUris.isEmpty()) return

        val firstClickableUri = clickableUris.first()
        display.openUrl(firstClickableUri)
    }

    fun openEwalletManager() {
        marketingUrlSubscription.subscribe(getRewardTypeUrlUseCase.getRewardTypeUrl(RewardsSection.MANAGE_EWALLET))
    }

    /**
     * The empty state shows at once, and the reload runs without the refreshing treatment. Setting
     * refreshPending makes later resumes reload as well.
     */
    fun refreshEwallet() {
        display.showEmptyState()
        refreshPending = true
        loadEwalletPurchases(false)
    }

    fun showEwalletLoading() {
        display.hideOffers()
    }

    fun openUrl(url: URI) {
        router.openUrlInApp(url)
    }

    fun openManageEwalletPage() {
        display.showProgress()
        marketingUrlSubscription.subscribe(getRewardTypeUrlUseCase.getRewardTypeUrl(RewardsSection.MANAGE_EWALLET))
    }

    fun openPaymentMethods() {
        display.showProgress()
        marketingUrlSubscription.subscribe(getRewardTypeUrlUseCase.getRewardTypeUrl(RewardsSection.PAYMENT_METHODS))
    }

    /**
     * The router's flag decides between the in-app and the external path for the same URL.
     */
    fun openEpurchase(epurchaseUrl: URI) {
        if (router.isEpurchaseInAppEnabled()) {
            router.openEpurchase(epurchaseUrl)
        } else {
            router.openEpurchaseExternal(epurchaseUrl)
        }
    }

    fun reloadEwallet() {
        loadEwalletPurchases(true)
    }

    fun openPromotionalList() {
        display.showOfferSection()
    }

    fun openMyPurchases() {
        display.showProgress()
        marketingUrlSubscription.subscribe(getRewardTypeUrlUseCase.getRewardTypeUrl(RewardsSection.MY_PURCHASES))
    }

    fun openRewardsProfile() {
        display.showProgress()
        marketingUrlSubscription.subscribe(getRewardTypeUrlUseCase.getRewardTypeUrl(RewardsSection.REWARDS_PROFILE))
    }

    fun attach(display: RewardsDisplay, router: RewardsRouter) {
        this.display = display
        this.router = router
    }

    private fun onGetOfferError(throwable: Throwable) {
        display.showOfferError()
    }

    private fun onMarketingUrlSuccess(uri: URI) {
        router.openMarketingUrl(uri)
    }

    private fun onGetPromotionalRewardsError(throwable: Throwable) {
        display.showGenericError()
    }

    /**
     * A rewards visitor always goes straight to shop rewards, whatever section was asked for.
     * Anyone else gets the section URL resolved and then opened through marketingUrlSubscription.
     */
    private fun navigateToRewardTarget(rewardsSection: RewardsSection) {
        if (isRewardsVisitorUseCase.isRewardsVisitor()) {
            router.openShopRewards()
        } else {
            marketingUrlSubscription.subscribe(getRewardTypeUrlUseCase.getRewardTypeUrl(rewardsSection))
        }
    }

    /**
     * The model is stored before the active check, so a result that arrives while inactive is
     * kept, though not shown.
     */
    private fun onGetOfferReceived(offer: Offer) {
        offerModel = offer.toOfferModel()

        if (!active) return

        offerModel?.let { offer ->
            display.showOffer(listOf(offer))
        }
    }

    /**
     * An empty list is stored but shows nothing, and the login-state update is skipped.
     */
    private fun onGetPromotionalRewardsReceived(rewards: List<Reward>) {
        promotionalRewards = rewards

        if (!active) return

        if (promotionalRewards.isNotEmpty()) {
            display.showPromotionalRewards(toRewardViews(promotionalRewards))
            updateLoginState()
        }
    }

    /**
     * The use case answer is read at call time. A true answer calls showLoggedInState and false
     * calls showGuestState.
     */
    private fun updateLoginState() {
        if (isUserGuestOrHardLoggedOutUseCase.isGuestOrLoggedOut()) {
            display.showLoggedInState()
        } else {
            display.showGuestState()
        }
    }

    /**
     * Used when the ewallet loads but holds no purchases. The summary is hidden and the empty
     * state shown.
     */
    private fun showEmptyEwallet() {
        display.hideEwalletSummary()
        display.showEwalletError()
        display.showEmptyState()
    }

    /**
     * Existing items are cleared first, so a repeated load replaces the list instead of appending
     * to it.
     */
    private fun showEwalletItems(ewalletPurchasedItems: List<EwalletPurchasedItem>) {
        display.clearEwalletItems()
        display.showEwalletError()
        display.showEwalletItems(ewalletPurchasedItems)
    }

    /**
     * Balance and savings are each formatted on their own. A missing summary or amount shows "-"
     * with the label "not available". Purchases then split three ways: a null list gives the
     * generic error with retry, an empty list gives the empty ewallet, and anything else renders
     * items.
     */
    private fun onEwalletPurchasesReceived(ewallet: Ewallet) {
        val dollarAmount = ewallet.summary?.balanceAmount?.formatDollars()
        if (dollarAmount != null) {
            display.showEwalletTotal(dollarAmount, dollarAmount.describeDollars())
        } else {
            display.showEwalletTotal("-", "not available")
        }
        val dollarSavingsAmount = ewallet.summary?.savingsAmount?.formatDollars()
        if (dollarSavingsAmount != null) {
            display.showEwalletOverview(dollarSavingsAmount, dollarSavingsAmount.describeDollars())
        } else {
            display.showEwalletOverview("-", "not available")
        }
        if (ewallet.epurchases == null) {
            showErrorState(emptyState, true)
        } else if (ewallet.epurchases.isNullOrEmpty()) {
            showEmptyEwallet()
        } else {
            // The first branch already handled null, so the list here holds at least one purchase.
            showEwalletItems(ewallet.epurchases!!.toEwalletItems())
            if (ewallet.hasMoreEpurchasesAvailable) {
                display.showEwalletFullyLoaded()
            } else {
                display.showEwalletContent()
            }
        }
    }

    /**
     * Both totals reset to "-" on every failure. XmlFailure only dismisses the dialog. Device,
     * upload and update failures show their own message with the support phone link and hide the
     * ewallet section. Any other throwable shows the generic message with a retry panel.
     */
    private fun onEwalletPurchasesError(throwable: Throwable) {
        display.showEwalletTotal("-", "not available")
        display.showEwalletOverview("-", "not available")

        when (throwable) {
            is XmlFailure -> {
                display.dismissDialog()
            }
            is DeviceFailure,
            is UploadFailure,
            is UpdateFailure -> {
                showErrorState(throwable.errorStateFor(), false)
            }
            else -> {
                showErrorState(throwable.errorStateFor(), true)
            }
        }
    }

    private fun showPromotionalState() {
        display.clearEwalletItems()
        display.hideEwalletSummary()
        display.hidePromotionalRewards()
    }

    /**
     * Progress hides only when this call brings the counter to exactly 0.
     */
    private fun finishLoading() {
        --pendingLoads

        if (pendingLoads == 0) {
            display.hideProgress()
        }
    }

    /**
     * showRetry picks between the error panel and hiding the ewallet section. Either way,
     * showPromotionalState then clears ewallet items and hides the summary and promotional
     * rewards.
     */
    private fun showErrorState(errorItem: EwalletErrorMessageItem, showRetry: Boolean) {
        display.showErrorState(errorItem)
        if (showRetry) {
            display.showErrorPanel()
        } else {
            display.hideEwalletSection()
        }
        showPromotionalState()
    }

    private fun startLoading() {
        ++pendingLoads
        display.showLoadingStarted()
    }

    /**
     * The request always uses entryPoint REWARDS_OVERVIEW. doOnTerminate runs before the
     * subscriber's callbacks, so the counter drops before the received or error handler renders.
     */
    private fun loadPromotionalRewards() {
        val single = rewardsUseCase.getRewards(entryPoint)
            .doOnSubscribe { startLoading() }
            .doOnTerminate { finishLoading() }

        promotionalRewardsSubscription.subscribe(single)
    }

    fun openRewardsRouter() {
        router.navigateToComponent(navigationComponent)
    }

    fun openSearchRewards() {
        navigateToRewardTarget(RewardsSection.SEARCH_REWARDS)
    }

    fun openShopRewards() {
        navigateToRewardTarget(RewardsSection.SHOP_REWARDS)
    }

    fun openShopRewardsAgain() {
        navigateToRewardTarget(RewardsSection.SHOP_REWARDS)
    }

    private fun loadRewards() {
        loadPromotionalRewards()
    }

    /**
     * Each image list gives its first entry, and a null list gives null. An empty, non-null list
     * makes first() throw NoSuchElementException. The guest flag is read when the conversion runs.
     */
    private fun Offer.toOfferModel(): OfferModel {
        return OfferModel(
            title = title,
            description = description,
            disclaimer = disclaimer,
            action = action,
            backgroundImage = backgroundImages?.first(),
            brandLogoImage = brandLogoImages?.first(),
            isUserGuestOrHardLoggedOut = isUserGuestOrHardLoggedOutUseCase.isGuestOrLoggedOut(),
            expiryDate = expiryDate,
            legalUrl = legalURL,
        )
    }

    /**
     * A new purchase is clickable only when it has a URL. The description text and colour come
     * from its expiry date.
     */
    private fun Ewallet.Epurchase.toNewItem(): EwalletPurchasedItem {
        return EwalletPurchasedItem(
            productName = productName,
            retailerName = retailerName,
            logoUrl = logoUrl,
            epurchaseUrl = epurchaseUrl,
            expiryDate = formatExpiryDate(),
            status = EwalletPurchasedItem.EwalletStatusItem(
                titleString = StringResources.new_title,
                background = ResourceIds.newStatusBackground,
            ),
            descriptionString = expiryLabelRes(),
            descriptionColor = expiryColor(),
            cardBackgroundColour = AppColors.cardBackground,
            isClickable = epurchaseUrl != null,
        )
    }

    /**
     * A pending purchase is never clickable and always uses the fixed pending description and
     * colours, whatever its expiry.
     */
    private fun Ewallet.Epurchase.toPendingItem(): EwalletPurchasedItem {
        return EwalletPurchasedItem(
            productName = productName,
            retailerName = retailerName,
            logoUrl = logoUrl,
            epurchaseUrl = epurchaseUrl,
            expiryDate = formatExpiryDate(),
            status = EwalletPurchasedItem.EwalletStatusItem(
                titleString = StringResources.pending_title,
                background = ResourceIds.pendingStatusBackground,
            ),
            descriptionString = StringResources.pending_description,
            descriptionColor = AppColors.defaultTextColor,
            cardBackgroundColour = AppColors.pendingCardBackground,
            isClickable = false,
        )
    }

    /**
     * Built the same way as a new item but with no status badge.
     */
    private fun Ewallet.Epurchase.toCompleteItem(): EwalletPurchasedItem {
        return EwalletPurchasedItem(
            productName = productName,
            retailerName = retailerName,
            logoUrl = logoUrl,
            epurchaseUrl = epurchaseUrl,
            expiryDate = formatExpiryDate(),
            status = null,
            descriptionString = expiryLabelRes(),
            descriptionColor = expiryColor(),
            cardBackgroundColour = AppColors.cardBackground,
            isClickable = epurchaseUrl != null,
        )
    }

    /**
     * With no expiry date this returns null, otherwise the date formatted with the companion's
     * datePattern.
     */
    private fun Ewallet.Epurchase.formatExpiryDate(): String? {
        return expiryDate?.formatDate(datePattern)
    }

    /**
     * The expired colour needs both a non-null date and the checker saying expired. No date gives
     * the default colour.
     */
    private fun Ewallet.Epurchase.expiryColor(): Int {
        return if (expiryDate != null && checkEpurchaseExpiredUseCase.isExpired(expiryDate!!)) {
            AppColors.expiredTextColor
        } else {
            AppColors.defaultTextColor
        }
    }

    /**
     * Returns null when there is no expiry date, so no description is set. Otherwise it returns
     * the expired or active text, using the same checker as expiryColor.
     */
    private fun Ewallet.Epurchase.expiryLabelRes(): Int? {
        return expiryDate?.let { epurchaseExpiryDate ->
            if (checkEpurchaseExpiredUseCase.isExpired(epurchaseExpiryDate)) {
                StringResources.expired_description
            } else {
                StringResources.active_description
            }
        }
    }

    /**
     * Keeps the list order and picks one builder per purchase from its status. The when must cover
     * every status, since its value is the mapped item.
     */
    private fun List<Ewallet.Epurchase>.toEwalletItems(): List<EwalletPurchasedItem> {
        return map { epurchase ->
            when (epurchase.status) {
                EpurchaseStatus.PENDING -> epurchase.toPendingItem()
                EpurchaseStatus.NEW -> epurchase.toNewItem()
                EpurchaseStatus.COMPLETE -> epurchase.toCompleteItem()
            }
        }
    }

    /**
     * Only device, upload and update failures get a specific message, and each carries the support
     * phone URI. Every other throwable maps to the shared generic emptyState.
     */
    private fun Throwable.errorStateFor(): EwalletErrorMessageItem {
        return when (this) {
            is DeviceFailure -> EwalletErrorMessageItem(
                message = StringResources.device_error_message,
                clickableUris = phoneNumberUris,
                contentDescription = StringResources.device_error_description,
            )
            is UploadFailure -> EwalletErrorMessageItem(
                message = StringResources.upload_error_message,
                clickableUris = phoneNumberUris,
                contentDescription = StringResources.upload_error_description,
            )
            is UpdateFailure -> EwalletErrorMessageItem(
                message = StringResources.update_error_message,
                clickableUris = phoneNumberUris,
                contentDescription = StringResources.update_error_description,
            )
            else -> emptyState
        }
    }

    /**
     * The loading indicator and cleared promotional items come before loadRewards, so stale
     * rewards never sit under the spinner. Analytics is published on every start.
     */
    override fun onStart() {
        super.onStart()
        display.showLoadingIndicator()
        display.clearPromotionalItems()
        loadRewards()
        // Analytics Use Case Call
        publishAnalyticsUseCase.publish(RewardsForYouAnalyticsEvents.MIVOZO_BENEFITS_TAB)
    }

    /**
     * Each subscriber re-attaches through subscribeIfNeeded. A new rewards load starts only when
     * none is counted, which is always the case after onPause zeroed the counter. Together with
     * onStart, a start followed by a resume publishes the tab event twice.
     */
    override fun onResume() {
        super.onResume()
        ewalletSubscription.subscribeIfNeeded()
        offerSubscription.subscribeIfNeeded()
        promotionalRewardsSubscription.subscribeIfNeeded()
        if (pendingLoads == 0) {
            loadRewards()
        }

        // Analytics Use Case Call
        publishAnalyticsUseCase.publish(RewardsForYouAnalyticsEvents.MIVOZO_BENEFITS_TAB)

        if (refreshPending) {
            loadEwalletPurchases(false)
        }
    }

    /**
     * Zeroes the counter without ending any request. A load that ends later can drive the counter
     * below zero.
     */
    override fun onPause() {
        pendingLoads = 0
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Everything the presenter renders goes through these calls. Money arguments come
     * pre-formatted as a text and a spoken label.
     */
    interface RewardsDisplay {
        fun showLoadingStarted()
        fun hideProgress()
        fun showProgress()

        fun showOffer(offers: List<OfferModel>)
        fun hideOffers()
        fun openUrl(url: URI)
        fun showOfferSection()
        fun showErrorPanel()
        fun showEwalletOverview(dollarAmount: String, dollarAmountLabel: String)
        fun hideEwalletSummary()
        fun hideEwalletSection()
        fun hideRewardsContent()
        fun dismissDialog()
        fun showLoggedInState()
        fun showGuestState()
        fun showEmptyState()
        fun showEwalletTotal(dollarAmount: String, dollarAmountLabel: String)
        fun showRefreshing()
        fun showEwalletItems(ewalletPurchasedItems: List<EwalletPurchasedItem>)
        fun showEwalletContent()
        fun showEwalletFullyLoaded()
        fun clearEwalletItems()
        fun clearPromotionalItems()
        fun showEwalletError()
        fun showGenericError()
        fun showOfferError()
        fun hidePromotionalRewards()
        fun showPromotionalRewards(promotionalRewards: List<RewardItem>)
        fun showLoadingIndicator()
        fun showErrorState(errorItem: EwalletErrorMessageItem)
    }

    /**
     * Navigation targets, plus the flag that openEpurchase reads to choose in-app or external
     * opening.
     */
    interface RewardsRouter {
        fun openShopRewards()
        fun openEpurchaseExternal(epurchaseUrl: URI)
        fun openEpurchase(epurchaseUrl: URI)
        fun isEpurchaseInAppEnabled(): Boolean
        fun navigateToComponent(component: ContextInitializer)
        fun openMarketingUrl(uri: URI)
        fun openUrlInApp(uri: URI)
    }

    private companion object {
        private val datePattern = DatePattern.AUS_DISPLAY_DATE_PATTERN

        /**
         * A single-entry list with the customer support phone URI, shared by the device, upload
         * and update error items.
         */
        private val phoneNumberUris = listOf(AppUrl.DIGITAL_APP_CUSTOMER_SUPPORT_PHONE_NUMBER.toUri())

        /**
         * The generic error with no clickable links. Used when purchases are null and for any
         * unrecognised failure.
         */
        private val emptyState = EwalletErrorMessageItem(
            message = StringResources.generic_error,
            clickableUris = emptyList(),
            contentDescription = StringResources.generic_error,
        )
    }
}
