/*
 * Shows one motor or home policy and routes its actions. loadPolicy stores the number and type,
 * and fetchPolicy reads the policy through the motor loader or the home use case. showPolicy then
 * fills the view with dates, status, action, premium, contact details and covers. The last policy
 * loaded is kept in policy, and the handlers read it and do nothing while it is null. Two
 * disposables track the policy request and the renewal payment URL request. Each is disposed
 * before a new request replaces it, and both are disposed on onStop.
 */
package app.creditcard.addproduct

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import actiontype.ActionType
import app.banking.Policy2
import app.banking.ProductInfo
import app.claim.summary.PolicySummary
import app.error.NetworkFailure
import app.error.StringResourceFailure
import app.insurance.HomeCoverDescriptionFormatter
import app.insurance.InsurancePolicyUseCase
import app.insurance.ListedDriversChecker
import app.insurance.MotorPolicyChecker
import app.insurance.MotorPolicyLoader
import app.insurance.PolicyActionChooser
import app.insurance.SunpayPaymentUrlProvider
import app.insurance.model.CoverDetails
import app.insurance.model.PolicyBannerViewModel
import app.insurance.model.PolicyProduct
import app.insurance.model.RiskSummary
import app.insurance.model.UpdateCover
import app.insurance.model.VehicleDetails
import app.insurance.model.addCoverItem
import app.product.mapping.buildCarUpdates
import app.product.mapping.buildContactDetailsUpdate
import app.product.mapping.buildHomeCoverUpdates
import app.product.mapping.buildPaymentUpdate
import app.product.mapping.buildPolicySummary
import app.product.mapping.buildRiskItem
import app.product.mapping.formatDayMonth
import app.product.mapping.formatTime
import app.product.mapping.formatYear
import app.product.mapping.getBrandBadge
import app.product.mapping.getProductBanner
import app.product.mapping.getProductIcon
import app.product.mapping.mapStatusToBanner
import app.product.mapping.toTitleCase
import app.res.AppLayouts
import app.res.ResourceIds
import app.res.StringResources
import app.util.formatDollars
import app.vault.DocumentLoader
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import au.com.mivozo.marketplace.base.domain.analytics.PolicyAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.presentation.chat.model.ChatStartDestination
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatDetails
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatType
import brand.Brand
import brand.displayName
import chat.navigation.ChatNavigator
import draralin.createPayment
import io.reactivex.rxjava3.disposables.Disposable
import java.net.URI
import policy.InsuranceType
import policy.PaymentMethod
import policy.PaymentReason
import policy.PolicyStatus
import policy.PolicyType
import result.ErrorCode

/**
 * Drives the motor and home policy details screen: loads the policy by number and type, shows it,
 * and routes its quick actions, covers and photos. attachView must run before loadPolicy.
 */
class PolicyDetailsPresenter2(
    private val getMotorPolicyUseCase: MotorPolicyLoader,
    private val getHomePolicyUseCase: InsurancePolicyUseCase,
    private val getPolicyActionUseCase: PolicyActionChooser,
    private val canDisplayListedDriversUseCase: MotorPolicyChecker,
    private val canUpdateListedDriversUseCase: ListedDriversChecker,
    private val getHomeCoverSumInsuredUseCase: HomeCoverDescriptionFormatter,
    private val getDocumentUseCase: DocumentLoader,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig,
    private val chatNavigator: ChatNavigator,
    private val getSunpayPaymentUrlUseCase: SunpayPaymentUrlProvider
) : LifecycleListener {

    /**
     * Both lateinit: a handler or result that arrives before attachView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: PolicyDetailsView
    private lateinit var router: PolicyDetailsRouter
    /**
     * Null until loadPolicy gives a number; fetchPolicy then does nothing.
     */
    private var policyNumber: String? = null
    /**
     * Set only by loadPolicy; the branches on it in showPolicy, the photo handlers and the claim
     * and document actions throw if they run before it.
     */
    private lateinit var policyType: InsuranceType
    /**
     * The last policy that loaded successfully; a failed reload leaves the earlier one here for
     * the handlers.
     */
    private var policy: Policy2? = null
    /**
     * Set on the first successful load and never reset, so reloads do not publish the page event
     * again.
     */
    private var analyticsPublished = false
    /**
     * Starting from an already-disposed Disposable lets the first dispose() run with no null
     * check.
     */
    private var disposable: Disposable = Disposable.disposed()
    private var paymentDisposable: Disposable = Disposable.disposed()

    fun attachView(view: PolicyDetailsView, router: PolicyDetailsRouter) {
        this.view = view
        this.router = router
    }

    /**
     * Picks the async chat layout id when the app's async chat flag is on.
     */
    fun getChatTitleResId(): Int =
        if (configuration.asyncChatFlag) AppLayouts.ASYNC_CHAT_LAYOUT else AppLayouts.DEFAULT_LAYOUT

    fun loadPolicy(policyNumber: String?, policyType: InsuranceType) {
        // Kept so retries and result handlers can read the same policy again without the caller.
        this.policyNumber = policyNumber
        this.policyType = policyType
        fetchPolicy()
    }

    /** A home, or any other non-motor, policy is read through the home policy use case. */
    private fun fetchPolicy() {
        // Without a number nothing is requested and the loading and error views stay as they are.
        val number = policyNumber ?: return
        // Disposing the earlier request first means a late result from it cannot overwrite the new
        // one.
        disposable.dispose()
        val request = if (policyType == InsuranceType.MOTOR) {
            getMotorPolicyUseCase.loadMotorPolicy(number)
        } else {
            getHomePolicyUseCase.getInsurancePolicy(number)
        }
        // doOnSubscribe shows the content and clears error views as the request starts; doFinally
        // hides loading on success, on error and on dispose.
        disposable = request
            .doOnSubscribe {
                view.showContent()
                view.hideErrorViews()
            }
            .doFinally { view.hideLoading() }
            .subscribe(::showPolicy, ::showLoadError)
    }

    private fun showLoadError(error: Throwable) {
        // The old error state is cleared first, then one message is chosen; any error other than
        // the two listed gets the generic error.
        view.hideErrorState()
        when (error) {
            is StringResourceFailure -> view.showErrorTitle(error.messageRes)
            is NetworkFailure -> view.showNetworkErrorDialog()
            else -> view.showGenericError()
        }
    }

    private fun showPolicy(policy: Policy2) {
        this.policy = policy
        // The flag is set before publishing, so the event goes out once per presenter.
        if (!analyticsPublished) {
            analyticsPublished = true
            publishAnalyticsUseCase.publish(PolicyAnalyticsEvents.buildPolicyDetailsPageAnalyticsEvent(
                policy.brand.displayName, policy.description, policy.policyNumber))
        }
        view.hidePolicyDetailsSkeleton()
        view.showDateSection()
        view.showPolicyIcon(getProductIcon(policy.productType), getBrandBadge(policy.brand),
            toTitleCase(policy.description), policy.policyNumber)
        // The expiry date supplies three parts: day and month, year, and time of day.
        val end = policy.termExpiryDate
        view.showPolicyDates(formatDayMonth(policy.termStartDate), formatYear(policy.termStartDate),
            formatDayMonth(end), formatYear(end), formatTime(end))
        showStatus(policy.status)
        showAction(policy)
        showPremium(policy.premium2)
        showPersonalDetails(policy.personalDetails)
        // e.g. ["Multi policy", "No claims"] shows "Multi policy, No claims"; an empty list leaves
        // the discounts view untouched.
        if (policy.discounts.isNotEmpty()) {
            view.showDiscounts(policy.discounts.joinToString(separator = ", "))
        }
        // Each car update becomes a CoverDetails; note is the asset's saved image path (null
        // without a document), and a card is expanded unless its actions are hidden.
        if (policyType == InsuranceType.MOTOR) {
            view.showMotorCovers(buildCarUpdates(policy, canDisplayListedDriversUseCase, canUpdateListedDriversUseCase)
                .map { car ->
                    CoverDetails(coverType = car.description, description = car.carDescription,
                        subtitle = car.registrationNumber, iconRes = car.status, titleRes = car.statusDescription,
                        sortOrder = car.superIndex, quantity = car.subIndex, assetId = car.assetId,
                        note = getDocumentUseCase.getDocument(car.assetId)?.imagePath,
                        expanded = !car.hideActions, risk = car.listedDriversUpdate)
                })
        } else {
            // onEach sets each summary's assetNote in place and passes the same list on.
            view.showHomeCovers(buildHomeCoverUpdates(policy, getHomeCoverSumInsuredUseCase).onEach {
                it.assetNote = getDocumentUseCase.getDocument(it.assetId)?.imagePath
            })
        }
    }

    /** Statuses that mapStatusToBanner does not list get no banner. */
    private fun showStatus(status: PolicyStatus) {
        // e.g. ACTIVE gets a banner from mapStatusToBanner; a status without a banner hides the
        // status actions instead.
        val banner = when (status) {
            PolicyStatus.ACTIVE, PolicyStatus.RENEWAL_DUE, PolicyStatus.RENEWAL_OVERDUE,
            PolicyStatus.CANCELLATION_PENDING, PolicyStatus.FUTURE_ACTIVE -> mapStatusToBanner(status)
            else -> null
        }
        if (banner != null) view.showStatusBanner(banner) else view.hideStatusActions()
        // The message line is decided apart from the banner: only the two renewal statuses show
        // one.
        when (status) {
            PolicyStatus.RENEWAL_DUE -> view.showRenewalDue()
            PolicyStatus.RENEWAL_OVERDUE -> view.showRenewalOverdue()
            else -> view.hideStatusMessage()
        }
        // A pending cancellation shows both the pending and the cancelled views.
        if (status == PolicyStatus.CANCELLATION_PENDING) {
            view.showCancellationPending()
            view.showPolicyCancelled()
        }
    }

    private fun showAction(policy: Policy2) {
        // Any other action, including none, falls back to the call us action.
        when (getPolicyActionUseCase.getPolicyAction(policy)) {
            ActionType.POLICY_RENEW_NOW -> view.showRenewNowAction()
            ActionType.POLICY_MORE_INFO -> view.showMoreInfoAction()
            else -> view.showCallUsAction()
        }
    }

    /** No amount shows no premium; no frequency shows the amount as the annual premium. */
    private fun showPremium(premium: Policy2.Premium) {
        // Locals let the null checks smart-cast before formatDollars and showPremiumPrice use
        // them.
        val amount = premium.amount
        val frequency = premium.frequency
        when {
            amount == null -> view.showNoPremium()
            frequency == null -> view.showPremiumAnnual(amount.formatDollars())
            else -> view.showPremiumPrice(frequency, amount.formatDollars())
        }
        // The card row shows only for card premiums; CREDIT_CARD gets the credit card icon, any
        // other method the other icon.
        if (premium is Policy2.Premium.CardPremium) {
            view.showCardPayment(if (premium.type == PaymentMethod.CREDIT_CARD) ResourceIds.creditCardIcon
                else ResourceIds.otherPaymentIcon, premium.description, premium.number)
        }
    }

    private fun showPersonalDetails(details: Policy2.PersonalDetails?) {
        // Without personal details no contact field is shown.
        details ?: return
        view.showAddress(details.postalAddress)
        details.emailAddress?.let(view::showEmail)
        // Numbers show only when the list is present and non-empty, joined with ", ".
        details.contactNumbers?.takeIf { it.isNotEmpty() }?.let { view.showContactNumbers(it.joinToString(", ")) }
        details.contactPreference?.let(view::showContactPreference)
    }

    /**
     * Reads again with the stored number and type.
     */
    fun onRetryPolicy() = fetchPolicy()

    /** Back from a web flow: the policy may have changed there, so it is read again. */
    fun onRetryFetch() = fetchPolicy()

    fun onClose() = router.close()

    fun onNavigateBack() = router.close()

    /** A changed cover or listed drivers reloads the policy, and the caller refreshes its list. */
    fun onPolicyChangedResult(resultCode: Int) {
        // Any code other than RESULT_OK, e.g. a cancelled screen, changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // The caller's refresh state is cleared before this screen reloads.
            router.clearRefreshing()
            fetchPolicy()
        }
    }

    fun onPolicyUpdated(resultCode: Int) = onPolicyChangedResult(resultCode)

    fun onRetryAction(resultCode: Int) = onPolicyChangedResult(resultCode)

    /**
     * The renewal premium paid on the Sunpay page: the renewal screen has the insurer renew the policy
     * with the page's response. The page hands back only a payment that went through.
     */
    fun onPaymentResult(resultCode: Int, response: String?) {
        // With no policy loaded the result is dropped.
        val current = policy ?: return
        if (resultCode == Activity.RESULT_OK) {
            router.openPaymentResult(current.policyId, current.brand.displayName, response)
        }
    }

    fun onTryAgainSunpayClicked() {
        // Starts the renewal payment again for the loaded policy; nothing happens before one
        // loads.
        policy?.let(::payRenewal)
    }

    /** Pays the policy's missed instalment. */
    fun onRefresh() {
        val current = policy ?: return
        // The policy's reference3 goes to the payment flow as its riskSecondary.
        router.openPaymentFlow(policyType, current.policyNumber, current.reference3)
    }

    fun onListedItemTapped(riskIndex: Int?, coverIndex: Int?) {
        val current = policy ?: return
        // A null riskIndex picks the first risk and an out-of-range one does nothing; a null
        // coverIndex opens cover 0.
        val risk = current.risks.getOrNull(riskIndex ?: 0) ?: return
        // An update cover is built only for a risk with deep links; otherwise null is passed.
        router.openListedItem(risk, getProductBanner(current.productType), current.status, coverIndex ?: 0,
            risk.takeIf { it.deepLinks.isNotEmpty() }?.let { buildRiskItem(it, getProductIcon(current.productType), current.brand) })
    }

    fun onListedDriversUpdated(listedDrivers: VehicleDetails?) {
        listedDrivers?.let(router::openListedDrivers)
    }

    fun onClaimQuickAction() {
        val current = policy ?: return
        // The analytics event is published before the route opens.
        publishAnalyticsUseCase.publish(PolicyAnalyticsEvents.POLICY_QUICK_ACTIONS_CLAIM)
        // The claim summary is typed MOTOR for a motor policy and HOME for every other type.
        router.openClaimsRoute(buildPolicySummary(current,
            if (policyType == InsuranceType.MOTOR) PolicyType.MOTOR else PolicyType.HOME))
    }

    fun onDocumentsQuickAction() {
        val current = policy ?: return
        publishAnalyticsUseCase.publish(PolicyAnalyticsEvents.POLICY_QUICK_ACTIONS_DOCUMENTS)
        // The document request names the policy by its id (the request screen sends productName as it).
        router.openDocuments(PolicyProduct(policyType, current.policyId, current.brand, current.description,
            current.policyNumber), current.documents)
    }

    /** The more button opens the update and renew sheet. */
    fun onPrimaryAction() = view.showUpToDate()

    fun onUpdateQuickAction() = onPrimaryAction()

    /** Updates the first risk, with the payment and contact details as further choices. */
    fun onUpdateNowQuickAction() {
        val current = policy ?: return
        // With no risks it returns before showing progress or publishing analytics.
        val risk = current.risks.firstOrNull() ?: return
        view.showUpdateInProgress()
        publishAnalyticsUseCase.publish(PolicyAnalyticsEvents.POLICY_QUICK_ACTIONS_UPDATE)
        // The update sheet lists the first risk, then a payment item, then a contact details item,
        // in that order.
        router.openQuickActionsUpdate(buildRiskItem(risk, getProductIcon(current.productType), current.brand)
            .addCoverItem { buildPaymentUpdate(current.premium2) }
            .addCoverItem { buildContactDetailsUpdate(current.personalDetails) })
    }

    fun onRenewNowQuickAction() {
        view.showUpdateInProgress()
        onUpdatePolicy()
    }

    /**
     * The status action: renew (Bingle's own renewal, or the renewal premium paid on the Sunpay page),
     * more info, or call us.
     */
    fun onUpdatePolicy() {
        val current = policy ?: return
        // POLICY_RENEW_NOW first asks through a dialog for the one brand with its own renewal
        // flow, and its positive button opens that flow; every other brand goes straight to
        // payRenewal.
        when (getPolicyActionUseCase.getPolicyAction(current)) {
            ActionType.POLICY_RENEW_NOW ->
                if (current.brand == Brand.BINGLE) view.showBingleAction { router.openBingleRenewal() } else payRenewal(current)
            ActionType.POLICY_MORE_INFO -> view.showMoreInfoSheet()
            else -> onPolicyAction()
        }
    }

    /** Opens the Sunpay page for the renewal premium; without its payment context the payment error shows. */
    private fun payRenewal(current: Policy2) {
        // Disposing the earlier request keeps a second tap from opening a second payment page.
        paymentDisposable.dispose()
        // The loading view shows on subscribe and hides in doFinally; a NetworkFailure maps to
        // NO_NETWORK_ERROR and every other error to GENERIC_ERROR on the payment error screen.
        paymentDisposable = getSunpayPaymentUrlUseCase.fetchPaymentUrl(createPayment(current, PaymentReason.RENEWAL_PAYMENT))
            .doOnSubscribe { view.showSunpayLoading() }
            .doFinally { view.hideSunpayProgress() }
            .subscribe({ action -> router.openSunpayUrl(action.url, StringResources.payment_title) }, { error ->
                view.showPaymentErrorScreen(current.policyId, current.brand.displayName,
                    if (error is NetworkFailure) ErrorCode.NO_NETWORK_ERROR else ErrorCode.GENERIC_ERROR)
            })
    }

    /** Calls the insurer. */
    fun onPolicyAction() = router.dialPhoneNumber(StringResources.defaultPhoneNumber)

    fun onUpdateContinue() = onUpdateNowQuickAction()

    fun onChangeToEmailTapped() {
        // Without a loaded policy, personal details or URL, nothing opens.
        val url = policy?.personalDetails?.url ?: return
        router.openUpdatePolicy(URI(url), policy!!.brand)
    }

    fun onViewPolicy() {
        policy?.let { router.openPolicyFlow(it, chatNavigator) }
    }

    fun onLiveChatRequested(category: String?) {
        // The brand is null when no policy has loaded; the chat request is still offered.
        val details = LiveChatDetails(LiveChatType.CHAT_REQUEST, policy?.brand, category)
        // The chat opens only from the dialog's positive button.
        view.showChatAction { router.openLiveChat(details) }
    }

    /**
     * Always opens with live chat on and at the chat landing screen.
     */
    fun startLiveChat(liveChatDetails: LiveChatDetails) =
        router.openChat(liveChatDetails, true, ChatStartDestination.CHAT_LANDING, chatNavigator)

    fun onAddPhotoTapped(assetId: String?, position: Int, hasPhoto: Boolean?) {
        // The tap is counted even when assetId is null; a null assetId then returns before the
        // sheet shows.
        publishAnalyticsUseCase.publish(PolicyAnalyticsEvents.POLICY_ADD_PHOTO_TAP_CAMERA_ICON)
        view.showPhotoSheet(assetId ?: return, position, StringResources.policyDetailsAddPhotoTitle)
        // A null hasPhoto counts as no photo, and the add photo dialog is hidden.
        if (hasPhoto != true) {
            view.hideAddPhotoDialog()
        }
    }

    /** The picker saved the asset's image; its card shows it. */
    fun onPhotoUploaded(assetId: String, position: Int) {
        // Without a saved document or image path for the asset, no card is updated.
        val imagePath = getDocumentUseCase.getDocument(assetId)?.imagePath ?: return
        if (policyType == InsuranceType.MOTOR) {
            view.showMotorPhotoUploaded(imagePath, position)
        } else {
            view.showHomePhotoUploaded(imagePath, position)
        }
    }

    fun onRemovePhotoTapped(position: Int) {
        // Motor policies update the motor asset count and every other type updates the home one.
        if (policyType == InsuranceType.MOTOR) view.showMotorAssetCount(position) else view.showHomeAssetCount(position)
    }

    fun publishAnalytics(event: AnalyticsEvent) = publishAnalyticsUseCase.publish(event)

    /**
     * Nothing restarts on return; the policy is read again only through loadPolicy, a retry or a
     * result handler.
     */
    override fun onStop() {
        disposable.dispose()
        paymentDisposable.dispose()
    }

    interface PolicyDetailsView {
        fun showInfoBannerText(locationPreference: String?)
        fun showChatAction(positiveButtonAction: () -> Unit)
        fun showBingleAction(positiveButtonAction: () -> Unit)
        fun showMonthlyPrice(day: String)
        fun showRenewalOverdue()
        fun showStatusContent()
        fun showMotorAssetCount(count: Int)
        fun showMotorCovers(riskDetailsList: List<CoverDetails>)
        fun showMotorPhotoUploaded(imageUri: String, position: Int)
        fun showHomeAssetCount(count: Int)
        fun showHomePhotoUploaded(imageUri: String, position: Int)
        fun showHomeCovers(riskDetailsList: List<RiskSummary>)
        fun showPhotoSheet(assetId: String, position: Int, titleId: Int)
        fun hideAddPhotoDialog()
        /**
         * showPolicy passes the product icon on the left and the brand badge on the right.
         */
        fun showPolicyIcon(@DrawableRes leftIcon: Int, @DrawableRes rightIcon: Int, description: String, policyNumber: String)
        fun clearNotifications()
        fun showRewardsUnavailable()
        fun showMySelviTecBanner()
        fun showAddress(address: String)
        fun showEmail(email: String)
        fun showContactNumbers(contactNumbers: String)
        fun showDiscounts(discounts: String)
        fun showContactPreference(preference: String)
        fun showPremiumAnnual(amount: String)
        fun showNoPremium()
        fun showTotalPremium(amount: String)
        fun showBankAccount(linkText: String)
        /**
         * numberSuffix receives the premium's number.
         */
        fun showCardPayment(iconResId: Int, description: String, numberSuffix: String)
        fun showUpToDate()
        fun showPremiumPrice(frequency: String, amount: String)
        fun showPolicyMetadata(name: String, type: String, amount: String)
        /**
         * Filled from the term start and expiry dates; endYearEndTime receives the expiry time of
         * day.
         */
        fun showPolicyDates(startDate: String, startYear: String, endDate: String, endYear: String, endYearEndTime: String)
        fun showMoreInfoAction()
        fun showCallUsAction()
        fun showRenewNowAction()
        fun hideStatusActions()
        fun showRenewActions()
        fun showContactInfo(@StringRes title: Int, @StringRes address: Int, @StringRes phoneNum: Int)
        fun hideContactInfo()
        fun showStatusFooter()
        fun showStatusBanner(statusBanner: PolicyBannerViewModel)
        fun hideStatusMessage()
        fun showMoreInfoSheet()
        fun showSunpayMessage(changeToEmailText: String)
        fun showSunpayLoading()
        fun showGenericErrorMessage(brandName: String)
        fun showErrorTitle(@StringRes message: Int)
        fun showErrorMessage(@StringRes message: Int)
        fun showPaymentErrorScreen(policyId: String, brandName: String, errorCode: ErrorCode?)
        fun showLoadFailedState()
        fun showNetworkErrorDialog()
        fun showGenericError()
        fun showRenewalDue()
        fun showUpdateInProgress()
        fun hideErrorViews()
        fun hidePolicyDetailsSkeleton()
        fun hideErrorState()
        fun hideSunpayProgress()
        fun showPolicyCancelled()
        fun showCancellationPending()
        fun showLoadingState()
        fun hideLoading()
        fun showContent()
        fun showErrorDialog(errorCode: ErrorCode?)
        fun showQuickAction(actionText: Int, positiveButtonAction: () -> Unit)
        fun showDateSection()
    }

    /**
     * Navigation calls the presenter makes; any screen change goes through here.
     */
    interface PolicyDetailsRouter {
        fun refreshPolicyDetails()
        fun close()
        fun clearRefreshing()
        fun dialPhoneNumber(@StringRes phoneNumber: Int)
        fun openOurBrands()
        fun openBingleRenewal()
        fun openPolicyFlow(policyDetails: Policy2, contextExtensionsRouterComponent: ChatNavigator)
        fun openPaymentResult(policyId: String, brandName: String, message: String?)
        fun openLiveChat(liveChatDetails: LiveChatDetails)
        /**
         * startLiveChat passes hasLiveChat as true.
         */
        fun openChat(liveChatDetails: LiveChatDetails, hasLiveChat: Boolean, chatStartDestination: ChatStartDestination,
            contextExtensionsRouterComponent: ChatNavigator)
        fun openClaimsRoute(claimLodgementDetails: PolicySummary)
        fun openDocuments(requestDocumentItem: PolicyProduct, documents: List<Policy2.Document>)
        fun openPolicyActionUri(url: URI, brand: Brand)
        fun openUri(url: URI)
        fun openUpdatePolicy(url: URI, brand: Brand)
        fun openActionUri(url: URI, brand: Brand)
        /**
         * onListedItemTapped passes the product banner as title, and the cover index as from.
         */
        fun openListedItem(risk: ProductInfo, title: Int, policyStatus: PolicyStatus, from: Int, updateCover: UpdateCover?)
        fun openListedDrivers(listedDrivers: VehicleDetails)
        fun openQuickActionsUpdate(updateCover: UpdateCover)
        /**
         * openSunpayUrl receives the fetched page URL and the payment title string id.
         */
        fun openSunpayUrl(url: URI, @StringRes message: Int)
        fun openPolicyLink(url: URI, @StringRes message: Int, brand: Brand)
        fun openPaymentFlow(policyType: InsuranceType, policyNumber: String, riskSecondary: String?)
    }
}
