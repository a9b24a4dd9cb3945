/*
 * Shows one account's transactions in a tabbed list. The screen forwards every user action to the
 * injected presenter, and the presenter calls back into the view and router methods here to change
 * visibility, fill the list, open dialogs, snackbars and toasts, and start other activities.
 * onCreate inflates the binding and passes the "account_number" extra to the presenter. It then
 * builds the pull-to-refresh, the list and the manage-account sheet, and adds one tab per Tab
 * constant. The binding, list adapter, bottom sheet and currentDialog are shared by the callbacks,
 * and all but currentDialog must be assigned before any callback that reads them.
 */
package au.com.mivozo.marketplace.banking.jalrobex.presentation.view

import app.model2.AccountDetails
import app.nickname.AccountSettingsPresenter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.ManageCardsActivity
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.NicknameDialog
import au.com.mivozo.marketplace.common.application.TabSelectionListener
import app.jalrobex.accountdetails.JalroBexPresenter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.MessageToast
import app.dialog.MessageAlertBuilder
import app.util2.startActivityIfResolvable
import javax.inject.Inject
import app.ui.rows.ButtonRowBinding
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import app.jalrobex.TabLabels
import app.purchase.adapter.PurchaseItemAdapter
import app.repayment.model.PaymentItem
import resources.ColorIds
import resources.StringIds
import app.res.StyleResources
import app.ui.snackbar.SnackbarHelper
import app.account.summary.AccountSummaryItem
import app.jalrobex.Tab as TransactionTab
import app.binding.FragmentTabsBinding
import app.ui.util.HapticUtils
import app.ui.util.prefixNegative
import unnamed.DialogDismisser

/**
 * This one instance serves as the view and router for JalroBexPresenter and as the display and
 * router for AccountSettingsPresenter, so setupViews passes `this` in each of those roles.
 */
@AndroidEntryPoint
class JalroBexTransactionsActivity :
    JalroBexTransactionsHiltActivity(),
    JalroBexPresenter.JalroBexView,
    JalroBexPresenter.JalroBexRouter,
    AccountSettingsPresenter.Display,
    AccountSettingsPresenter.Router {

    companion object {
        /**
         * The extra key must match the one read in onCreate; an intent built without it leaves the
         * presenter uninitialised.
         */
        fun navigator(context: Context, accountNumber: String): Intent =
            Intent(context, JalroBexTransactionsActivity::class.java)
                .putExtra("account_number", accountNumber)
    }

    @Inject
    lateinit var presenter: JalroBexPresenter
    /**
     * Every call in this class goes through this getter, so it always reaches the single injected
     * presenter.
     */
    override val lifecycleComponent: JalroBexPresenter
        get() = presenter

    /**
     * Assigned in onCreate; every view method below reads it.
     */
    private lateinit var binding: FragmentTabsBinding
    private lateinit var purchaseSummaryListAdapter: PurchaseItemAdapter
    private lateinit var manageAccountBottomSheet: BottomSheetDialog
    private lateinit var manageAccountLayoutBinding: ButtonRowBinding

    override fun setupViews() {
        // Registers this activity as the view and router with both presenter contracts; which of
        // them is called for a given callback depends on the presenter.
        lifecycleComponent.attach(this, this)
        lifecycleComponent.attachCommonPresenter(this, this)
    }

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Holds the alert opened by showMessage so that hideLoading can dismiss it later.
     */
    private var currentDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView because the root view comes from it.
        binding = FragmentTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeActionContentDescription(StringIds.backButtonDescription)
            elevation = 0f
        }

        // getStringExtra returns null when the extra is absent, and then initialise is skipped
        // entirely.
        intent.getStringExtra("account_number")?.let { lifecycleComponent.initialise(it) }

        // These setups assign the lateinit adapter, bottom sheet and button binding. Any presenter
        // callback that reaches showTransactions, showContent or the manage-account button methods
        // before they run throws UninitializedPropertyAccessException.
        setupSwipeRefresh()
        setupRecyclerView()
        setupManageAccountView()

        // Each tab's visible text is the enum constant's name, so a constant named X gives a tab
        // labelled "X".
        TransactionTab.values().forEach {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it.name))
        }
        // addTab selects the first tab added to an empty layout, and this listener is attached
        // afterwards, so that initial selection never reaches selectTab.
        binding.tabLayout.addOnTabSelectedListener(object : TabSelectionListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // valueOf maps the tab text back to its constant and throws
                // IllegalArgumentException if the text differs from every constant name, so tab
                // labels must stay equal to the names.
                tab?.let { lifecycleComponent.selectTab(TransactionTab.valueOf(it.text.toString())) }
            }
        })

        binding.topBar.setOnClickListener(::onTopBarClick)
        binding.bottomBar.setOnClickListener(::onBottomBarClick)

        binding.appBarInclude.detailsIcon.setOnClickListener(::onDetailsClick)

        binding.statsInclude.filterButton.setOnClickListener(::onFilterClick)
        binding.footerInclude.sortButton.setOnClickListener(::onSortClick)

        binding.statsInclude.helpButton.setOnClickListener(::onHelpClick)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The item id goes to the presenter first; the method still returns super's result, so the
        // item is not marked as consumed here.
        lifecycleComponent.onNavigationClicked(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    private fun onTopBarClick(view: View) {
        lifecycleComponent.openAccountDetails()
    }

    private fun onBottomBarClick(view: View) {
        lifecycleComponent.navigateToAccount()
    }

    private fun onDetailsClick(view: View) {
        lifecycleComponent.openStatement()
    }

    private fun onFilterClick(view: View) {
        // The filter button and the sort button below both call onRetry.
        lifecycleComponent.onRetry()
    }

    private fun onSortClick(view: View) {
        lifecycleComponent.onRetry()
    }

    private fun onHelpClick(view: View) {
        lifecycleComponent.openBrandsPage()
    }

    private fun createManageAccountBottomSheet(view: View): BottomSheetDialog =
        BottomSheetDialog(this).apply {
            // The sheet takes the supplied view as its content; setupManageAccountView passes the
            // button row root.
            setContentView(view)
            // window can be null, and then the status bar colour is simply not set.
            window?.statusBarColor = ContextCompat.getColor(context, ColorIds.bottomSheetStatusBar)
        }

    private fun setupManageAccountView() {
        // Primary opens account info, tertiary calls onSearchClicked and secondary opens the
        // brands page; the show/hide methods further down toggle these same three buttons.
        manageAccountLayoutBinding = ButtonRowBinding.inflate(layoutInflater).apply {
            primaryButton.setOnClickListener(::onManageAccountClick)
            tertiaryButton.setOnClickListener(::onManageCardsClick)
            secondaryButton.setOnClickListener(::onManageSettingsClick)
        }
        // The sheet is built once here and reused. showContent and hideBraraVio only show or
        // hide it and never rebuild its view.
        manageAccountBottomSheet = createManageAccountBottomSheet(manageAccountLayoutBinding.root)
    }

    private fun onManageAccountClick(view: View) {
        lifecycleComponent.openAccountInfo()
    }

    private fun onManageCardsClick(view: View) {
        lifecycleComponent.onSearchClicked()
    }

    private fun onManageSettingsClick(view: View) {
        lifecycleComponent.openBrandsPage()
    }

    private fun setupSwipeRefresh() {
        with(binding.refreshLayout) {
            // Starts disabled; it is enabled only by the app bar offset listener or by refresh().
            isEnabled = false
            setColorSchemeColors(ResourcesCompat.getColor(resources, ColorIds.refreshIndicator, theme))
            setOnRefreshListener(::onRefreshRequested)
            // The listener is on the app bar, not on the refresh layout, so scrolling the bar
            // drives whether pull-to-refresh is enabled.
            binding.appBar.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    onAppBarOffsetChanged(this, appBarLayout, verticalOffset)
                }
            )
        }
    }

    private fun onRefreshRequested() {
        lifecycleComponent.refreshAll()
    }

    // Pull-to-refresh is only allowed while the app bar is fully expanded
    private fun onAppBarOffsetChanged(
        refreshLayout: SwipeRefreshLayout,
        appBarLayout: AppBarLayout,
        verticalOffset: Int
    ) {
        // With offset 0 (fully expanded) it is enabled; with offset -40 and no refresh running it
        // is disabled; while a refresh runs it stays enabled whatever the offset.
        refreshLayout.isEnabled = verticalOffset == 0 || refreshLayout.isRefreshing
    }

    /**
     * Positive-button handler of the dialog built in showBraraVioButton.
     */
    private fun onRemoveBraraVioConfirmed(dialog: DialogInterface, which: Int) {
        lifecycleComponent.openPurchases()
    }

    /**
     * Positive-button handler of the dialog built in showBraraVioUnavailable.
     */
    private fun onSetBraraVioConfirmed(dialog: DialogInterface, which: Int) {
        lifecycleComponent.onExportClicked()
    }

    private fun setupRecyclerView() {
        binding.listView.layoutManager = LinearLayoutManager(this)
        purchaseSummaryListAdapter = PurchaseItemAdapter(this@JalroBexTransactionsActivity).apply {
            // A tapped row passes only its label to openTransaction; the presenter then routes
            // back through openTransactions.
            setPurchaseSummaryItemListener { lifecycleComponent.openTransaction(it.label) }
        }
        binding.listView.adapter = purchaseSummaryListAdapter
    }

    override fun openTransactions(accountId: String, purchaseId: String, currentTab: TransactionTab) {
        startActivity(JalroBexTransactionDetailsActivity.createIntent(this, accountId, purchaseId, currentTab, false))
    }

    override fun setIcon(@DrawableRes icon: Int) {
        binding.appBarInclude.detailsIcon.setImageResource(icon)
    }

    override fun refreshView() {
        // Haptic reject feedback on the root view; finishLoading uses the matching confirm haptic.
        HapticUtils.performRejectHaptic(binding.root)
    }

    override fun finishLoading() {
        HapticUtils.performConfirmHaptic(binding.root)
    }

    override fun hideBraraVio() {
        // Only dismisses the sheet built in setupManageAccountView, which showContent can show
        // again.
        manageAccountBottomSheet.dismiss()
    }

    override fun showContent() {
        manageAccountBottomSheet.show()
    }

    override fun disableActions() {
        snackbarComponent.dismiss()
    }

    override fun showErrorMessage(@StringRes messageRes: Int) {
        snackbarComponent.showError(
            binding.transactionLayout,
            messageRes,
            StringIds.snackbarAction
        )
    }

    override fun showNicknameAndAlias(initialNickname: String, defaultNickname: String) {
        NicknameDialog(this).setOnSaveListener { submitNickname(it) }
            .setInitialNickname(initialNickname)
            .setDefaultNickname(defaultNickname)
            .show()
    }

    override fun showManageAccount() {
        binding.appBarInclude.detailsIcon.visibility = View.VISIBLE
    }

    override fun hideManageAccount() {
        binding.appBarInclude.detailsIcon.visibility = View.GONE
    }

    override fun showBraraVioButton() {
        // The negative button has a null listener, so cancelling only closes the dialog and tells
        // the presenter nothing.
        AlertDialog.Builder(this, StyleResources.AlertDialogTheme)
            .setTitle(getString(StringIds.removeBraraVioTitle))
            .setMessage(getString(StringIds.removeBraraVioMessage))
            .setPositiveButton(StringIds.confirmAction) { dialog, which -> onRemoveBraraVioConfirmed(dialog, which) }
            .setNegativeButton(StringIds.cancelAction, null)
            .show()
    }

    override fun showBraraVioUnavailable() {
        AlertDialog.Builder(this, StyleResources.AlertDialogTheme)
            .setTitle(getString(StringIds.setBraraVioTitle))
            .setMessage(getString(StringIds.setBraraVioMessage))
            .setPositiveButton(StringIds.confirmAction) { dialog, which -> onSetBraraVioConfirmed(dialog, which) }
            .setNegativeButton(StringIds.cancelAction, null)
            .show()
    }

    override fun showNicknameEdit() {
        manageAccountLayoutBinding.primaryButton.visibility = View.VISIBLE
    }

    override fun hideNicknameEdit() {
        manageAccountLayoutBinding.primaryButton.visibility = View.GONE
    }

    override fun showNicknameEditable() {
        manageAccountLayoutBinding.secondaryButton.visibility = View.VISIBLE
    }

    override fun showEditNotAllowed() {
        manageAccountLayoutBinding.secondaryButton.visibility = View.GONE
    }

    override fun showBraraVioLabel(description: String) {
        manageAccountLayoutBinding.tertiaryButton.text = description
    }

    override fun showBraraVioSupported() {
        manageAccountLayoutBinding.tertiaryButton.visibility = View.VISIBLE
    }

    override fun hideBraraVioButton() {
        manageAccountLayoutBinding.tertiaryButton.visibility = View.GONE
    }

    override fun showBraraVioSetSuccess() {
        val message = getString(StringIds.braraVioSetSuccess)
        // Marked non-cancellable, unlike the nickname success toasts further down.
        MessageToast(this).setBodyText(message).setCancelable(false).show()
    }

    override fun showSetNicknameError() {
        // The retry action is bound to the presenter's onExportClicked, the same call the confirm
        // button in showBraraVioUnavailable makes.
        snackbarComponent.showShortRetryAlt(
            binding.transactionLayout,
            lifecycleComponent::onExportClicked
        )
    }

    fun refresh() {
        // Enables pull-to-refresh directly; the value lasts until the next app bar offset change
        // recomputes it.
        invalidateOptionsMenu()
        binding.refreshLayout.isEnabled = true
    }

    fun displayRefresh() {
        invalidateOptionsMenu()
        // Disables pull-to-refresh, which the next app bar offset change can override in the same
        // way.
        binding.refreshLayout.isEnabled = false
    }

    fun hideActionsProgress() {
        binding.actionsInclude.actionsProgress.visibility = View.GONE
    }

    override fun showRefreshing() {
        // Pairs with hideActionsProgress, which hideRefreshIndicator calls.
        binding.actionsInclude.actionsProgress.visibility = View.VISIBLE
    }

    fun navigateToManageCards() {
        startActivity(ManageCardsActivity.newIntent(this@JalroBexTransactionsActivity))
    }

    override fun navigateToAccountNavigation(navigationComponent: ContextInitializer, accountId: String) {
        // Hands navigation to the supplied initializer, with the account id wrapped as the screen
        // state.
        navigationComponent.initialize(this, ScreenState.AccountNumberState(accountId))
    }

    override fun showSetNicknameSuccess() {
        val message = getString(StringIds.setNicknameSuccess)
        MessageToast(this).setBodyText(message).show()
    }

    override fun showResetNicknameSuccess() {
        val message = getString(StringIds.resetNicknameSuccess)
        MessageToast(this).setBodyText(message).show()
    }

    private fun submitNickname(nickname: String) {
        lifecycleComponent.submitNickname(nickname)
    }

    override fun showGenericError() {
        // showGenericError, hideErrors and showLoading each set both the progress and error
        // layouts, so at most one of the two is visible after any of them runs.
        binding.footerInclude.progressLayout.visibility = View.GONE
        binding.statsInclude.errorLayout.visibility = View.VISIBLE
    }

    override fun hideErrors() {
        binding.footerInclude.progressLayout.visibility = View.GONE
        binding.statsInclude.errorLayout.visibility = View.GONE
    }

    override fun showLoading() {
        binding.footerInclude.progressLayout.visibility = View.VISIBLE
        binding.statsInclude.errorLayout.visibility = View.GONE
    }

    override fun showSubtitle() {
        // The emphasis style and the hidden filter row go together; hideSubtitle restores both.
        binding.filterLayout.visibility = View.GONE
        TextViewCompat.setTextAppearance(binding.emptyText, StyleResources.SummaryTextEmphasis)
    }

    override fun hideSubtitle() {
        binding.filterLayout.visibility = View.VISIBLE
        TextViewCompat.setTextAppearance(binding.emptyText, StyleResources.SummaryTextDefault)
    }

    override fun showTransactions(purchases: List<PaymentItem>?, isEmpty: Boolean) {
        // A null list is ignored and the adapter keeps its current items; isEmpty is handed to the
        // adapter unchanged.
        purchases?.let { purchaseSummaryListAdapter.submitItems(it, isEmpty) }
    }

    override fun showMessage(description: String) {
        // Only the newest alert is kept, so hideLoading dismisses the one shown last.
        currentDialog = MessageAlertBuilder(this).setBodyText(description).setCancelable(false).show()
    }

    override fun hideLoading() {
        // The result of DialogDismisser is stored back into currentDialog.
        currentDialog = DialogDismisser.dismiss(currentDialog)
    }

    override fun showBraraVioRemoved() {
        val message = getString(StringIds.braraVioRemoved)
        MessageToast(this).setBodyText(message).setCancelable(false).show()
    }

    override fun showInvalidNicknameError() {
        snackbarComponent.showShortDismissibleAlt(binding.transactionLayout)
    }

    override fun showNetworkError() {
        snackbarComponent.showShortDismissible(binding.transactionLayout)
    }

    /**
     * Shows the same dismissible snackbar as a network error.
     */
    override fun showJalroBexError() = showNetworkError()

    override fun showFootprintCard() {
        binding.topBar.visibility = View.VISIBLE
    }

    override fun showFootprintAvailable() {
        binding.summaryHeader.visibility = View.VISIBLE
    }

    override fun showFootprintUnavailable() {
        binding.summaryHeader.visibility = View.GONE
    }

    override fun showPurchasesCard() {
        binding.footerBar.visibility = View.VISIBLE
    }

    override fun hideAllCards() {
        binding.accountHeader.visibility = View.GONE
    }

    override fun hideEmptyTransactions() {
        binding.listView.visibility = View.VISIBLE
    }

    override fun showEmptyTransactions() {
        binding.listView.visibility = View.GONE
    }

    override fun showEmptyState() {
        // The banner action stays hidden, so only the title and the message show.
        with(binding.infoBanner) {
            bannerContainer.visibility = View.VISIBLE
            bannerAction.visibility = View.GONE
            bannerTitle.text = getString(StringIds.infoBannerTitle)
            bannerMessage.text = getString(StringIds.infoBannerMessage)
        }
    }

    override fun hideEmptyState() {
        binding.infoBanner.bannerContainer.visibility = View.GONE
    }

    override fun showPurchasesSummary(noTransactionItem: TabLabels) {
        with(binding) {
            // Title, description and icon all come from resource ids carried by the given
            // TabLabels.
            noTransactionTitle.text = getString(noTransactionItem.upcomingTitleRes)
            noTransactionDescription.text = getString(noTransactionItem.upcomingRepaymentDescriptionRes)
            noTransactionImage.setImageDrawable(getDrawable(noTransactionItem.infoIconRes))
            noTransactionLayout.visibility = View.VISIBLE
        }
    }

    override fun hideSummary() {
        binding.noTransactionLayout.visibility = View.GONE
    }

    override fun showAccountDetailsView(accountDetails: AccountDetails) {
        // Changes no views itself; the details go straight back to the presenter for binding.
        lifecycleComponent.bindAccountDetails(accountDetails)
    }

    override fun openAccountDetailsScreen(accountDetails: AccountDetails) {
        startActivity(JalroBexAccountDetailsActivity.createIntent(this, accountDetails))
    }

    override fun openUrl(url: String) {
        // Opens the URL through an ACTION_VIEW intent.
        startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun showFootprint(accountSummary: AccountSummaryItem) {
        binding.overlay.visibility = View.VISIBLE
        binding.appBarInclude.footprintCard.visibility = View.VISIBLE
        // The widget is marked expanded before bindItem, and reset runs before binding, so the
        // summary view is drawn expanded and freshly reset.
        accountSummary.widget.isExpanded = true
        binding.appBarInclude.summaryView.reset()
        binding.appBarInclude.summaryView.bindItem(accountSummary.widget)
        binding.emptyText.text = accountSummary.balances.available
        // Each balance's content description is built from the same string through prefixNegative,
        // while the visible text is left as it came.
        binding.emptyText.contentDescription = accountSummary.balances.available.prefixNegative()
        binding.filterText.text = accountSummary.balances.current
        binding.filterText.contentDescription = accountSummary.balances.current.prefixNegative()
        binding.footerText.text = accountSummary.balances.topUp
        binding.footerText.contentDescription = accountSummary.balances.topUp.prefixNegative()
        binding.appBar.visibility = View.VISIBLE
    }

    override fun hideRefreshIndicator() {
        // Stops the swipe spinner and then also hides the separate actions progress bar.
        binding.refreshLayout.isRefreshing = false
        hideActionsProgress()
    }

    /**
     * Intentionally left empty; this view keeps nothing that needs clearing.
     */
    override fun clearDisplay() {}

    override fun navigateBack() {
        finish()
    }

}
