/*
 * Shows a rewards and benefits tab and forwards every user action to an injected
 * RewardsOverviewPresenter, which calls back into this view to change what is shown.
 * attachPresenter must run first: it fills the injected fields and then attaches this instance as
 * both display and router. initPresenter then inflates the main screen and a button panel, and
 * sets up adapters, the bottom sheet and click listeners. After that, the presenter's callbacks
 * only toggle visibility, set text, feed the two adapters, show dialogs or launch activities.
 * Every display method reads lateinit bindings, so calling one before initPresenter throws
 * UninitializedPropertyAccessException.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view

import app.rewards.ui.PurchasedItemsAdapter
import app.rewards.ui.RewardCarouselAdapter
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.base.application.BaseTabView
import au.com.mivozo.marketplace.base.presentation.home.view.BenefitsFragment
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.deeplink2.isChromeCustomTabsAvailable
import app.deeplink2.openInChrome
import app.ui.binding.ButtonPanelBinding
import app.ui.binding.FrameScreenBinding
import app.ui.binding.ListSectionBinding
import accessibility.isTalkBackEnabled
import app.ui.util.tintDrawable
import app.ui.util.tintLayerDrawable
import app.home.RewardsPresenter
import views.ActivityViewsInjector
import app.util2.startActivityIfResolvable
import rewards.items.EwalletErrorMessageItem
import rewards.items.EwalletPurchasedItem
import rewards.items.RewardItem
import java.net.URI
import javax.inject.Inject
import app.datetime.toAndroidUri
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import app.insurance.model2.Offer
import app.sso.RewardsOverviewPresenter
import app.res.AppColors
import app.res.StringResources
import app.res.StyleResources
import app.ui.snackbar.SnackbarHelper

/**
 * The same object is the presenter's display and router, and it also receives URL-span clicks from
 * descriptionText and item clicks from the purchased-items list.
 */
class MivozoBenefitsTab(context: Context) : BaseTabView(context),
    RewardsOverviewPresenter.RewardsDisplay, RewardsOverviewPresenter.RewardsRouter,
    RewardsPresenter.BenefitsDisplay, SpannableTextView.SpannableTextClickListener,
    PurchasedItemsAdapter.PurchasedItemClickListener {

    /**
     * Assigned in initPresenter and read by nearly every callback below.
     */
    private lateinit var viewTabMivozoBenefitsBinding: FrameScreenBinding
    /**
     * Inflated without attaching to this view, because its root becomes the content of the bottom
     * sheet instead.
     */
    private lateinit var viewEwalletMenuBottomSheetBinding: ButtonPanelBinding
    /**
     * Nullable copy of badgeBinding. showLoggedInState and showGuestState reach it with safe
     * calls, while the other methods go through viewTabMivozoBenefitsBinding.badgeBinding
     * directly.
     */
    private var rewardsSectionBinding: ListSectionBinding? = null

    /**
     * Built in initBinding but not shown there. hideOffers shows it and showProgress dismisses it.
     */
    private lateinit var eWalletMenuBottomSheet: BottomSheetDialog
    private lateinit var purchasedItemsAdapter: PurchasedItemsAdapter
    /**
     * Assigned only when rewardsSectionBinding is non-null, yet showPromotionalRewards uses it
     * without a check.
     */
    private lateinit var rewardCarouselAdapter: RewardCarouselAdapter

    @Inject
    override lateinit var presenter: RewardsOverviewPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    @Inject
    lateinit var config: AppConfig

    /**
     * Injection has to come first, since presenter is a lateinit field that the injector fills
     * before attach uses it.
     */
    override fun attachPresenter(activityComponent: ActivityViewsInjector) {
        activityComponent.injectMivozoBenefitsTab(this)
        presenter.attach(this, this)
    }

    override fun initPresenter() {
        val inflater = LayoutInflater.from(context)
        // Passing true adds the inflated layout as a child of this tab view.
        viewTabMivozoBenefitsBinding = FrameScreenBinding.inflate(inflater, this, true)
        viewEwalletMenuBottomSheetBinding = ButtonPanelBinding.inflate(inflater, this, false)
        rewardsSectionBinding = viewTabMivozoBenefitsBinding.badgeBinding
        // The bindings are assigned before super.initPresenter() runs; the bottom sheet, adapters
        // and listeners are created only after it, inside initBinding.
        super.initPresenter()

        // Local helper, called once at the end of initPresenter.
        fun initBinding() {
            viewEwalletMenuBottomSheetBinding.apply {
                // Index 0 of compoundDrawablesRelative is the start drawable. All five start icons
                // get the same menuIconTint.
                val firstDrawable = firstButton.compoundDrawablesRelative[0]
                val secondDrawable = secondButton.compoundDrawablesRelative[0]
                val thirdDrawable = thirdButton.compoundDrawablesRelative[0]

                val fourthDrawable = fourthButton.compoundDrawablesRelative[0]
                val fifthDrawable = dismissButton.compoundDrawablesRelative[0]
                val iconColor = AppColors.menuIconTint
                secondButton.setOnClickListener { presenter.openMyPurchases() }
                thirdButton.setOnClickListener { presenter.openManageEwalletPage() }
                dismissButton.setOnClickListener { presenter.openRewardsProfile() }

                firstButton.setOnClickListener { presenter.openPaymentMethods() }
                fourthButton.setOnClickListener { presenter.openEwallet() }
                firstDrawable.tintDrawable(
                    iconColor, context
                )
                secondDrawable.tintDrawable(iconColor, context)
                thirdDrawable.tintDrawable(iconColor, context)
                fourthDrawable.tintDrawable(iconColor, context)
                fifthDrawable.tintDrawable(iconColor, context)
            }
            // Wraps the panel root, so the panel buttons above act only while the sheet is
            // showing.
            eWalletMenuBottomSheet = BottomSheetDialog(context).apply {
                setContentView(viewEwalletMenuBottomSheetBinding.root)
                // window can be null, so the flag is added only when a window exists.
                window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            // Copied into a local val so the null check smart-casts; the property itself is a
            // mutable var.
            val sectionBinding = rewardsSectionBinding
            if (sectionBinding != null) {
                rewardCarouselAdapter = RewardCarouselAdapter(context)
                sectionBinding.recyclerView.run {
                    // Horizontal and not reversed, so the rewards scroll left to right as a
                    // carousel.
                    layoutManager = LinearLayoutManager(
                        this@MivozoBenefitsTab.context, LinearLayoutManager.HORIZONTAL, false
                    )
                    adapter = rewardCarouselAdapter
                }
            }

            // Loads the content right away when this tab is the one selected
            if (BenefitsFragment.selectedTabIndex == BenefitsFragment.luckyClubTabIndex) {
                // If another tab is selected, loading is not started from here.
                resumePresenter()
            }

            viewTabMivozoBenefitsBinding.apply {
                badgeBinding.iconImage.setOnClickListener {
                    presenter.openPromotionalList()
                }

                // Index 1 is the top drawable; it is tinted as a layer drawable with helpIconTint.
                val helpDrawable = helpButton.compoundDrawablesRelative[1]
                helpDrawable.tintLayerDrawable(AppColors.helpIconTint, context)

                helpButton.setOnClickListener { presenter.openShopRewards() }
                cancelButton.setOnClickListener { presenter.openSearchRewards() }

                // detailsLayout, secondaryButton, closeButton and, later, confirmButton all open
                // the purchases page.
                detailsLayout.setOnClickListener { presenter.openMyPurchases() }
                listLayout.setOnClickListener { presenter.showEwalletLoading() }

                actionLayout.setOnClickListener { presenter.reloadEwallet() }
                secondaryButton.setOnClickListener { presenter.openMyPurchases() }
                closeButton.setOnClickListener { presenter.openMyPurchases() }

                contentLayout.setOnClickListener { presenter.openEwalletManager() }
                // Taps on URL spans come back through onUrlClick.
                descriptionText.setSpannableTextOnClickListener(this@MivozoBenefitsTab)
                badgeBinding.footerText.setOnClickListener { presenter.openShopRewardsAgain() }

                // Item taps come back through onPurchasedItemClicked with the item's URL.
                purchasedItemsAdapter = PurchasedItemsAdapter(context)
                purchasedItemsAdapter.setPurchasedItemClickListener(this@MivozoBenefitsTab)
                recyclerView.run {
                    // Vertical by default, unlike the horizontal carousel above.
                    layoutManager = LinearLayoutManager(context)
                    adapter = purchasedItemsAdapter
                }
            }

        }
        initBinding()
    }

    /**
     * Makes priceLayout visible and replaces the adapter's items; hideEwalletSummary hides
     * priceLayout again.
     */
    override fun showEwalletItems(epurchases: List<EwalletPurchasedItem>) {
        viewTabMivozoBenefitsBinding.priceLayout.visibility = View.VISIBLE
        purchasedItemsAdapter.setPurchasedItems(epurchases)
    }

    override fun hideRewardsContent() {
        // Pivots at 0.5 relative to the view's own size, which is its centre. It turns 0 to 360
        // degrees every 300 ms at constant speed and repeats without end until showRefreshing
        // calls clearAnimation.
        fun startRotationAnimation(imageView: View): RotateAnimation {
            return RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
                duration = 300
                // Started inside apply, so the animation runs even though the returned object is
                // not used.
                imageView.startAnimation(this)
            }
        }

        startRotationAnimation(viewTabMivozoBenefitsBinding.imageView)
    }

    /**
     * Builds an ACTION_VIEW intent from the java.net.URI converted to an Android Uri and hands it
     * to startActivityIfResolvable.
     */
    override fun openUrlInApp(url: URI) {
        context.startActivityIfResolvable(
            Intent(
                Intent.ACTION_VIEW,
                url.toAndroidUri()
            )
        )
    }

    /**
     * Hides the promotional carousel section: content, title and list. showPromotionalRewards
     * makes the same three visible.
     */
    override fun showGenericError() {
        viewTabMivozoBenefitsBinding.badgeBinding.run {
            contentLayout.visibility = View.GONE
            titleText.visibility = View.GONE
        }
        viewTabMivozoBenefitsBinding.badgeBinding.recyclerView.visibility = View.GONE
    }

    /**
     * The visible text and the screen-reader description are set separately, so TalkBack reads
     * accessibleBalance.
     */
    override fun showEwalletTotal(balance: String, accessibleBalance: String) {
        viewTabMivozoBenefitsBinding.titleText.apply {
            text = balance
            contentDescription = accessibleBalance
        }
    }

    /**
     * The presenter decides how the tapped span URL is opened.
     */
    override fun onUrlClick(url: URI) {
        presenter.openUrl(url)
    }

    /**
     * INVISIBLE keeps the icon's layout space, unlike GONE; showGuestState makes it visible again.
     */
    override fun showLoggedInState() {
        rewardsSectionBinding?.iconImage?.visibility = View.INVISIBLE
    }

    /**
     * Confirmation dialog. Only the positive button reaches the presenter. The negative button has
     * no listener, so it just dismisses the dialog.
     */
    override fun showOfferSection() {
        AlertDialog.Builder(context, StyleResources.alertDialogTheme).run {
            setTitle(StringResources.confirmDialogTitle)
            setMessage(StringResources.confirmDialogMessage)
            setPositiveButton(StringResources.confirmDialogPositive) { _, _ ->
                presenter.openRewardsRouter()
            }
            setNegativeButton(StringResources.confirmDialogNegative, null)
            show()
        }
    }

    override fun dismissDialog() {
        // The snackbar is anchored to rewardsNavigationSection, which showBenefitsValue makes
        // visible.
        snackbarComponent.showShortDismissibleAlt(viewTabMivozoBenefitsBinding.rewardsNavigationSection)
    }

    /**
     * Each call sets a new click listener, replacing the earlier one; clearEwalletItems hides
     * footerLayout again.
     */
    override fun showEmptyState() {
        val footerLayout = viewTabMivozoBenefitsBinding.footerLayout
        footerLayout.visibility = View.VISIBLE
        viewTabMivozoBenefitsBinding.confirmButton.setOnClickListener { presenter.openMyPurchases() }
    }

    override fun navigateToComponent(navigationComponent: ContextInitializer) {
        // Always starts the component with this context and a TwoFlagState whose secondFlag is
        // true.
        navigationComponent.initialize(context, ScreenState.TwoFlagState(secondFlag = true))
    }

    override fun showProgress() {
        eWalletMenuBottomSheet.dismiss()
    }

    override fun showRefreshing() {
        viewTabMivozoBenefitsBinding.imageView.clearAnimation()
    }

    override fun openShopRewards() {
        context.startActivity(RewardsVisitorActivity.create(context))
    }

    override fun showOffer(offers: List<Offer>) {
    }

    /**
     * Message and description are resource ids resolved through descriptionText's context. Null
     * URIs are dropped before the links are set and before the same list goes to the presenter
     * with the current TalkBack state.
     */
    override fun showErrorState(ewalletErrorMessage: EwalletErrorMessageItem) {
        viewTabMivozoBenefitsBinding.apply {
            val messageText = descriptionText.context.getString(ewalletErrorMessage.message)
            descriptionText.run {
                text = messageText
                contentDescription = context.getString(ewalletErrorMessage.contentDescription)
                setClickableTextUrls(ewalletErrorMessage.clickableUris.filterNotNull())
                presenter.showFirstClickableUri(context.isTalkBackEnabled(),
                    ewalletErrorMessage.clickableUris.filterNotNull())
            }
        }
    }

    /**
     * True only when Chrome Custom Tabs can be used on this device.
     */
    override fun isEpurchaseInAppEnabled(): Boolean {
        val context = context
        return context.isChromeCustomTabsAvailable
    }

    override fun onPurchasedItemClicked(epurchaseUrl: URI) {
        presenter.openEpurchase(epurchaseUrl)
    }

    /**
     * Opens the voucher in RewardVoucherActivity, while openEpurchase below opens it in Chrome.
     */
    override fun openEpurchaseExternal(voucherUrl: URI) {
        context.startActivity(RewardVoucherActivity.createIntent(context, voucherUrl))
    }

    override fun openEpurchase(voucherUrl: URI) {
        context.openInChrome(voucherUrl)
    }

    override fun showLoadingIndicator() {
        // Hides the carousel's empty text, which showPromotionalRewards fills with the subtitle.
        viewTabMivozoBenefitsBinding.badgeBinding.emptyText.visibility = View.GONE
    }
    /**
     * Does not change the view; it only asks the presenter to refresh the e-wallet.
     */
    override fun showBenefitsNote() {
        presenter.refreshEwallet()
    }
    override fun showLoadingStarted() {
        // Pairs with hideProgress, which sets the same indicator to GONE.
        viewTabMivozoBenefitsBinding.sectionBinding.progressIndicator.visibility = View.VISIBLE
    }
    override fun showBenefitsError() {
        viewTabMivozoBenefitsBinding.badgeBinding.root.visibility = View.VISIBLE
    }

    override fun showEwalletOverview(savings: String, accessibleSavings: String) {
        viewTabMivozoBenefitsBinding.subtitleText.run {
            text = savings
            contentDescription = accessibleSavings
        }
    }

    /**
     * showErrorPanel is the reverse and makes secondaryButton visible again.
     */
    override fun hideEwalletSection() {
        viewTabMivozoBenefitsBinding.secondaryButton.visibility = View.GONE
    }

    override fun showErrorPanel() {
        viewTabMivozoBenefitsBinding.secondaryButton.visibility = View.VISIBLE
    }

    override fun hideEwalletSummary() {
        viewTabMivozoBenefitsBinding.priceLayout.visibility = View.GONE
    }

    override fun showEwalletError() {
        viewTabMivozoBenefitsBinding.statusLayout.visibility = View.VISIBLE
    }

    override fun showBenefitsDetails() {
        viewTabMivozoBenefitsBinding.infoLayout.visibility = View.VISIBLE
    }

    override fun hideBenefitsDetails() {
        viewTabMivozoBenefitsBinding.infoLayout.visibility = View.GONE
    }

    override fun showBenefitsValue() {
        viewTabMivozoBenefitsBinding.rewardsNavigationSection.visibility = View.VISIBLE
    }

    /**
     * Opens nothing right away; it sets a listener so that a later tap on descriptionText sends
     * this URI to the presenter, replacing any earlier listener.
     */
    override fun openUrl(uri: URI) {
        viewTabMivozoBenefitsBinding.descriptionText.setOnClickListener {
            presenter.openUrl(uri)
        }
    }

    override fun openMarketingUrl(url: URI) {
        context.startActivity(RewardLoadingActivity.createIntent(context, url))
    }

    /**
     * subtitleText gets the title string and emptyText gets the subtitle, each with its own
     * resource. The list is shown only after the adapter has the new rewards.
     */
    override fun showPromotionalRewards(rewards: List<RewardItem>) {
        viewTabMivozoBenefitsBinding.badgeBinding.apply {
            contentLayout.visibility = View.VISIBLE
            titleText.visibility = View.VISIBLE
            val title = resources.getString(StringResources.promotionalRewardsTitle)
            val subTitle = resources.getString(StringResources.promotionalRewardsSubtitle)
            subtitleText.text = title

            emptyText.text = subTitle
            emptyText.contentDescription =
                resources.getString(StringResources.promotionalRewardsSubtitleDescription)

            rewardCarouselAdapter.setRewards(rewards)
        }
        viewTabMivozoBenefitsBinding.badgeBinding.recyclerView.visibility = View.VISIBLE
    }
    /**
     * Opens the e-wallet menu bottom sheet built in initBinding.
     */
    override fun hideOffers() {
        eWalletMenuBottomSheet.show()
    }

    override fun showOfferError() {
    }

    override fun clearEwalletItems() {
        viewTabMivozoBenefitsBinding.footerLayout.visibility = View.GONE
    }

    /**
     * Shows footerText, whose click was set to openShopRewardsAgain in initBinding.
     */
    override fun clearPromotionalItems() {
        viewTabMivozoBenefitsBinding.badgeBinding.footerText.visibility = View.VISIBLE
    }

    /**
     * Shows the summary and header layouts together.
     */
    override fun showBenefitsLoading() {
        viewTabMivozoBenefitsBinding.summaryLayout.visibility = View.VISIBLE
        viewTabMivozoBenefitsBinding.headerLayout.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        viewTabMivozoBenefitsBinding.sectionBinding.run { progressIndicator.visibility = View.GONE }
    }

    override fun hidePromotionalRewards() {
        viewTabMivozoBenefitsBinding.detailsLayout.visibility = View.GONE
    }

    /**
     * showEwalletContent hides the same closeButton, so the two toggle one control.
     */
    override fun showEwalletFullyLoaded() {
        viewTabMivozoBenefitsBinding.closeButton.visibility = View.VISIBLE
    }

    override fun showEwalletContent() {
        viewTabMivozoBenefitsBinding.closeButton.visibility = View.GONE
    }

    override fun showGuestState() {
        rewardsSectionBinding?.iconImage?.visibility = View.VISIBLE
    }

    private companion object
}
