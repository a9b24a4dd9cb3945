/*
 * Runs the insurance home tab as both the view and the router for InsuranceTabPresenter. The
 * presenter pushes state through show and hide methods that toggle parts of the inflated binding,
 * and asks for navigation through open methods that start activities, result launchers, chat or
 * deep-link routing. User input flows back the other way, through listeners wired in onViewCreated
 * and bottom sheets built by setupCardViews and bindSelsaVan. The binding exists only between
 * onCreateView and onDestroyView, so view updates use safe calls and do nothing without a view.
 * The conversation fields are shared between the show methods and the click listeners.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.base.application.BaseTabView
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimDetailsActivity
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimListActivity
import au.com.mivozo.marketplace.base.presentation.claim.view.SelectPolicyActivity
import au.com.mivozo.marketplace.base.presentation.claim.view.SunpayActivity
import au.com.mivozo.marketplace.base.presentation.home.manage.view.ManageInsuranceActivity
import au.com.mivozo.marketplace.base.presentation.product.view.LifePolicyDetailsActivity
import au.com.mivozo.marketplace.base.presentation.product.view.PolicyDetailsActivity
import au.com.mivozo.marketplace.base.presentation.product.view.AddPolicyActivity
import au.com.mivozo.marketplace.base.presentation.product.view.PolicyMissedPaymentActivity
import au.com.mivozo.marketplace.base.presentation.elvavo.view.RegistrationBrandSelectionActivity
import au.com.mivozo.marketplace.base.presentation.elvavo.view.TellUsAboutYourselfActivity
import au.com.mivozo.marketplace.base.presentation.elvavo.view.TellUsYourPolicyActivity
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardLoadingActivity
import au.com.mivozo.marketplace.base.presentation.rewards.view.TabPagerAdapter as RewardsTabListView
import au.com.mivozo.marketplace.insurance.myhomerewards.presentation.view.SelviTecActivity
import app.banking.Policy
import au.com.mivozo.marketplace.base.presentation.startup.view.ForcedUpdateActivity
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.presentation.chat.model.ChatStartDestination
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatDetails
import au.com.mivozo.marketplace.common.presentation.widget.SelsaVanView
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import accessibility.AccessibilityAnnouncer
import app.deeplink2.dialDefaultNumber
import app.deeplink2.dialNumber
import app.deeplink2.openInCustomTab
import app.deeplink2.routeMarketplaceUri
import app.deeplink2.sendEmail
import app.dialog.Action
import app.dialog.MessageDialogFragment
import app.dialog.MessageToast
import app.dialog.SelsaVanItem
import app.dialog.AlertBuilder
import app.home.InsuranceTabPresenter
import app.insurance.model.BrandedItem
import app.insurance.model.PolicyDetails
import app.insurance.model.PolicyWidget
import app.insurance.model2.Offer
import app.links.AppUrl
import result.ErrorCode
import insurance.InsuranceScreen
import app.product.list.ProductAdapter
import app.res.AppColors
import app.res.MeltaTecResources
import app.res.DimenRes2
import app.res.ResourceIds
import app.res.StringResources
import app.ui.binding.BaseInsuranceTabLayoutBinding
import app.ui.binding.ButtonBarBinding4
import app.ui.binding.ButtonPairBinding2
import app.ui.binding.LinearDualButtonBinding
import app.ui.binding.TwoButtonBarBinding
import app.ui.snackbar.SnackbarAnimation
import app.ui.snackbar.SnackbarHelper
import app.ui.util.isTalkBackEnabled
import app.ui.util.showWithAnimation
import app.ui.util.tintDrawable
import app.ui.util.toAndroidUri
import app.ui.util.toUri
import app.util.registerActivityResultLauncher
import app.util2.startActivityIfResolvable
import chat.navigation.ChatNavigator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.delay
import policy.InsuranceType
import java.net.URI
import kotlin.math.abs

/**
 * Besides the presenter's view and router contracts, it takes the ProductAdapter and
 * SpannableTextView click callbacks, so list taps land in the on... methods below and are
 * forwarded to the presenter.
 */
class InsuranceFragment : InsuranceFragmentBase(),
        InsuranceTabPresenter.InsuranceTabView,
        InsuranceTabPresenter.InsuranceTabRouter,
        ProductAdapter.ProductClickListener, SpannableTextView.SpannableTextClickListener {

    /**
     * Most callbacks dereference this, so it must be assigned before initializeFragment or any
     * lifecycle callback; reading a lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: InsuranceTabPresenter
    /**
     * Read only by showAppRatingPrompt, which moves accessibility focus to the wallpaper message
     * after a delay.
     */
    internal lateinit var announcerComponent: AccessibilityAnnouncer
    /**
     * onPause and hidePartialError dismiss whatever this helper is showing, so an indefinite
     * snackbar is cleared when the tab pauses.
     */
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Each read returns the current presenter, so the presenter must already be assigned when the
     * base class reads this member.
     */
    override val fragmentLifecycle
        get() = presenter

    /**
     * Non-null only between onCreateView and onDestroyView; presenter callbacks that arrive
     * outside that window hit a null binding and change nothing.
     */
    private var binding: BaseInsuranceTabLayoutBinding? = null
    /**
     * Created in onViewCreated with this fragment as both its item and its spannable listener;
     * updateProductItems and showProductItems both feed it through setProducts.
     */
    private var offerAdapter: ProductAdapter? = null

    /**
     * Built by setupCardViews with the fragment's context, then shown by showInfoDialog or the
     * bottom sheet button; onDestroyView dismisses it and drops the reference.
     */
    private var buttonPairDialog: BottomSheetDialog? = null
    private var buttonBarDialog: BottomSheetDialog? = null
    /**
     * Kept apart from its sheet so showOfferDetails can show or hide this button before opening
     * buttonBarDialog.
     */
    private var buttonBarSecondaryButton: Button? = null
    private var twoButtonDialog: BottomSheetDialog? = null
    /**
     * Assigned only by bindSelsaVan, on each tap of a conversation's top icon, and cleared in
     * onDestroyView, so it holds the sheet for the most recently tapped card.
     */
    private var nextBestDialog: BottomSheetDialog? = null
    /**
     * onDestroy calls presenter.onStop only when this is non-null.
     */
    private var rewardsTab: RewardsTabListView<BaseTabView>? = null
    /**
     * Set by showPrimaryConversation and read by the listeners at click time, so listeners
     * registered once in onViewCreated act on the latest item; the secondary field works the same
     * way.
     */
    private var primaryConversation: SelsaVanItem? = null
    private var secondaryConversation: SelsaVanItem? = null

    /**
     * Launchers are property initializers because AndroidX requires registerForActivityResult
     * before the fragment is created; this callback asks the presenter to refresh next-best
     * conversations.
     */
    private val refreshLauncher =
            registerActivityResultLauncher {
                presenter.refreshNextBestConversations()
            }

    /**
     * Passes the payment screen's result code and its response string extra to the presenter; the
     * extra is null when the result carries no data intent.
     */
    private val sunpayLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            presenter.handleChatResult(result.resultCode , result.data?.getStringExtra("sunpay_payment_response_key") )
        }

    /**
     * Used by openPaymentConfirmation; only the result code reaches the presenter, and any
     * returned data is not read.
     */
    private val missedPaymentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            presenter.handleResultCode(result.resultCode)
        }

    /**
     * Clearing both the icon and the listener removes what showBackNavigation adds.
     */
    override fun showNoPolicies() {
        binding?.fragmentHeaderToolbar?.setNavigationIcon(null)
        binding?.fragmentHeaderToolbar?.setNavigationOnClickListener(null)
    }

    /**
     * A tap on the navigation icon is routed to presenter.openHelp.
     */
    fun showBackNavigation() {
        binding?.fragmentHeaderToolbar?.apply {
            setNavigationIcon(ResourceIds.backIcon)
            setNavigationOnClickListener { presenter.openHelp() }
        }
    }

    /**
     * Hides the loading indicator and the no-network panel first, so neither stays visible while
     * the presenter retries.
     */
    fun showProductsList() {
        hideEmptyState()
        hideNoNetworkError()
        presenter.retry()
    }

    /**
     * requireContext throws IllegalStateException if the fragment is detached, unlike the
     * context?.apply methods below, which skip the launch instead.
     */
    override fun openPhoneDialer(supportNumber: String) = requireContext().dialNumber(supportNumber)

    override fun openEmailClient(address: String) = requireContext().sendEmail(address)

    /**
     * context?.apply skips the launch when the fragment has no context; the same guard is used by
     * most open methods here.
     */
    override fun openProductSettings(navigator: ContextInitializer) {
        context?.apply {
            startActivity(ManageInsuranceActivity.createIntent(requireContext()))
        }
    }

    override fun openGetQuote() {
        context?.apply {
            startActivity(GetAQuoteActivity.createIntent(requireContext()))
        }
    }

    override fun updateProductItems(products: List<BrandedItem>) {
        offerAdapter?.setProducts(products)
    }

    override fun showOfferDismissedMessage() {
        context?.apply {
            showSnackbarMessage(getString(StringResources.offerBannerMessage))
        }
    }

    override fun showConfirmationMessage() {
        context?.apply {
            showSnackbarMessage(getString(StringResources.paymentSuccessMessage))
        }
    }

    override fun showCancellationMessage() {
        context?.apply {
            showSnackbarMessage(getString(StringResources.contactUsMessage))
        }
    }

    override fun showPendingMessage() {
        context?.apply {
            showSnackbarMessage(getString(StringResources.upliftMessage))
        }
    }

    /**
     * Builds an ACTION_VIEW intent for the brands URL and hands it to startActivityIfResolvable
     * only while attached.
     */
    override fun openFindProduct() {
        context?.let {
            it.startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl.OUR_BRANDS.url)))
        }
    }

    override fun openPolicy(policyNumber: String, policyType: InsuranceType) {
        context?.apply {
            this.startActivity(context?.let { PolicyDetailsActivity.createIntent(it, policyNumber, policyType) })
        }
    }

    override fun openLiveChat(liveChatDetails: LiveChatDetails, isSignInRequired: Boolean, startDestination: ChatStartDestination, contextExtensionsRouterComponent: ChatNavigator) {
        contextExtensionsRouterComponent.navigateToChatHelp(requireContext(), isSignInRequired, startDestination, liveChatDetails)
    }

    override fun openClaim(claimId: String) {
        context?.apply {
            this.startActivity(context?.let { ClaimDetailsActivity.createIntent(it, claimId) })
        }
    }

    override fun hidePartialError() {
        snackbarComponent.dismiss()
    }

    override fun openPolicyDetails(policyNumber: String) {
        context?.apply {
            this.startActivity(context?.let { LifePolicyDetailsActivity.createIntent(it, policyNumber) })
        }
    }

    /**
     * Sets the animation first, shows the retry snackbar anchored on fabButtonContainer, then sets
     * its text to partialError; the result is null when there is no view.
     */
    override fun showPartialErrorSnackbar(partialError: String, retryAction: () -> Unit, snackBarAnimation: SnackbarAnimation, messageRes: Int): Unit? = binding?.run {
        val snackbar = snackbarComponent.setAnimation(snackBarAnimation)
        snackbar.showWithAction(fabButtonContainer, StringResources.partialErrorMessage, messageRes, StringResources.retryLabel, retryAction)
        snackbarComponent.setText(partialError)
    }

    override fun onToggleChanged(toggle: Boolean) {
        presenter.restoreEmailNotice(toggle)
    }

    fun openNotificationCentre(){
        context?.apply {
            startActivity(TellUsAboutYourselfActivity.createIntent(requireContext()))
        }
    }

    override fun openAddExistingPolicy(navigator: ContextInitializer) {
        context?.apply{
            startActivity(TellUsYourPolicyActivity.createIntent(requireContext()))
        }
    }

    fun openRegistration() {
        context?.apply{
            startActivity(RegistrationBrandSelectionActivity.newIntent(requireContext()))
        }
    }

    /**
     * Passes FailureState to the navigator, which decides the destination.
     */
    override fun openPaperlessSettings(navigationComponent: ContextInitializer) {
        navigationComponent.initialize(requireContext(), ScreenState.FailureState())
    }

    /**
     * Launched through missedPaymentLauncher so the result code returns to
     * presenter.handleResultCode.
     */
    override fun openPaymentConfirmation(policyType: InsuranceType, policyNumber: String, policyHolderName: String?) {
        missedPaymentLauncher.launch(PolicyMissedPaymentActivity.createIntent(requireContext(), policyType, policyNumber, policyHolderName))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = BaseInsuranceTabLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The getAQuote container serves as the no-network panel; its action button retries and its
     * footer opens the brands page (see onViewCreated).
     */
    override fun hideNoNetworkError() {
        binding?.content?.getAQuote?.container?.visibility = View.GONE
    }

    override fun showNoNetworkError() {
        binding?.content?.getAQuote?.container?.visibility = View.VISIBLE
    }

    /**
     * This fragment is passed twice, once as the view and once as the router.
     */
    override fun initializeFragment() {
        presenter.attach(this, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (rewardsTab != null) {
            presenter.onStop()
        }
    }

    /**
     * Dismisses every bottom sheet before dropping the references, so no dialog stays on screen
     * without its view, then clears the adapter and binding so the destroyed hierarchy is no
     * longer held.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        buttonPairDialog?.dismiss()
        twoButtonDialog?.dismiss()
        buttonBarDialog?.dismiss()
        nextBestDialog?.dismiss()
        buttonPairDialog = null
        twoButtonDialog = null
        buttonBarDialog = null
        buttonBarSecondaryButton = null
        nextBestDialog = null
        offerAdapter = null
        binding = null
    }

    /**
     * Dismisses the snackbar before notifying the presenter, so no snackbar stays shown while the
     * tab is paused.
     */
    override fun onPause() {
        super.onPause()
        snackbarComponent.dismiss()
        presenter.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only request code 200 is handled; an empty results array arrives when the permission
        // request was interrupted, and it is ignored.
        if (requestCode == 200 && grantResults.isNotEmpty()) {
            // Only the first grant result is checked, so the wallpaper refresh depends on the
            // first requested permission alone.
            if (grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                binding?.run { wallpaper.presenter.refreshWallpaper() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.run { wallpaper.presenter.onResume() }

        presenter.updatePoliciesShortcut()
    }

    override fun onStart() {
        super.onStart()
        // activity?.run reads isTalkBackEnabled from the host activity and skips the check when
        // detached.
        activity?.run {
            presenter.onRatingEligibilityChecked(isTalkBackEnabled)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            setupToolbar(fragmentHeaderToolbar, StringResources.insuranceTitle)

            wallpaper.wallpaperBinding?.messageText?.isVisible = true
            // Fades the wallpaper as the app bar collapses: with totalScrollRange 200 and scrollY
            // -50, alpha is 1 - |-50/200| = 0.75, and it reaches 0 when fully collapsed.
            appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, scrollY ->
                wallpaper.wallpaperBinding?.wallpaperContainer?.alpha = 1.0f - abs(scrollY.toFloat() / appBarLayout.totalScrollRange)
                wallpaper.wallpaperBinding?.animationView?.alpha = 1.0f - abs(scrollY.toFloat() / appBarLayout.totalScrollRange)
                // pause animation if there is scroll applied
                if (scrollY != 0 && wallpaper.wallpaperBinding?.animationView?.isAnimating == true) {
                    // Reached only while scrolled and still animating; every other offset,
                    // including zero, goes to showLoading on the wallpaper presenter.
                    wallpaper.presenter.showContent()
                } else {
                    wallpaper.presenter.showLoading()
                }
            })

            makeClaimButton.setOnClickListener {
               presenter.openClaimsBanner(false)
            }

            // onViewCreated runs while attached, so context is present here; the !! throws
            // NullPointerException otherwise.
            content.productsList.layoutManager = LinearLayoutManager(context)
            offerAdapter = context?.let {
                ProductAdapter(it).apply {
                    setListener(this@InsuranceFragment)
                    setSpannableListener(this@InsuranceFragment)
                }
            }!!
            content.productsList.adapter = offerAdapter

            // The retry button on the no-network panel and the one in the generic retry state both
            // call presenter.retry.
            content.getAQuote.actionButton.setOnClickListener {
                presenter.retry()
            }

            content.getAQuote.footerText.setOnClickListener {
                presenter.openFindProduct()
            }

            content.retryState.button.setOnClickListener {
                presenter.retry()
            }

            content.panel.secondaryButton.setOnClickListener {
                presenter.openPolicyChoice(true)
            }

            content.panel.primaryButton.setOnClickListener {
                presenter.openPaperless()
            }

            // setupCardViews runs later in this block, but this listener reads buttonPairDialog at
            // click time, so it finds the built sheet.
            content.bottomSheetButton.setOnClickListener {
                buttonPairDialog?.show()
            }

            content.threeLine.btnRefresh.setOnClickListener {
                presenter.openPolicyList()
            }

            content.threeLine.contactUs.setOnClickListener {
                presenter.openUrl(AppUrl.INSURANCE_CONTACT.toUri())
            }

            // Pull-to-refresh reloads products and conversations together; the spinner is cleared
            // through hideRefreshLoading.
            content.refreshLayout.setOnRefreshListener {
                presenter.refreshProducts()
                presenter.refreshNextBestConversations()
            }

            content.maintenanceLayout.withTitle(getString(StringResources.maintenanceTitle))
                .withMessage(getString(StringResources.maintenanceMessage))

            // Builds the three bottom sheets; it uses requireContext, so it must run while
            // attached.
            setupCardViews(layoutInflater)

            // Both conversation views get the same close, more-options and primary-action
            // handling, except that closing the primary also calls showCachedOffer(false) and only
            // the secondary has a disclaimer listener.
            with(content.primaryConversationView) {
                setCloseOnClickListener {
                    // Hides the card at once, then reports the dismiss action; nothing is reported
                    // when no item has been shown yet.
                    visibility = View.GONE
                    presenter.showCachedOffer(false)
                    primaryConversation?.apply {
                        dismissAction.let { action ->
                            presenter.performSelsaVanAction(this, action?.title)
                            presenter.publishNbcEventWithIds(
                                    resultContext?.interactionId, action?.trackingEvent
                            )
                        }
                    }
                }
                setTopIconOnClickListener {
                    // Rebuilds nextBestDialog for this card before asking the presenter to show
                    // more options, so the sheet's buttons belong to the card that was tapped.
                    bindSelsaVan(primaryConversation, this)
                    presenter.showMoreOptions()

                    primaryConversation?.let { nbc ->
                        presenter.publishNbcEventWithIds(
                            nbc.resultContext?.interactionId, nbc.moreActionsTrackingEvent
                        )
                    }
                }
                // The click is tracked and published first. The route itself is delayed by
                // launchSelsaVanActionDelayed.
                setPrimaryActionOnClickListener {
                    primaryConversation?.apply {
                        primaryAction.let { action ->
                            presenter.performSelsaVanAction(this, action?.title, action?.url)
                            presenter.publishNbcEventWithIds(
                                    resultContext?.interactionId, action?.trackingEvent
                            )
                            // A null action or url skips the delayed launch, while the tracking
                            // calls above still run with null values.
                            launchSelsaVanActionDelayed(action)
                        }
                    }
                }
            }
            with(content.secondaryConversationView) {
                setCloseOnClickListener {
                    visibility = View.GONE
                    secondaryConversation?.apply {
                        dismissAction.let { action ->
                            presenter.performSelsaVanAction(this, action?.title)
                            presenter.publishNbcEventWithIds(
                                    resultContext?.interactionId, action?.trackingEvent
                            )
                        }
                    }
                }
                setTopIconOnClickListener {
                    bindSelsaVan(secondaryConversation, this)
                    presenter.showMoreOptions()

                    secondaryConversation?.let { nbc ->
                        presenter.publishNbcEventWithIds(
                            nbc.resultContext?.interactionId, nbc.moreActionsTrackingEvent
                        )
                    }
                }
                setPrimaryActionOnClickListener {
                    secondaryConversation?.apply {
                        primaryAction.let { action ->
                            presenter.performSelsaVanAction(this, action?.title, action?.url)
                            presenter.publishNbcEventWithIds(
                                    resultContext?.interactionId, action?.trackingEvent
                            )
                            launchSelsaVanActionDelayed(action)
                        }
                    }
                }
                // Tracking only; the disclaimer tap does not navigate from here.
                setDisclaimerOnClickListener { presenter.trackSelsaVan(secondaryConversation) }
            }
        }
    }

    /**
     * Thin aliases that forward to showPrimaryConversation and showSecondaryConversation.
     */
    fun showSelsaVanItem(selsaVan: SelsaVanItem): Unit? =
        this.showPrimaryConversation(selsaVan)

    fun showSelsaVan(selsaVan: SelsaVanItem): Unit? =
        this.showSecondaryConversation(selsaVan)

    /**
     * Stores the item before binding so later clicks resolve to it; without a view the item is
     * still stored but nothing is shown.
     */
    override fun showSecondaryConversation(selsaVan: SelsaVanItem) {
        this.secondaryConversation = selsaVan
        binding?.content?.secondaryConversationView?.apply {
            visibility = View.VISIBLE
            bind(selsaVan)
        }
    }

    override fun showPrimaryConversation(selsaVan: SelsaVanItem) {
        this.primaryConversation = selsaVan
        binding?.content?.primaryConversationView?.apply {
            visibility = View.VISIBLE
            bind(selsaVan)
        }
    }

    override fun hideOffer() {
        binding?.content?.offerContent?.isVisible = false
    }

    override fun showMoreOptions() {
        nextBestDialog?.show()
    }

    /**
     * hide keeps the dialog instance for reuse by showMoreOptions, unlike the dismiss in
     * onDestroyView.
     */
    override fun dismissConversationSheet(): Unit? = nextBestDialog?.hide()

    override fun openPaymentError(errorCode: ErrorCode) {
        context?.apply {
            startActivity(PolicyMissedPaymentActivity.createErrorIntent(requireContext(), errorCode))
        }
    }

    override fun hideRefreshLoading() {
        binding?.content?.refreshLayout?.isRefreshing = false
    }

    override fun dismissEmailNoticeDistribution() {
        presenter.dismissEmailNotice()
    }

    override fun showLoading() {
        binding?.content?.loadingState?.loadingIndicator?.isVisible = true
    }

    override fun showPaymentLoading() {
        // Tagged LoadingDialog so hidePaymentLoading can find it in childFragmentManager.
        MessageDialogFragment(StringResources.loadingMessage).show(childFragmentManager, "LoadingDialog")
    }

    /**
     * The as? cast yields null when no such dialog is present, so hiding without a prior show does
     * nothing.
     */
    override fun hidePaymentLoading() {
        (childFragmentManager.findFragmentByTag("LoadingDialog") as? DialogFragment)?.dismiss()
    }

    /**
     * An indefinite snackbar stays until dismissed, for example by onPause or hidePartialError.
     */
    override fun showErrorMessage(messageRes: Int): Unit? = binding?.run {
        snackbarComponent.setAnimation(SnackbarAnimation.DEFAULT).showIndefinite(
                view = fabButtonContainer,
                text = messageRes,
                actionText = StringResources.fabMessage
        )
    }

    override fun openSunpay(url: URI, @StringRes messageRes: Int) {
        // Resolves the message resource here so SunpayActivity receives plain text; the result
        // returns through sunpayLauncher.
        sunpayLauncher.launch(SunpayActivity.createIntent(requireContext(), resources.getString(messageRes), url))
    }

    override fun showProductsSection() {
        binding?.content?.secondaryView?.isVisible = true
    }

    override fun showGenericError() {
        binding?.content?.retryState?.container?.isVisible = true
    }

    override fun showPoliciesShortcut() {
        binding?.content?.threeLine?.apply {
            context?.apply {
                // Tints the start-side compound drawable (index 0 in relative order) only when one
                // is set.
                titleText.compoundDrawablesRelative[0]?.tintDrawable(AppColors.iconTint, this)
            }
            container.isVisible = true
        }
    }

    override fun showRewardsEntry() {
        binding?.content?.panel?.apply {
            subtitleText.text = getString(StringResources.sunpayBannerText)
            subtitleText.contentDescription = getString(StringResources.sunpayBannerDescription)
        }
    }

    override fun showRewardsToggle() {
        // The dispose strategy ties the composition to the view tree's lifecycle, so it is
        // released when the fragment view is destroyed rather than on detach.
        binding?.content?.rewardsBanner?.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                HomeComposables.wrappedComposable()
            }
        }
    }

    override fun showPaperlessBanner() {
        binding?.content?.panel?.container?.isVisible = true
    }

    override fun showProductItems(products: List<BrandedItem>) {
         offerAdapter?.setProducts(products)
    }

    override fun showRefreshLoading() {
        binding?.content?.refreshLayout?.isRefreshing = true
    }

    fun showRefreshButton(): Unit? = binding?.run {
        // Adds top padding of headerPadding; getDimension returns pixels as a float, which toInt
        // truncates.
        content.productsList.setPadding(0, resources.getDimension(DimenRes2.headerPadding).toInt(), 0, 0)
    }

    override fun showOffer(offer: Offer) {
        // The same expiry date fills both the visible title format and the accessibility
        // description format.
        val date = offer.expiryDate
        binding?.content?.apply {
            offerPlaceholder.isVisible = false
            offerContent.isVisible = true
            offerTitle.text = requireContext().run{
                getString(StringResources.offerTitleFormat).format(date)
            }
            offerTitle.contentDescription = requireContext().run {
                getString(StringResources.offerDescriptionFormat).format(date)
            }
            offerAction.setOnClickListener {
                presenter.openUrlIfPresent(offer.legalUrl)
            }
        }
    }

    override fun showOfferPopup(offer: Offer) {
        binding?.content?.offerCard?.apply {
            setPreferenceButtonOnClickListener {
                // Passes the image's displayMarketPref, or true when there is no background image
                // or the flag is null.
                presenter.showOfferVisibility(offer.backgroundImage?.displayMarketPref ?: true)
            }
            setOffer(offer)
            isVisible = true
        }
    }

    override fun dismissOfferPopup() {
        binding?.content?.offerCard?.isVisible = false
    }

    override fun showAddProductButton() {
        binding?.makeClaimButton?.showWithAnimation()
    }

    override fun hidePolicyHeader() {
        binding?.makeClaimButton?.visibility = View.GONE
    }

    override fun hideProductsSection() {
        binding?.content?.secondaryView?.isVisible = false
    }

    /**
     * Null when the fragment is detached.
     */
    override fun hasPendingDeepLink(): Boolean? = context?.dialDefaultNumber()

    fun navigateToHome(navigationComponent: ContextInitializer) {
        navigationComponent.initialize(requireContext(), ScreenState.FlagState())
    }

    override fun showNotice(partialErrorMessage: String) {
        showPartialError(partialErrorMessage, presenter::retry)
    }

    override fun showGenericErrorSnackbar(snackBarAnimation: SnackbarAnimation): Unit? = binding?.run {
        val snackbar = snackbarComponent.setAnimation(snackBarAnimation)
        snackbar.showShortWithAction(fabButtonContainer, StringResources.genericErrorMessage, android.R.string.ok)
    }

    override fun showOfferDetails(products: Boolean) {
        // The second button's visibility follows the flag on every call, then the same sheet is
        // shown.
        if (products) {
            buttonBarSecondaryButton?.isVisible = true
        } else {
            buttonBarSecondaryButton?.isVisible = false
        }
        buttonBarDialog?.show()
    }

    override fun showAppRatingPrompt() {
        // Runs only when the wallpaper binding exists; focus moves to its message text after the
        // announcer's delay.
        binding?.wallpaper?.wallpaperBinding?.let { announcerComponent.focusAfterDelay(it.messageText) }
    }

    override fun openInAppBrowser(url: URI) {
        context?.run {
            openInCustomTab(url)
        }
    }

    override fun openUrl(url: URI) {
        context?.let {
            it.startActivityIfResolvable(Intent(Intent.ACTION_VIEW, url.toAndroidUri()))
        }
    }

    override fun openStepUpScreen(stepUpScreen: Class<*>) {
        // The result returns through onActivityResult carrying STEP_UP_REQUEST_CODE.
        startActivityForResult(Intent(requireContext(), stepUpScreen), STEP_UP_REQUEST_CODE)
    }

    override fun openAuthorisationScreen(stepUpScreen: Class<*>) {
        // Goes through presenter.openStepUp instead of starting the screen directly.
        navigateToStepUp(stepUpScreen)
    }

    override fun openClaims(showClaims: Boolean) {
        context?.apply {
            this.startActivity(context?.let { ClaimListActivity.createIntent(it, true) })
        }
    }

    override fun openDeepLink(uri: URI, navigationComponent: ContextInitializer, contextExtensionsRouterComponent: ChatNavigator, config: AppConfig) {
        requireContext().routeMarketplaceUri(
                uri,
                contextInitializer = navigationComponent,
                chatNavigator = contextExtensionsRouterComponent,
                appConfig = config
        )
    }

    /**
     * Routes to the presenter's generic error flow through refreshPolicies.
     */
    override fun showPartialError() {
        refreshPolicies()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request and result codes reach the presenter; the data intent is not passed on.
        presenter.onActivityResult(requestCode, resultCode)
    }

    fun showOfferAvailable() {
        showProductsSection()
    }

    override fun showInfoDialog() {
        buttonPairDialog?.show()
    }

    override fun onBannerTapped(claimId: String) {
        presenter.openClaim(claimId)
    }

    override fun onPolicyDetailsRequested(policyItem: PolicyDetails) {
        presenter.onPolicyActionClicked(policyItem)
    }

    override fun onLinkClicked() {
        presenter.openPaperless()
    }

    override fun openAddProduct() {
        context?.apply {
            startActivity(AddPolicyActivity.createIntent(requireContext(), screen = InsuranceScreen.INSURANCE_HOME_SCREEN))
        }
    }

    /**
     * Uses requireContext directly, so this throws if called while detached.
     */
    override fun openPolicyList(policyList: List<PolicyWidget>) {
        startActivity(SelectPolicyActivity.createIntent(requireContext(), policyList))
    }

    override fun onPolicyTapped(policyNumber: String, policyType: InsuranceType) {
        presenter.openDraraLin(policyNumber, policyType)
    }

    override fun onLifePolicyTapped(policyNumber: String) {
        presenter.openPolicy(policyNumber)
    }

    override fun onUrlClick(url: URI) {
        presenter.openUrl(url)
    }

    override fun openLogin() {
        context?.apply{
            startActivity(ForcedUpdateActivity.createIntent(requireContext()))
        }
    }

    fun openMyAccount(navigationComponent: ContextInitializer) {
        context?.apply {
            navigationComponent.initialize(this, ScreenState.TwoFlagState())
        }
    }

    override fun dismissRewardsPrompt() {
        buttonPairDialog?.dismiss()
    }

    /**
     * Dismisses the same sheet as dismissRewardsPrompt.
     */
    fun hideRetrySection() {
        buttonPairDialog?.dismiss()
    }

    override fun dismissAddProductSheet() {
        buttonBarDialog?.hide()
    }

    override fun showVerifyIdentitySheet() {
        twoButtonDialog?.show()
    }

    fun hideDisplayTiles() {
        binding?.content?.panel?.container?.isVisible = false
    }

    override fun showPolicies(policyList: List<PolicyWidget>) {
        presenter.setPolicyList(policyList)
    }

    override fun dismissVerifyIdentitySheet() {
        twoButtonDialog?.dismiss()
    }

    /**
     * Showing maintenance also hides the products section.
     */
    override fun showMaintenance() {
        binding?.run {
            content.maintenanceLayout.showContent()
            content.secondaryView.isVisible = false
        }
    }

    override fun hideGenericError() {
        binding?.content?.retryState?.container?.isVisible = false
    }

    override fun hideLoading() {
        binding?.content?.loadingState?.loadingIndicator?.isVisible = false
    }

    override fun hidePoliciesShortcut() {
        binding?.content?.threeLine?.container?.isVisible = false
    }

    /**
     * Scrolls the products list back to the first item.
     */
    override fun showEmailNotice(): Unit? = binding?.content?.productsList?.scrollToPosition(0)

    override fun showFailureMessage() {
        context?.apply {
            showSnackbarMessage(getString(StringResources.paymentFailureMessage))
        }
    }

    override fun openHelp() {
        startActivity(ClaimListActivity.createIntent(requireContext()))
    }

    override fun openMySelviTec(policy: Policy) {
        startActivity(SelviTecActivity.createIntent(requireContext(), policy))
    }

    /**
     * The as? cast makes this do nothing when the host is not a BottomNavigationActivity.
     */
    override fun openRewards() {
        (activity as? BottomNavigationActivity)?.openRewards(StringResources.bottomNavRewards)
    }

    override fun openRewardsWebsite() {
        startActivity(RewardLoadingActivity.createIntent(requireContext(), AppUrl.SHOP_REWARDS.toUri()))
    }

    override fun hideEmptyState() {
        binding?.content?.loadingState?.loadingIndicator?.isVisible = false
    }

    override fun hidePrimaryConversation(): Unit? = binding?.run {
        content.primaryConversationView.isVisible = false
    }

    override fun hideSecondaryConversation(): Unit? = binding?.run {
        content.secondaryConversationView.isVisible = false
    }

    override fun hideMaintenance() {
        binding?.content?.maintenanceLayout?.hideContent()
    }

    override fun hideContent() {
        binding?.content?.refreshLayout?.isVisible = false
    }

    override fun showContent() {
        binding?.content?.refreshLayout?.isVisible = true
    }

    private fun showSnackbarMessage(message: String) {
        context?.let {
            // Shows a toast-style message built from the current context; does nothing when
            // detached.
            AlertBuilder.create(MessageToast(it).setBodyText(message)).show()
        }
    }

    private fun navigateToStepUp(screen: Class<*>) {
        presenter.openStepUp(screen)
    }

    private fun showPartialError(errorMessage: String, tryAgain: () -> Unit) {
        presenter.showPartialError(errorMessage, tryAgain)
    }

    private fun refreshPolicies() {
        presenter.showGenericError()
    }

    /**
     * Each layout is inflated without a parent and wrapped by createBottomSheet; the add-policy
     * choice passes false from the positive button and true from the negative one.
     */
    private fun setupCardViews(inflater: LayoutInflater) {
        ButtonPairBinding2.inflate(inflater).apply {
            firstButton.setOnClickListener {
                presenter.onMySelviTecClicked()
            }

            secondButton.setOnClickListener {
                presenter.onRewardsClicked()
            }

            buttonPairDialog = createBottomSheet(root)
        }

        ButtonBarBinding4.inflate(inflater).apply {
            // Kept so showOfferDetails can toggle this button.
            buttonBarSecondaryButton = secondButton
            secondButton.setOnClickListener { presenter.onManageProductsClicked() }
            firstButton.setOnClickListener { presenter.onAddProductClicked() }

            buttonBarDialog = createBottomSheet(root)
        }

        TwoButtonBarBinding.inflate(inflater).apply {
            positiveButton.setOnClickListener {
                presenter.onAddPolicyOptionSelected(false)
            }

            negativeButton.setOnClickListener {
                presenter.onAddPolicyOptionSelected(true)
            }

            twoButtonDialog = createBottomSheet(root)
        }
    }

    private fun bindSelsaVan(selsaVan: SelsaVanItem?, nextBestView: SelsaVanView) {
        // Each call inflates a fresh button bar and replaces nextBestDialog with a new sheet.
        val buttonBar = LinearDualButtonBinding.inflate(layoutInflater).apply {
            // When moreActions is non-null it needs at least two entries: index 0 labels and
            // drives the primary button, index 1 the secondary, and fewer entries throw
            // IndexOutOfBoundsException.
            selsaVan?.moreActions?.let {
                primaryButton.text = it[0].title
                secondaryButton.text = it[1].title
            }

            primaryButton.setOnClickListener {
                // The primary choice closes the sheet and hides the card before performing action
                // 0 and reporting the dismissal with isPlacementAbove.
                presenter.dismissConversationSheet()
                nextBestView.visibility = View.GONE

                selsaVan?.moreActions?.let {  action ->
                    presenter.performSelsaVanAction(selsaVan, action[0].title, action[0].url)
                }

                selsaVan?.let { nbn ->
                    presenter.onConversationDismissed(nbn.isPlacementAbove)
                    // getOrNull yields a null tracking event when index 0 is absent.
                    presenter.publishNbcEventWithIds(
                            nbn.resultContext?.interactionId, nbn.moreActions?.getOrNull(0)?.trackingEvent
                    )
                }
            }

            secondaryButton.setOnClickListener {
                // The secondary choice leaves the sheet and card as they are; it notifies the
                // presenter, performs action 1, then publishes its tracking event.
                selsaVan?.let { nbn ->
                    nbn.moreActions?.let {  action ->
                        presenter.onConversationActionClicked(action[1])
                        presenter.performSelsaVanAction(nbn, action[1].title, action[1].url)
                    }
                }
                selsaVan?.let { nbn ->
                    presenter.publishNbcEventWithIds(
                            nbn.resultContext?.interactionId, nbn.moreActions?.getOrNull(1)?.trackingEvent
                    )
                }
            }
        }
        val buttonSheet = createBottomSheet(buttonBar.root)
        nextBestDialog = buttonSheet

    }

    private fun createBottomSheet(contentView: View): BottomSheetDialog  {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog.setContentView(contentView)
        // FLAG_TRANSLUCENT_STATUS lets the sheet's window draw under a translucent status bar.
        bottomSheetDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        return bottomSheetDialog
    }

    /**
     * Returns null without launching when the action or its url is null; otherwise the coroutine
     * runs in the fragment's lifecycleScope, waits until at least STARTED, sleeps 750 ms, then
     * opens the uri, and is cancelled if the lifecycle is destroyed first.
     */
    private fun launchSelsaVanActionDelayed(action: Action?) = action?.let {
        it.url?.toUri()?.let { url ->
            lifecycleScope.launchWhenStarted {
                delay(750)
                presenter.openUri(url)
            }
        }
    }

    companion object {
        /**
         * Request code used by openStepUpScreen; it comes back through onActivityResult to the
         * presenter.
         */
        const val STEP_UP_REQUEST_CODE = 4
    }
}
