/*
 * Runs the insurance tab: it loads the user's insurance products behind a maintenance check and
 * tells an attached view what to show, while user actions go to a router. On resume or retry,
 * checkAppDisabledFeatures leads to getProducts, then onProductListSuccess, which stores the
 * products and starts the features call. That call's success or failure callback draws the list
 * through showProducts, which then calls loadOffer. Conversation tiles load alongside and share
 * the hasPrimaryConversation and hasSecondaryConversation flags with the offer and email-notice
 * paths, so these results can arrive in either order. attach must run before any other call,
 * because display and router are lateinit and every path uses them.
 */
package app.home

import androidx.annotation.StringRes
import au.com.mivozo.marketplace.base.application.AuthorisationRedirectResolver
import au.com.mivozo.marketplace.base.domain.analytics.ClaimsBannerAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.InsuranceTabAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import app.auth7.AssuranceLevelHolder as AssuranceState
import conversations.NextBestConversations
import app.banking.InsuranceFeatures
import app.banking.Policy
import app.banking.Product
import au.com.mivozo.marketplace.base.domain.target.enumeration.AnalyticsTarget as TargetPage
import app.content.model.Offer
import au.com.mivozo.marketplace.base.presentation.product.view.toPolicyWidgets
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.ExtendedLifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import app.action.Action
import app.action.ModelErrorComposite
import au.com.mivozo.marketplace.common.presentation.chat.model.ChatStartDestination
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatDetails
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatType
import meltatec.MeltaTecContextChanger
import brandresponse.parseBrand
import chat.navigation.ChatNavigator
import app.selsavan.SelsaVanActionUseCase
import app.selsavan.IdentityParameterSelsaVanService
import app.selsavan.TimedSelsaVanService
import app.conversation.toSelsaVan
import app.conversation.toSelsaVanItems
import app.dialog.Action as ConversationAction
import app.dialog.SelsaVanItem
import app.error.NetworkFailure as NoNetworkException
import app.error.TimeoutFailure as RequestTimeoutException
import app.error.RenewalFailure as SessionExpiredException
import app.config.features.GetDisabledFeaturesUseCase
import app.auth8.AssuranceStateProvider
import app.auth8.GetAllFeatureRestrictionsUseCase
import app.auth8.SoftLogoutUseCase
import app.insurance.EmailNoticeDismissUseCase
import app.insurance.SunpayPaymentUrlProvider as GetDraraLinActionUseCase
import app.insurance.InsuranceProductLoader
import app.insurance.InsuranceProductSummaries
import app.insurance.SortedInsuranceProducts
import insuranceui.InsuranceFeaturesUiModel
import app.insurance.model2.Offer as OfferUiModel
import io.reactivex.rxjava3.disposables.Disposable
import java.net.URI
import annotations.ObservedAnnotation as AutoDispose
import app.ui.util.isMarketplaceUri
import app.ui.util.isMailtoUri
import app.ui.util.isTelUri
import app.config.api.FeatureArea
import marketplace.R
import app.account.state.ContextInitializer
import app.target2.GetOffer
import app.target2.InsuranceOfferAvailability
import app.target2.InsuranceOfferScheduler
import app.geo.mapOffer
import draralin.createMissedPayment
import app.insurance.model.BrandedItem
import app.insurance.model.DefaultWidgetConfig as EmailNoticeItem
import app.insurance.model.PolicyDetails as PolicyItem
import app.insurance.model.PolicyWidget
import policy.InsuranceType
import policy.ContactMethod as PolicyActionType
import app.product.mapping.toDisplayModels
import result.ErrorCode
import app.ui.snackbar.SnackbarAnimation
import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import app.ui.util.toUri
import analytics.screens.AnalyticsScreen as BioCatchContext
import app.verification2.VerificationStatus

/**
 * Implements ExtendedLifecycleListener so that onResume starts the full reload. The config flags
 * are read directly. navigationComponent and contextExtensionsRouterComponent are never called
 * here; they are only passed on to router methods that need them.
 */
class InsuranceTabPresenter(
    private val getInsuranceProductsUseCase: SortedInsuranceProducts,
    private val getInsuranceFeaturesUseCase: InsuranceProductSummaries,
    private val dismissEmailNoticeDistributionUseCase: EmailNoticeDismissUseCase,
    private val getMissingAuthorisationActionsUseCase: GetAllFeatureRestrictionsUseCase,
    private val setInsuranceOfferAvailableDateUseCase: InsuranceOfferScheduler,
    private val isInsuranceOfferAvailableUseCase: InsuranceOfferAvailability,
    private val getOfferUseCase: GetOffer,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val getAssuranceStateUseCase: AssuranceStateProvider,
    private val resourceResolverComponent: ResourceHelper,
    private val config: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val refreshInsuranceProductsUseCase: InsuranceProductLoader,
    private val softLogoutUseCase: SoftLogoutUseCase,
    private val getAppDisabledFeaturesUseCase: GetDisabledFeaturesUseCase,
    private val getDraraLinActionUseCase: GetDraraLinActionUseCase,
    private val getNextBestConversationsUseCase: IdentityParameterSelsaVanService,
    private val performSelsaVanActionUseCase: SelsaVanActionUseCase,
    private val refreshSelsaVanUseCase: TimedSelsaVanService,
    private val contextExtensionsRouterComponent: ChatNavigator,
    private val navigationComponent: ContextInitializer
) : ExtendedLifecycleListener {

    /**
     * A passive view: the presenter makes every show or hide decision. The methods that return
     * Unit? serve as the results of expression-bodied presenter functions such as
     * onGetNextBestConversationsFailure and showPartialError.
     */
    interface InsuranceTabView {
        fun showOfferDismissedMessage()
        fun showGenericErrorSnackbar(animation: SnackbarAnimation): Unit?
        fun showConfirmationMessage()
        fun showAddProductButton()
        fun showNotice(message: String)
        fun showPaymentLoading()
        fun dismissConversationSheet(): Unit?
        fun showErrorMessage(@StringRes resId: Int): Unit?
        fun showPendingMessage()
        fun dismissVerifyIdentitySheet()
        fun hideRefreshLoading()
        fun hideSecondaryConversation(): Unit?
        fun showRefreshLoading()
        fun hideEmptyState()
        fun showFailureMessage()
        fun hidePrimaryConversation(): Unit?
        fun showRewardsToggle()
        fun showOfferPopup(offer: OfferUiModel)
        fun showOfferDetails(show: Boolean)
        fun showRewardsEntry()
        fun showEmailNotice(): Unit?
        fun showSecondaryConversation(selsaVan: SelsaVanItem): Unit?
        fun showGenericError()
        fun showNoNetworkError()
        fun hideContent()
        fun showProductsSection()
        fun showOffer(offer: OfferUiModel)
        fun hideLoading()
        fun showPoliciesShortcut()
        fun hideOffer()
        fun showLoading()
        fun showCancellationMessage()
        fun showVerifyIdentitySheet()
        fun showInfoDialog(): Unit?
        fun hidePoliciesShortcut()
        fun hideMaintenance()
        fun showPrimaryConversation(selsaVan: SelsaVanItem): Unit?
        fun hideNoNetworkError()
        fun showMoreOptions()
        fun hideGenericError()
        fun hideProductsSection()
        fun hidePartialError()
        fun showPartialErrorSnackbar(
            message: String,
            retryAction: () -> Unit,
            animation: SnackbarAnimation,
            duration: Int
        ): Unit?
        fun showMaintenance()
        fun hidePaymentLoading()
        fun showContent()
        fun dismissOfferPopup()
        fun dismissRewardsPrompt()
        fun showAppRatingPrompt()
        fun showPaperlessBanner()
        fun hidePolicyHeader()
        fun showPartialError()
        fun updateProductItems(items: List<BrandedItem>)
        fun showNoPolicies()
        fun dismissAddProductSheet()
        fun showPolicies(policies: List<PolicyWidget>)
        fun showProductItems(items: List<BrandedItem>)
    }

    /**
     * Navigation targets. openDeepLink, openLiveChat and the settings or policy openers receive
     * the presenter's injected components, because the router takes them as arguments rather than
     * holding them.
     */
    interface InsuranceTabRouter {
        fun openPolicyList(policies: List<PolicyWidget>)
        fun openFindProduct()
        fun openPolicyDetails(policyNumber: String)
        fun openDeepLink(uri: URI, navigator: ContextInitializer, chat: ChatNavigator, config: AppConfig)
        fun openLiveChat(details: LiveChatDetails, async: Boolean, destination: ChatStartDestination, chat: ChatNavigator)
        fun openInAppBrowser(uri: URI)
        fun openAddExistingPolicy(navigator: ContextInitializer)
        fun openGetQuote()
        fun openRewardsWebsite()
        fun openAuthorisationScreen(screen: Class<*>)
        fun hasPendingDeepLink(): Boolean?
        fun openRewards()
        fun openMySelviTec(policy: Policy)
        fun openPaperlessSettings(navigator: ContextInitializer)
        fun openLogin()
        fun openSunpay(uri: URI, @StringRes title: Int)
        fun openPaymentConfirmation(policyType: InsuranceType, policyNumber: String, paymentReference: String?)
        fun openPhoneDialer(url: String): Boolean
        fun openClaims(multipleActive: Boolean)
        fun openHelp()
        fun openUrl(url: URI)
        fun openStepUpScreen(screen: Class<*>)
        fun openAddProduct()
        fun openEmailClient(url: String): Boolean
        fun openPolicy(policyNumber: String, policyType: InsuranceType)
        fun openPaymentError(errorCode: ErrorCode)
        fun openProductSettings(navigator: ContextInitializer)
        fun openClaim(claimId: String)
    }

    /**
     * Set only through setPolicyList. hasPoliciesNow treats null and empty the same, and that one
     * check decides whether the shortcut shows and which snackbar animation is used.
     */
    private var policyList: List<PolicyWidget>? = null
    /**
     * Remembered by onPolicyActionClicked so that handleChatResult can open the payment
     * confirmation later. It stays null until a policy action is clicked, and until then RESULT_OK
     * does nothing.
     */
    private var policyType: InsuranceType? = null
    /**
     * Set to true when a tile with that placement is shown, and reset on resume, on refresh, or
     * when an empty tile list arrives. Offer and email-notice display read these flags so they do
     * not cover a tile that is already shown.
     */
    private var hasPrimaryConversation: Boolean = false
    private var hasSecondaryConversation: Boolean = false
    /**
     * The last email-notice value from the features call. It is kept even when a primary tile
     * blocks the notice, so restoreEmailNotice can add the notice once that tile is dismissed.
     */
    private var emailNoticeEnabled: Boolean = false
    /**
     * Kept so that showCachedOffer can show the offer again after the secondary tile that replaced
     * it goes away. It is overwritten only by the next successful offer load.
     */
    private var currentOffer: OfferUiModel? = null
    private lateinit var display: InsuranceTabView
    private lateinit var router: InsuranceTabRouter
    /**
     * Taken from the ignored errors of the latest product load. showProducts reads it to add the
     * partial-error banner.
     */
    private var hasPartialErrors: Boolean = false
    /**
     * Mutable because an email-notice item is inserted at index 0 and removed from there. Each
     * product load replaces the whole list, which drops any inserted notice item.
     */
    private var productList: MutableList<BrandedItem> = mutableListOf()
    /**
     * The raw products behind productList. showProducts builds the policy widgets from it, and
     * onMySelviTecClicked searches it for the home policy.
     */
    private var productsData: List<Product> = emptyList()
    /**
     * The label of the last loaded offer, or empty when the offer has none. It is sent with the
     * offer-dismiss analytics event.
     */
    private var offerCode: String = ""
    private var policyNumber: String = ""

    /**
     * Shared by the first load (getProducts) and by refreshProducts, so both reach the same
     * success and failure handlers.
     */
    @AutoDispose
    private val productListLoader = SingleSubscriber<ModelErrorComposite<List<Product>>>(
        ::onProductListSuccess,
        ::onProductListFailure
    )

    /**
     * On failure this falls back to showProducts, so the products still render, but without the
     * paperless banner, email notice or notice message.
     */
    @AutoDispose
    private val featuresLoader = SingleSubscriber<InsuranceFeatures>(
        ::getInsuranceFeaturesSuccess,
        { showProducts() }
    )

    @AutoDispose
    private val assuranceStateLoader = SingleSubscriber<AssuranceState>(
        ::getAssuranceStateSuccess,
        ::getAssuranceStateError
    )

    /**
     * Errors are ignored: the offer simply does not appear. The loading indicator is still hidden,
     * by the doAfterTerminate set in loadOffer.
     */
    @AutoDispose
    private val offerLoader = SingleSubscriber<Offer>(
        ::onGetOfferSuccess,
        {}
    )

    /**
     * The success callback is empty because success is handled in doOnSuccess inside
     * checkAppDisabledFeatures, where the caller's onEnabled action is in scope.
     */
    @AutoDispose
    private val appDisabledFeaturesLoader = SingleSubscriber<List<FeatureArea>>(
        {},
        ::onGetAppDisabledFeatureError
    )

    @AutoDispose
    private val paymentContextLoader = SingleSubscriber<Action>(
        ::onSunpayContextSuccess,
        ::onSunpayContextFailure
    )

    /**
     * Used by the resume path. The refresh path uses the next loader, which has the same
     * callbacks.
     */
    @AutoDispose
    private val nextBestConversationsLoader = SingleSubscriber<NextBestConversations>(
        ::onGetNextBestConversationsSuccess,
        ::onGetNextBestConversationsFailure
    )

    @AutoDispose
    private val refreshedNextBestConversationsLoader = SingleSubscriber<NextBestConversations>(
        ::onGetNextBestConversationsSuccess,
        ::onGetNextBestConversationsFailure
    )

    /**
     * Completion and errors of a tile action are both ignored.
     */
    @AutoDispose
    private val selsaVanActionLoader = CompletableSubscriber(
        {},
        {}
    )

    /**
     * The tab screen's pageName serves as the identifier for the request.
     */
    private fun loadNextBestConversations() {
        nextBestConversationsLoader.subscribe(
            getNextBestConversationsUseCase.getNextBestConversations(
                InsuranceTabAnalyticsEvents.INSURANCE_TAB_SCREEN.pageName
            )
        )
    }

    /**
     * Hides the competing states before showing the generic error. Content and the products
     * section are left as they are.
     */
    private fun showGenericErrorState() {
        display.hidePoliciesShortcut()
        display.hideMaintenance()
        display.hideEmptyState()
        display.hidePolicyHeader()
        display.hideNoNetworkError()
        display.showGenericError()
    }

    /**
     * Both branches end by hiding the loading indicator. When an offer is available, this happens
     * only after the offer request ends, whether it succeeds or fails, so one spinner covers both
     * the products and the offer.
     */
    private fun loadOffer() {
        if (isInsuranceOfferAvailableUseCase.isInsuranceOfferAvailable()) {
            offerLoader.subscribe(
                getOfferUseCase.getOffer(TargetPage.INSURANCE)
                    .doAfterTerminate { display.hideLoading() }
            )
        } else {
            display.hideLoading()
        }
    }

    // The login screen opens after the soft logout completes or fails.
    private fun softLogout(): Disposable =
        softLogoutUseCase.softLogout()
            .doOnComplete { router.openLogin() }
            .subscribe({}, { router.openLogin() })

    /**
     * Loading is shown on subscribe. It is hidden later by showProducts or loadOffer, or by
     * onProductListFailure.
     */
    private fun getProducts() {
        productListLoader.subscribe(
            getInsuranceProductsUseCase.sortedProducts
                .doOnSubscribe { display.showLoading() }
        )
    }

    /**
     * The payment spinner covers the whole request. On success, onSunpayContextSuccess opens the
     * returned action URL.
     */
    private fun getDraraLinAction(policyItem: PolicyItem) {
        paymentContextLoader.subscribe(
            getDraraLinActionUseCase.fetchPaymentUrl(createMissedPayment(policyItem))
                .doOnSubscribe { display.showPaymentLoading() }
                .doAfterTerminate { display.hidePaymentLoading() }
        )
    }

    /**
     * The empty branch hides the loading indicator itself. The non-empty branch leaves that to
     * loadOffer. The partial-error banner is added after either branch, so for example three
     * products with one ignored error show the items, load the offer and show the banner.
     */
    private fun showProducts() {
        if (productList.isEmpty()) {
            display.hideProductsSection()
            display.hideLoading()
            display.hidePolicyHeader()
            display.hidePartialError()
            display.showPolicies(emptyList())
            display.showNoPolicies()
            if (config.newRewardsScreenFlag) {
                display.showRewardsEntry()
            }
        } else {
            display.hidePartialError()
            display.hideEmptyState()
            display.showProductItems(productList)
            display.showPolicies(toPolicyWidgets(productsData))
            display.showProductsSection()
            display.showAddProductButton()
            showRewardsToggleIfEnabled()
            loadOffer()
        }
        if (hasPartialErrors) {
            display.showPartialError()
        }
    }

    /**
     * The arguments are positional, so their order must match the InsuranceFeaturesUiModel
     * constructor.
     */
    private fun toUiModel(features: InsuranceFeatures): InsuranceFeaturesUiModel =
        InsuranceFeaturesUiModel(
            features.incompletePolicyInformation,
            features.partialErrorMessage,
            features.shouldShowEmailNoticeDistributionPrompt
        )

    /**
     * Both the app config flag and the resource boolean must be true.
     */
    private fun showRewardsToggleIfEnabled() {
        if (config.mySelviTecToggleFlag &&
            resourceResolverComponent.getBoolean(R.bool.my_home_rewards_enabled)
        ) {
            display.showRewardsToggle()
        }
    }

    /**
     * With iprFlag set, the restriction check is skipped. Otherwise the restrictions for the two
     * labels decide: an empty list opens add product, and a non-empty list opens the authorisation
     * screen that AuthorisationRedirectResolver picks. Both branches return Unit, so the elvis
     * runs only when the lookup returns null, and then the generic error state shows.
     */
    private fun openAddProductIfAuthorised() {
        if (config.iprFlag) {
            router.openAddProduct()
        } else {
            getMissingAuthorisationActionsUseCase.getMergedFeatureRestrictions("My Product", "Add product")
                ?.let { missingActions ->
                    if (missingActions.isEmpty()) {
                        router.openAddProduct()
                    } else {
                        router.openAuthorisationScreen(AuthorisationRedirectResolver.resolveAuthorisationActivity(missingActions))
                    }
                }
                ?: showGenericErrorState()
        }
    }

    /**
     * Hides both indicators because either the first load or a refresh may have started this
     * check. An expired session logs the user out, and any error not listed here is treated as
     * maintenance.
     */
    private fun onGetAppDisabledFeatureError(throwable: Throwable) {
        display.hideLoading()
        display.hideRefreshLoading()
        when (throwable) {
            is NoNetworkException -> showNoNetworkState()
            is RequestTimeoutException -> showGenericErrorState()
            is SessionExpiredException -> softLogout()
            else -> showMaintenanceState()
        }
    }

    /**
     * If INSURANCE is in the list, onEnabled never runs. Otherwise onEnabled runs first, and then
     * maintenance is hidden and content shown.
     */
    private fun onGetAppDisabledFeatureSuccess(disabledFeatures: List<FeatureArea>, onEnabled: () -> Unit) {
        if (disabledFeatures.contains(FeatureArea.INSURANCE)) {
            showMaintenanceState()
        } else {
            onEnabled()
            display.hideMaintenance()
            display.showContent()
        }
    }

    /**
     * No network shows the error view. A timeout only publishes analytics and leaves the tiles as
     * they were. Every other error also hides both tiles.
     */
    private fun onGetNextBestConversationsFailure(throwable: Throwable): Unit? =
        when (throwable) {
            is NoNetworkException -> {
                publishAnalyticsUseCase.publish(
                    InsuranceTabAnalyticsEvents.INSURANCE_TAB_OFFER.addNoNetworkError()
                )
                display.showNoNetworkError()
            }
            is RequestTimeoutException -> {
                publishAnalyticsUseCase.publish(
                    InsuranceTabAnalyticsEvents.INSURANCE_TAB_OFFER.addTimeoutError()
                )
            }
            else -> {
                publishAnalyticsUseCase.publish(
                    InsuranceTabAnalyticsEvents.INSURANCE_TAB_OFFER.addGenericError()
                )
                display.hidePrimaryConversation()
                display.hideSecondaryConversation()
            }
        }

    /**
     * The flags are not reset here; callers reset them before the request. The tracking id comes
     * from the first converted item only.
     */
    private fun onGetNextBestConversationsSuccess(nextBestConversations: NextBestConversations): Unit? {
        return if (nextBestConversations.selsaVanList.isNotEmpty()) {
            val trackingId = toSelsaVanItems(nextBestConversations.selsaVanList)[0].resultContext?.interactionId
            nextBestConversations.trackingContext?.let { analytics ->
                publishAnalyticsUseCase.publish(
                    InsuranceTabAnalyticsEvents.buildSelsaVanPageAnalyticsEvent(
                        analytics.nextBestConversationsSummary,
                        analytics.nextBestConversationsErrors,
                        trackingId
                    )
                )
            }
            // Primary conversations take the email notice's place, the others take the offer's
            for (selsaVan in toSelsaVanItems(nextBestConversations.selsaVanList)) {
                // Above-placement tiles count as primary. Every other tile is secondary and hides
                // the offer. For example, a single above-placement tile sets only
                // hasPrimaryConversation, so the email notice is kept back and the cached offer is
                // shown again.
                if (selsaVan.isPlacementAbove) {
                    hasPrimaryConversation = true
                    display.showPrimaryConversation(selsaVan)
                    continue
                }
                hasSecondaryConversation = true
                display.hideOffer()
                display.showSecondaryConversation(selsaVan)
            }
            restoreEmailNotice(hasPrimaryConversation)
            showCachedOffer(hasSecondaryConversation)
        } else {
            nextBestConversations.trackingContext?.let { analytics ->
                publishAnalyticsUseCase.publish(
                    InsuranceTabAnalyticsEvents.buildSelsaVanPageAnalyticsEvent(
                        analytics.nextBestConversationsSummary,
                        analytics.nextBestConversationsErrors
                    )
                )
            }
            // An empty list clears both flags and both tile areas.
            hasPrimaryConversation = false
            hasSecondaryConversation = false
            display.hidePrimaryConversation()
            display.hideSecondaryConversation()
        }
    }

    /**
     * The popup depends only on the disclaimer, so it can appear even while a secondary tile hides
     * the inline offer.
     */
    private fun onGetOfferSuccess(offer: Offer) {
        offerCode = offer.itemLabel ?: ""
        val offerUiModel = mapOffer(offer)
        currentOffer = offerUiModel
        if (!hasSecondaryConversation) {
            display.showOffer(offerUiModel)
        }
        if (offer.disclaimer != null) {
            display.showOfferPopup(offerUiModel)
        }
    }

    /**
     * Clears the maintenance, empty and generic-error states so that only the no-network view
     * stays.
     */
    private fun showNoNetworkState() {
        display.hideMaintenance()
        display.hidePoliciesShortcut()
        display.hideGenericError()
        display.hideEmptyState()
        display.hidePolicyHeader()
        display.showNoNetworkError()
    }

    /**
     * Unlike the error states, maintenance also hides content and the products section.
     */
    private fun showMaintenanceState() {
        display.showMaintenance()
        display.hidePoliciesShortcut()
        display.hideContent()
        display.hideProductsSection()
        display.hidePartialError()
    }

    /**
     * Only no-network gets its own view here. Every other failure, including an expired session,
     * shows the generic error.
     */
    private fun onProductListFailure(throwable: Throwable) {
        display.hideLoading()
        if (throwable is NoNetworkException) {
            showNoNetworkState()
        } else {
            showGenericErrorState()
        }
    }

    // Runs onEnabled unless insurance is disabled for scheduled maintenance
    private fun checkAppDisabledFeatures(onEnabled: () -> Unit, onLoading: () -> Unit) {
        // When the flag is off, onEnabled runs at once, onLoading is never called, and maintenance
        // and content visibility are left as they were.
        if (config.scheduleMaintenanceUpliftFlag) {
            appDisabledFeaturesLoader.subscribe(
                getAppDisabledFeaturesUseCase.getDisabledFeatures(FeatureArea.INSURANCE)
                    .doOnSubscribe { onLoading() }
                    .doOnSuccess {
                        // Both indicators are hidden before onEnabled runs, and onEnabled may then
                        // show its own indicator on subscribe.
                        display.hideLoading()
                        display.hideRefreshLoading()
                        onGetAppDisabledFeatureSuccess(it, onEnabled)
                    }
            )
        } else {
            onEnabled()
        }
    }

    // Products are stored here but rendered once the features call ends, so the list appears
    // after that call. If the features call fails, the products are rendered without the
    // features. Any entry in errors marks the load as
    // partial, and showProducts then adds the partial-error banner.
    private fun onProductListSuccess(products: ModelErrorComposite<List<Product>>) {
        // Replacing the list drops any email-notice item. getInsuranceFeaturesSuccess may add it
        // again.
        productList = toDisplayModels(products.model).toMutableList()
        productsData = products.model
        hasPartialErrors = products.ignoredErrors.isNotEmpty()
        featuresLoader.subscribe(getInsuranceFeaturesUseCase.insuranceProductSummaries)
    }

    /**
     * The error message is chosen only by whether the failure is a network error.
     */
    private fun onSunpayContextFailure(throwable: Throwable): Unit? =
        if (throwable is NoNetworkException) {
            display.showErrorMessage(R.string.payment_no_network_error)
        } else {
            display.showErrorMessage(R.string.payment_generic_error)
        }

    /**
     * Only NOT_VERIFIED and VERIFIED act. For NOT_VERIFIED, the sheet is dismissed first and then
     * shown again. Any other level does nothing.
     */
    private fun getAssuranceStateSuccess(assuranceState: AssuranceState) {
        when (assuranceState.assuranceLevel) {
            VerificationStatus.NOT_VERIFIED -> {
                display.dismissVerifyIdentitySheet()
                display.showVerifyIdentitySheet()
            }
            VerificationStatus.VERIFIED -> openAddProductIfAuthorised()
            else -> Unit
        }
    }

    private fun getInsuranceFeaturesSuccess(features: InsuranceFeatures) {
        // Runs before the email-notice item is inserted, so the list is drawn first and the notice
        // goes in at index 0 afterwards.
        showProducts()
        val uiModel = toUiModel(features)
        if (uiModel.showPaperlessBanner) {
            display.showPaperlessBanner()
        }
        emailNoticeEnabled = uiModel.showEmailNotice
        // A primary tile that is already shown keeps the notice out. emailNoticeEnabled is stored
        // anyway for later use by restoreEmailNotice.
        if (uiModel.showEmailNotice && !hasPrimaryConversation) {
            display.showEmailNotice()
            addEmailNoticeItem()
        }
        uiModel.noticeMessage?.let { display.showNotice(it) }
    }

    // My Home Rewards opens on the home policy the tab shows.
    fun onMySelviTecClicked() {
        display.dismissRewardsPrompt()
        // Opens the first Policy of type HOME. If there is none, nothing opens, but the prompt has
        // already been dismissed.
        productsData.filterIsInstance<Policy>().firstOrNull { it.getInsuranceType() == InsuranceType.HOME }
            ?.let { router.openMySelviTec(it) }
    }

    fun onRewardsClicked() {
        display.dismissRewardsPrompt()
        // A resource boolean chooses between the in-app rewards screen and the website.
        if (resourceResolverComponent.getBoolean(R.bool.rewards_screen_enabled)) {
            router.openRewards()
        } else {
            router.openRewardsWebsite()
        }
    }

    /**
     * actionType and actionValue default to null. The result goes to selsaVanActionLoader, which
     * ignores it.
     */
    fun performSelsaVanAction(
        selsaVan: SelsaVanItem,
        actionType: String? = null,
        actionValue: String? = null
    ) {
        selsaVanActionLoader.subscribe(
            performSelsaVanActionUseCase.performAction(
                toSelsaVan(
                    InsuranceTabAnalyticsEvents.INSURANCE_TAB_SCREEN.pageName,
                    selsaVan,
                    actionType,
                    actionValue
                )
            )
        )
    }

    /**
     * Must be called before onResume or any other method, since display and router are lateinit.
     */
    fun attach(display: InsuranceTabView, router: InsuranceTabRouter) {
        this.display = display
        this.router = router
    }

    /**
     * A null tile publishes nothing and returns null.
     */
    fun trackSelsaVan(selsaVan: SelsaVanItem?): Unit? =
        selsaVan?.let {
            publishAnalyticsUseCase.publish(
                InsuranceTabAnalyticsEvents.createInsuranceTabSelsaVanEvent(
                    it.resultContext?.interactionId,
                    it.titleText
                )
            )
        }

    /**
     * Tiles and flags are always cleared, but they reload only when both the flag and the resource
     * boolean allow it. The reload uses getNextBestConversations2 through the separate refresh
     * loader.
     */
    fun refreshNextBestConversations() {
        hasPrimaryConversation = false
        hasSecondaryConversation = false
        display.hidePrimaryConversation()
        display.hideSecondaryConversation()
        if (config.selsaVanFlag &&
            resourceResolverComponent.getBoolean(R.bool.next_best_conversation_enabled)
        ) {
            refreshedNextBestConversationsLoader.subscribe(
                refreshSelsaVanUseCase.getNextBestConversations2(
                    InsuranceTabAnalyticsEvents.INSURANCE_TAB_SCREEN.pageName
                )
            )
        }
    }

    /**
     * The order of the checks matters: marketplace URIs are tested first, and anything that is not
     * tel or mailto goes to openUrl. A null uri returns null without navigating.
     */
    fun openUri(uri: URI?): Any? =
        uri?.let {
            when {
                it.isMarketplaceUri() -> router.openDeepLink(
                    it,
                    navigationComponent,
                    contextExtensionsRouterComponent,
                    config
                )
                it.isTelUri() -> router.openPhoneDialer(it.toString())
                it.isMailtoUri() -> router.openEmailClient(it.toString())
                else -> router.openUrl(it)
            }
        }

    /**
     * Uses the refresh indicator instead of the full loading view, but feeds the same
     * productListLoader. The indicator is shown both as onLoading and on subscribe, and hidden on
     * terminate.
     */
    fun refreshProducts() {
        checkAppDisabledFeatures(
            {
                productListLoader.subscribe(
                    refreshInsuranceProductsUseCase.loadInsuranceProducts()
                        .doOnSubscribe { display.showRefreshLoading() }
                        .doOnTerminate { display.hideRefreshLoading() }
                )
            },
            display::showRefreshLoading
        )
    }

    /**
     * Only request code 1 is handled, and any result code not listed is ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == 1) {
            when (resultCode) {
                101 -> display.showConfirmationMessage()
                102 -> display.showCancellationMessage()
                103 -> display.showPendingMessage()
                104 -> display.showFailureMessage()
            }
        }
    }

    /**
     * The dismissed tile is gone, so false is passed. A primary dismissal may bring back the email
     * notice, and a secondary one may bring back the cached offer. The flags themselves are not
     * cleared.
     */
    fun onConversationDismissed(isPrimary: Boolean): Unit? =
        if (isPrimary) restoreEmailNotice(false) else showCachedOffer(false)

    fun onAddProductClicked() {
        display.dismissAddProductSheet()
        // The add-product flow continues in getAssuranceStateSuccess or getAssuranceStateError.
        loadAssuranceState()
    }

    /**
     * Does nothing when no offer has loaded yet, or when a secondary tile is still shown.
     */
    fun showCachedOffer(secondaryConversationShown: Boolean): Unit? =
        currentOffer?.let { offer ->
            if (!secondaryConversationShown) {
                display.showOffer(offer)
            }
        }

    /**
     * A null action or URL still dismisses the sheet, but then navigates nowhere.
     */
    fun onConversationActionClicked(action: ConversationAction?) {
        display.dismissConversationSheet()
        openUri(action?.url?.toUri())
    }

    fun updatePoliciesShortcut() {
        // Large screens never show the shortcut, even when there are policies.
        if (hasPoliciesNow() && !resourceResolverComponent.getBoolean(R.bool.is_large_screen)) {
            display.showPoliciesShortcut()
        } else {
            display.hidePoliciesShortcut()
        }
    }

    fun onManageProductsClicked() {
        display.dismissAddProductSheet()
        router.openProductSettings(navigationComponent)
    }

    fun restoreEmailNotice(primaryConversationShown: Boolean) {
        // The none check stops duplicates. For example, with the notice enabled, no primary tile
        // and no notice item in the list, the item goes in at index 0 and the list is pushed
        // again.
        if (emailNoticeEnabled && !primaryConversationShown && productList.none { it is EmailNoticeItem }) {
            display.showEmailNotice()
            productList.add(0, EmailNoticeItem())
            display.updateProductItems(productList)
        }
    }

    fun openPaperless() {
        router.openPaperlessSettings(navigationComponent)
        publishAnalyticsUseCase.publish(InsuranceTabAnalyticsEvents.POLICY_SWITCH_TO_PAPERLESS)
    }

    fun openUrl(url: URI) {
        router.openUrl(url)
    }

    /**
     * Routes the same way as openPolicyChoice, but first dismisses both sheets.
     */
    fun onAddPolicyOptionSelected(isNewQuote: Boolean) {
        display.dismissAddProductSheet()
        display.dismissVerifyIdentitySheet()
        if (isNewQuote) {
            router.openGetQuote()
        } else {
            router.openAddExistingPolicy(navigationComponent)
        }
    }

    fun openPolicyChoice(isNewQuote: Boolean) {
        if (isNewQuote) {
            router.openGetQuote()
        } else {
            router.openAddExistingPolicy(navigationComponent)
        }
    }

    fun dismissOffer() {
        // Scheduling the next available date is what isInsuranceOfferAvailable checks in later
        // calls to loadOffer.
        setInsuranceOfferAvailableDateUseCase.scheduleNextInsuranceOffer()
        display.dismissOfferPopup()
        display.hideOffer()
        display.showOfferDismissedMessage()
        publishAnalyticsUseCase.publish(
            InsuranceTabAnalyticsEvents.createInsuranceTabOfferDismiss(offerCode)
        )
    }

    /**
     * POP_UP animation when policies are listed, DEFAULT otherwise. Both use SNACKBAR_DURATION.
     */
    fun showPartialError(partialError: String, retryAction: () -> Unit): Unit? =
        if (hasPoliciesNow()) {
            display.showPartialErrorSnackbar(partialError, retryAction, SnackbarAnimation.POP_UP, SNACKBAR_DURATION)
        } else {
            display.showPartialErrorSnackbar(partialError, retryAction, SnackbarAnimation.DEFAULT, SNACKBAR_DURATION)
        }

    /**
     * Uses the same animation rule as showPartialError.
     */
    fun showGenericError(): Unit? =
        if (hasPoliciesNow()) {
            display.showGenericErrorSnackbar(SnackbarAnimation.POP_UP)
        } else {
            display.showGenericErrorSnackbar(SnackbarAnimation.DEFAULT)
        }

    fun openPolicy(policyNumber: String) {
        router.openPolicyDetails(policyNumber)
    }

    fun onPolicyActionClicked(policyItem: PolicyItem) {
        // Stored before the action runs, so that a later handleChatResult can use this policy.
        policyType = policyItem.product
        policyNumber = policyItem.policyNumber
        // A policy with no detail does nothing, and a URL action with no url does nothing.
        policyItem.detail?.let { action ->
            when (action.outcome) {
                PolicyActionType.URL -> action.url?.let { router.openInAppBrowser(it.toUri()) }
                // The router's asynchronous argument is the inverse of asyncChatFlag.
                PolicyActionType.LIVE_CHAT -> router.openLiveChat(
                    LiveChatDetails(
                        LiveChatType.CHAT_REQUEST,
                        parseBrand(policyItem.brandName ?: ""),
                        "Policy",
                        policyItem.policyNumber
                    ),
                    !config.asyncChatFlag,
                    ChatStartDestination.CHATBOT,
                    contextExtensionsRouterComponent
                )
                PolicyActionType.PAY_NOW -> getDraraLinAction(policyItem)
            }
        }
    }

    fun openStepUp(stepUpScreen: Class<*>) {
        router.openStepUpScreen(stepUpScreen)
    }

    fun openClaim(claimId: String) {
        // Analytics are published before navigating, as in openClaimsBanner.
        publishAnalyticsUseCase.publish(ClaimsBannerAnalyticsEvents.CLAIMS_BANNER_SINGLE_ACTIVE)
        router.openClaim(claimId)
    }

    fun openClaimsBanner(multipleActive: Boolean) {
        publishAnalyticsUseCase.publish(
            if (multipleActive) {
                ClaimsBannerAnalyticsEvents.CLAIMS_BANNER_MULTIPLE_ACTIVE
            } else {
                ClaimsBannerAnalyticsEvents.CLAIMS_BANNER_SUBMITTED
            }
        )
        router.openClaims(multipleActive)
    }

    /**
     * Clears the partial error and resets the tiles on every resume, reloading the tiles only when
     * enabled. Products then reload through the maintenance check, and analytics and the context
     * change are sent on every resume.
     */
    override fun onResume() {
        display.hidePartialError()
        if (config.selsaVanFlag &&
            resourceResolverComponent.getBoolean(R.bool.next_best_conversation_enabled)
        ) {
            hasPrimaryConversation = false
            hasSecondaryConversation = false
            display.hidePrimaryConversation()
            display.hideSecondaryConversation()
            loadNextBestConversations()
        } else {
            display.hidePrimaryConversation()
            display.hideSecondaryConversation()
        }
        checkAppDisabledFeatures(::getProducts, display::showLoading)
        publishAnalyticsUseCase.publish(InsuranceTabAnalyticsEvents.INSURANCE_TAB_SCREEN)
        meltaTecChangeContextUseCase.changeContext(BioCatchContext.APP_INSURANCE)
    }

    fun showOfferVisibility(show: Boolean) {
        display.showOfferDetails(show)
        publishAnalyticsUseCase.publish(InsuranceTabAnalyticsEvents.INSURANCE_TAB_OFFER)
    }

    /**
     * Routes to the router's openPolicy with the given number and type.
     */
    fun openDraraLin(policyNumber: String, policyType: InsuranceType) {
        router.openPolicy(policyNumber, policyType)
    }

    fun setPolicyList(policyList: List<PolicyWidget>) {
        // Every new list updates the shortcut at once.
        this.policyList = policyList
        updatePoliciesShortcut()
    }

    // The dismissal use case is always called. The list is changed and pushed to the view only
    // when its first item is an EmailNoticeItem.
    fun dismissEmailNotice() {
        dismissEmailNoticeDistributionUseCase.dismissEmailNotice()
        val first = productList.firstOrNull()
        if (first is EmailNoticeItem) {
            productList.remove(first)
            display.updateProductItems(productList)
        }
    }

    fun handleChatResult(resultCode: Int, paymentReference: String?) {
        when (resultCode) {
            // Uses the number and type saved by the last onPolicyActionClicked. With no policy
            // type saved, nothing opens. Result codes not listed are ignored.
            RESULT_OK -> policyType?.let { policyType ->
                router.openPaymentConfirmation(policyType, policyNumber, paymentReference)
            }
            RESULT_GENERIC_ERROR -> router.openPaymentError(ErrorCode.GENERIC_ERROR)
            RESULT_NO_NETWORK_ERROR -> router.openPaymentError(ErrorCode.NO_NETWORK_ERROR)
        }
    }

    /**
     * Same path as onResume's product load, without reloading the tiles.
     */
    fun retry() {
        display.hidePartialError()
        checkAppDisabledFeatures(::getProducts, display::showLoading)
    }

    private fun hasPoliciesNow(): Boolean = !policyList.isNullOrEmpty()

    private fun loadAssuranceState() {
        assuranceStateLoader.subscribe(getAssuranceStateUseCase.getAssuranceState())
    }

    private fun addEmailNoticeItem() {
        productList.add(0, EmailNoticeItem())
    }

    /**
     * A failed assurance lookup goes straight to the authorisation check, so the verify sheet is
     * never shown in that case.
     */
    private fun getAssuranceStateError(throwable: Throwable) {
        openAddProductIfAuthorised()
    }

    /**
     * The payment screen title is fixed, and the URL comes from the returned action.
     */
    private fun onSunpayContextSuccess(action: Action) {
        router.openSunpay(action.url, R.string.payment_title)
    }

    fun openFindProduct() {
        router.openFindProduct()
    }

    fun dismissConversationSheet() {
        display.dismissConversationSheet()
    }

    fun publishNbcEventWithIds(tileName: String?, externalId: String?) {
        publishAnalyticsUseCase.publish(
            InsuranceTabAnalyticsEvents.createInsuranceTabSelsaVanEvent(tileName, externalId)
        )
    }

    fun showInfoDialog() {
        display.showInfoDialog()
    }

    fun checkAssuranceState() {
        loadAssuranceState()
    }

    /**
     * Passes on the router's nullable answer unchanged.
     */
    fun hasPendingDeepLink(): Boolean? = router.hasPendingDeepLink()

    fun onVerificationCompleted() {
        checkAssuranceState()
    }

    fun onRatingEligibilityChecked(eligible: Boolean) {
        if (eligible) {
            display.showAppRatingPrompt()
        }
    }

    fun showMoreOptions() {
        display.showMoreOptions()
    }

    fun openUrlIfPresent(uri: URI?) {
        if (uri != null) {
            router.openUrl(uri)
        }
    }

    fun openHelp() {
        router.openHelp()
    }

    fun openPolicyList() {
        // Precondition: setPolicyList must have run first, because the !! throws while policyList
        // is null.
        router.openPolicyList(policyList!!)
    }

    fun handleResultCode(requestCode: Int) {
        // Only RESULT_RELOAD_REQUIRED (601) starts a refresh; any other value is ignored.
        if (requestCode == RESULT_RELOAD_REQUIRED) {
            refreshProducts()
        }
    }

    /**
     * RESULT_OK, RESULT_GENERIC_ERROR and RESULT_NO_NETWORK_ERROR are matched in handleChatResult,
     * and RESULT_RELOAD_REQUIRED in handleResultCode. SNACKBAR_DURATION is the duration argument
     * for partial-error snackbars.
     */
    private companion object {
        const val RESULT_OK = -1
        const val RESULT_GENERIC_ERROR = 100
        const val RESULT_NO_NETWORK_ERROR = 101
        const val RESULT_RELOAD_REQUIRED = 601
        const val SNACKBAR_DURATION = 8000
    }
}
