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
import dialog.ProgressDialogBuilder
import dialog.toAlertBuilder
import app.util2.startActivityIfResolvable
import javax.inject.Inject
import app.ui.rows.ButtonRowBinding
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import notransaction.NoTransactionItem
import app.purchase.adapter.PurchaseItemAdapter
import purchasemodel.PurchaseSummaryItem
import resources.ColorIds
import resources.StringIds
import resources.StyleIds
import app.ui.snackbar.SnackbarHelper
import app.account.summary.AccountSummaryItem
import tabs.TransactionTab
import app.binding.FragmentTabsBinding
import app.ui.util.HapticUtils
import uiutil.prefixNegative
import unnamed.DialogDismisser

@AndroidEntryPoint
class JalroBexTransactionsActivity :
    JalroBexTransactionsHiltActivity(),
    JalroBexPresenter.View,
    JalroBexPresenter.Router,
    AccountSettingsPresenter.Display,
    AccountSettingsPresenter.Router {

    companion object {
        /**
         * The extra key must stay the same as the one read in onCreate.
         */
        fun navigator(context: Context, accountNumber: String): Intent =
            Intent(context, JalroBexTransactionsActivity::class.java)
                .putExtra("account_number", accountNumber)
    }

    @Inject
    lateinit var presenter: JalroBexPresenter
    /**
     * Every UI event here goes through this property, which is the injected presenter.
     */
    override val lifecycleComponent: JalroBexPresenter
        get() = presenter

    private lateinit var binding: FragmentTabsBinding
    private lateinit var purchaseSummaryListAdapter: PurchaseItemAdapter
    private lateinit var manageAccountBottomSheet: BottomSheetDialog
    private lateinit var manageAccountLayoutBinding: ButtonRowBinding

    override fun setupViews() {
        // The activity registers as both view and router for the presenter and for the common
        // settings presenter, so callbacks from either one land on the overrides below.
        lifecycleComponent.attach(this, this)
        lifecycleComponent.attachCommonPresenter(this, this)
    }

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    private var currentDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeActionContentDescription(StringIds.backButtonDescription)
            // Zero elevation removes the action bar shadow.
            elevation = 0f
        }

        // With no extra, initialise is never called and the presenter gets no account number. The
        // key must match the one written by navigator.
        intent.getStringExtra("account_number")?.let { lifecycleComponent.initialise(it) }

        // These setups assign the lateinit adapter, bottom sheet and button binding. Any presenter
        // callback that reaches showPurchases, displayContent or the manage-account button methods
        // before they run throws UninitializedPropertyAccessException.
        setupSwipeRefresh()
        setupRecyclerView()
        setupManageAccountView()

        // Tabs are added in enum declaration order, so their positions follow the order of the
        // TransactionTab constants.
        TransactionTab.values().forEach {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it.name))
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabSelectionListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab text is always the enum constant name, set in the loop above, so valueOf can
                // map it back. If the tab text is changed to anything else, such as a translated
                // label, valueOf throws IllegalArgumentException.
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
        lifecycleComponent.onNavigationClicked(item.itemId)
        // The presenter sees every item id, and super still runs, so the default handling and its
        // return value stay the same.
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
            setContentView(view)
            // The window is only recoloured when it exists; otherwise the status bar keeps its
            // default colour.
            window?.statusBarColor = ContextCompat.getColor(context, ColorIds.bottomSheetStatusBar)
        }

    private fun setupManageAccountView() {
        manageAccountLayoutBinding = ButtonRowBinding.inflate(layoutInflater).apply {
            primaryButton.setOnClickListener(::onManageAccountClick)
            tertiaryButton.setOnClickListener(::onManageCardsClick)
            secondaryButton.setOnClickListener(::onManageSettingsClick)
        }
        // The sheet is built once here and reused. displayContent and dismissContent only show or
        // hide it and never rebuild its view.
        manageAccountBottomSheet = createManageAccountBottomSheet(manageAccountLayoutBinding.manageAccountRoot)
    }

    private fun onManageAccountClick(view: View) {
        lifecycleComponent.openAccountInfo()
    }

    private fun onManageCardsClick(view: View) {
        lifecycleComponent.onSearchClicked()
    }

    private fun onManageSettingsClick(view: View) {
        lifecycleComponent.openHelp()
    }

    private fun setupSwipeRefresh() {
        with(binding.refreshLayout) {
            // Refresh starts disabled. The app bar offset listener and refresh() turn it on, and
            // displayRefresh() turns it off again.
            isEnabled = false
            setColorSchemeColors(ResourcesCompat.getColor(resources, ColorIds.refreshIndicator, theme))
            setOnRefreshListener(::onRefreshRequested)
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
        // The isRefreshing check keeps a refresh that is already running enabled when the bar
        // starts collapsing, so only new pulls are blocked at a non-zero offset.
        refreshLayout.isEnabled = verticalOffset == 0 || refreshLayout.isRefreshing
    }

    private fun onRemoveBraraVioConfirmed(dialog: DialogInterface, which: Int) {
        lifecycleComponent.onRemoveBraraVioAccountId()
    }

    private fun onSetBraraVioConfirmed(dialog: DialogInterface, which: Int) {
        lifecycleComponent.onSetQuickBraraVioAccountId()
    }

    private fun setupRecyclerView() {
        binding.listView.layoutManager = LinearLayoutManager(this)
        // Tapping an item passes that item's label to the presenter, which uses it to open the
        // transaction.
        purchaseSummaryListAdapter = PurchaseItemAdapter(this@JalroBexTransactionsActivity).apply {
            setPurchaseSummaryItemListener { lifecycleComponent.openTransaction(it.label) }
        }
        binding.listView.adapter = purchaseSummaryListAdapter
    }

    override fun open(accountId: String, purchaseId: String, currentTab: TransactionTab) {
        // The final argument is always false from this screen.
        startActivity(JalroBexTransactionDetailsActivity.open(this, accountId, purchaseId, currentTab, false))
    }

    override fun setIcon(@DrawableRes icon: Int) {
        binding.appBarInclude.detailsIcon.setImageResource(icon)
    }

    override fun performRejectFeedback() {
        HapticUtils.performRejectHaptic(binding.root)
    }

    override fun performConfirmFeedback() {
        HapticUtils.performConfirmHaptic(binding.root)
    }

    override fun dismissContent() {
        manageAccountBottomSheet.dismiss()
    }

    override fun displayContent() {
        manageAccountBottomSheet.show()
    }

    override fun disableActions() {
        snackbarComponent.dismiss()
    }

    override fun showGenericMessage(@StringRes messageRes: Int) {
        snackbarComponent.showStringMessage(
            binding.transactionLayout,
            messageRes,
            StringIds.dismiss
        )
    }

    override fun showNicknameAndAlias(initialNickname: String, defaultNickname: String) {
        NicknameDialog(this).setOnSaveListener { submitNickname(it) }
            .setInitialNickname(initialNickname)
            .setDefaultNickname(defaultNickname)
            .show()
    }

    override fun showDetailsIcon() {
        binding.appBarInclude.detailsIcon.visibility = View.VISIBLE
    }

    override fun hideDetailsIcon() {
        binding.appBarInclude.detailsIcon.visibility = View.GONE
    }

    override fun showRemoveBraraVioConfirmation() {
        AlertDialog.Builder(this, StyleIds.alertDialog)
            .setTitle(getString(StringIds.removeBraraVioTitle))
            .setMessage(getString(StringIds.removeBraraVioMessage))
            .setPositiveButton(StringIds.confirm) { dialog, which -> onRemoveBraraVioConfirmed(dialog, which) }
            .setNegativeButton(StringIds.cancel, null)
            .show()
    }

    override fun showSetBraraVioConfirmation() {
        AlertDialog.Builder(this, StyleIds.alertDialog)
            .setTitle(getString(StringIds.setBraraVioTitle))
            .setMessage(getString(StringIds.setBraraVioMessage))
            .setPositiveButton(StringIds.confirm) { dialog, which -> onSetBraraVioConfirmed(dialog, which) }
            .setNegativeButton(StringIds.cancel, null)
            .show()
    }

    override fun showPrimaryButton() {
        manageAccountLayoutBinding.primaryButton.visibility = View.VISIBLE
    }

    override fun hidePrimaryButton() {
        manageAccountLayoutBinding.primaryButton.visibility = View.GONE
    }

    override fun showSecondaryButton() {
        manageAccountLayoutBinding.secondaryButton.visibility = View.VISIBLE
    }

    override fun hideSecondaryButton() {
        manageAccountLayoutBinding.secondaryButton.visibility = View.GONE
    }

    override fun setTertiaryButtonText(description: String) {
        manageAccountLayoutBinding.tertiaryButton.text = description
    }

    override fun showTertiaryButton() {
        manageAccountLayoutBinding.tertiaryButton.visibility = View.VISIBLE
    }

    override fun hideTertiaryButton() {
        manageAccountLayoutBinding.tertiaryButton.visibility = View.GONE
    }

    override fun showBraraVioSetSuccess() {
        val message = getString(StringIds.braraVioSetSuccess)
        // Unlike the nickname messages, this one cannot be dismissed by back or an outside tap.
        MessageToast(this).setBodyText(message).toAlertBuilder().setCancelable(false).show()
    }

    override fun showBraraVioSetError() {
        snackbarComponent.showShortRetryAlt(
            binding.transactionLayout,
            lifecycleComponent::onSetQuickBraraVioAccountId
        )
    }

    /**
     * Both refresh and displayRefresh invalidate the options menu so menu items are rebuilt for
     * the new state, and they set pull-to-refresh to opposite states.
     */
    override fun refresh() {
        invalidateOptionsMenu()
        binding.refreshLayout.isEnabled = true
    }

    override fun displayRefresh() {
        invalidateOptionsMenu()
        binding.refreshLayout.isEnabled = false
    }

    override fun hideActionsProgress() {
        binding.actionsInclude.actionsProgress.visibility = View.GONE
    }

    override fun showActionsProgress() {
        binding.actionsInclude.actionsProgress.visibility = View.VISIBLE
    }

    override fun navigateToManageCards() {
        startActivity(ManageCardsActivity.navigator(this@JalroBexTransactionsActivity))
    }

    override fun navigateHome(navigationComponent: ContextInitializer, accountId: String) {
        navigationComponent.initialize(this, ScreenState.AccountNumberState(accountId))
    }

    override fun onSetNicknameSuccess() {
        val message = getString(StringIds.nicknameUpdated)
        MessageToast(this).setBodyText(message).toAlertBuilder().show()
    }

    override fun onResetNicknameSuccess() {
        val message = getString(StringIds.nicknameReset)
        MessageToast(this).setBodyText(message).toAlertBuilder().show()
    }

    private fun submitNickname(nickname: String) {
        lifecycleComponent.saveNickname(nickname)
    }

    override fun onAccountServiceUnavailable() {
        // The progress layout and error layout are toggled together. Here and in the next two
        // methods, at most one of them is visible.
        binding.footerInclude.progressLayout.visibility = View.GONE
        binding.statsInclude.errorLayout.visibility = View.VISIBLE
    }

    override fun onAccountServiceAvailable() {
        binding.footerInclude.progressLayout.visibility = View.GONE
        binding.statsInclude.errorLayout.visibility = View.GONE
    }

    override fun showLoading() {
        binding.footerInclude.progressLayout.visibility = View.VISIBLE
        binding.statsInclude.errorLayout.visibility = View.GONE
    }

    override fun showSubtitle() {
        // Showing the subtitle hides the filter row and switches the balance text to the compact
        // style. hideSubtitle reverses both.
        binding.filterLayout.visibility = View.GONE
        TextViewCompat.setTextAppearance(binding.emptyText, StyleIds.balanceTextCompact)
    }

    override fun hideSubtitle() {
        binding.filterLayout.visibility = View.VISIBLE
        TextViewCompat.setTextAppearance(binding.emptyText, StyleIds.balanceTextRegular)
    }

    override fun showPurchases(purchases: List<PurchaseSummaryItem>?, isEmpty: Boolean) {
        // A null list leaves the current items unchanged. The adapter receives isEmpty separately
        // from the list.
        purchases?.let { purchaseSummaryListAdapter.submitItems(it, isEmpty) }
    }

    override fun showProgressDialog(description: String) {
        // The dialog is non-cancelable, so only hideLoading closes it.
        currentDialog = ProgressDialogBuilder(this).setDescription(description).setCancelable(false).show()
    }

    override fun hideLoading() {
        // The reference is replaced by whatever DialogDismisser returns, so the next call works on
        // that value.
        currentDialog = DialogDismisser.dismiss(currentDialog)
    }

    override fun showBraraVioRemoved() {
        val message = getString(StringIds.braraVioRemoved)
        MessageToast(this).setBodyText(message).toAlertBuilder().setCancelable(false).show()
    }

    override fun onInvalidAccountError() {
        snackbarComponent.showShortDismissibleAlt(binding.transactionLayout)
    }

    override fun showServiceError() {
        snackbarComponent.showShortError(binding.transactionLayout)
    }

    override fun showTopBar() {
        binding.topBar.visibility = View.VISIBLE
    }

    override fun showSummaryHeader() {
        binding.summaryHeader.visibility = View.VISIBLE
    }

    override fun hideSummaryHeader() {
        binding.summaryHeader.visibility = View.GONE
    }

    override fun showFooterBar() {
        binding.footerBar.visibility = View.VISIBLE
    }

    override fun hideAccountHeader() {
        binding.accountHeader.visibility = View.GONE
    }

    override fun showPurchaseList() {
        binding.listView.visibility = View.VISIBLE
    }

    override fun hidePurchaseList() {
        binding.listView.visibility = View.GONE
    }

    override fun showInfoBanner() {
        with(binding.infoBanner) {
            bannerContainer.visibility = View.VISIBLE
            bannerAction.visibility = View.GONE
            bannerTitle.text = getString(StringIds.infoBannerTitle)
            bannerMessage.text = getString(StringIds.infoBannerMessage)
        }
    }

    override fun hideInfoBanner() {
        binding.infoBanner.bannerContainer.visibility = View.GONE
    }

    override fun showNoTransactions(noTransactionItem: NoTransactionItem) {
        with(binding) {
            noTransactionTitle.text = getString(noTransactionItem.title)
            noTransactionDescription.text = getString(noTransactionItem.description)
            noTransactionImage.setImageDrawable(getDrawable(noTransactionItem.image))
            noTransactionLayout.visibility = View.VISIBLE
        }
    }

    override fun hideNoTransactions() {
        binding.noTransactionLayout.visibility = View.GONE
    }

    override fun onAccountDetailsLoaded(accountDetails: AccountDetails) {
        lifecycleComponent.setAccountDetails(accountDetails)
    }

    override fun navigateToAccountDetails(accountDetails: AccountDetails) {
        startActivity(JalroBexAccountDetailsActivity.navigator(this, accountDetails))
    }

    override fun openUrl(url: String) {
        // Uri.parse does not validate the string, so a malformed URL still produces a Uri and an
        // Intent.
        startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun prepare(accountSummary: AccountSummaryItem) {
        binding.overlay.visibility = View.VISIBLE
        binding.appBarInclude.footprintCard.visibility = View.VISIBLE
        accountSummary.widget.setCircleRadius(true)
        // The summary view is reset before the new state is applied, so nothing from a previous
        // account carries over.
        binding.appBarInclude.summaryView.reset()
        binding.appBarInclude.summaryView.setState(accountSummary.widget)
        binding.emptyText.text = accountSummary.balances.availableBalance
        // Only the spoken label goes through prefixNegative; the visible text keeps the balance
        // string exactly as given. The same applies to the two balances below.
        binding.emptyText.contentDescription = accountSummary.balances.availableBalance.prefixNegative()
        binding.filterText.text = accountSummary.balances.currentBalance
        binding.filterText.contentDescription = accountSummary.balances.currentBalance.prefixNegative()
        binding.footerText.text = accountSummary.balances.revolvingCredit
        binding.footerText.contentDescription = accountSummary.balances.revolvingCredit.prefixNegative()
        binding.appBar.visibility = View.VISIBLE
    }

    override fun refreshStateView() {
        binding.refreshLayout.isRefreshing = false
    }

    override fun resetAccountView() {}

    override fun close() {
        finish()
    }

}
