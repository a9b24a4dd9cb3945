/*
 * Shows one bank account's summary header, transaction list, filter tabs, search field and action
 * sheets, and acts as a passive view for TransactionHistoryPresenter and AccountSettingsPresenter.
 * Every click, search keystroke, tab change, pull-to-refresh and end-of-list scroll is forwarded
 * to the presenter. The presenter calls back through the Display and Router interfaces to toggle
 * views, show dialogs, sheets and snackbars, and navigate. onCreate builds the fixed bottom sheets
 * and wires listeners before asking the presenter to load the account. Results from the transfer
 * and transaction-detail screens come back through the two activity-result launchers. The tracked
 * alertDialog, the last next-best item and the rebuilt more-actions sheet are the state shared
 * between callbacks.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transactions.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.ManageCardsActivity
import au.com.mivozo.marketplace.base.presentation.banking.transactiondetails.view.TransactionDetailsActivity
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferDetailsActivity
import au.com.mivozo.marketplace.base.presentation.home.view.MoneyFragment
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.AddRalreNiaDetailsActivity
import au.com.mivozo.marketplace.common.application.TabSelectionListener
import app.model2.AccountDetails
import app.util.registerActivityResultLauncher
import chat.navigation.ChatNavigator
import app.contract.SavablePresenter
import databinding.MoreActionsSheetBinding
import app.ui.binding.SearchResultsLayoutBinding
import app.ui.binding.ThreeSectionBinding
import app.deeplink2.dialNumber
import deeplink.openInCustomTab
import app.deeplink2.routeMarketplaceUri
import app.deeplink2.sendEmail
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.dialog.SelsaVanItem
import app.transactions.FilterType
import app.model.RalreNiaAccountDetailsItem
import ui.transactions.TransactionHistoryAdapter
import app.util2.startActivityIfResolvable
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import app.payments.model.Account
import app.nickname.AccountSettingsPresenter
import app.nickname.TransactionHistoryPresenter
import app.state2.ActionPopup
import app.receipt.BankingNavigator
import app.res.AppColors
import app.res.AppLayouts
import res.DrawableResources
import app.res.StringResources
import app.res.StyleResources
import app.res.ViewIds
import app.ui.rows.ButtonRowBinding
import app.ui.snackbar.SnackbarHelper
import app.account.summary.AccountSummaryItem
import app.account.summary.CarbonFootPrintInfo
import app.transaction.BaseTransactionItem
import account.model.PayeeType
import unnamed.DialogDismisser
import app.ui.util.HapticUtils
import app.ui.util.prefixNegative
import app.ui.util.tintDrawable
import app.binding.shared.ButtonAndTextsBinding
import app.binding.shared.CardSearchBinding
import java.net.URI
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The same instance serves as the display and router for both presenters and as the adapter's
 * scroll-end, retry and item-click listener. Most interface methods only flip one view's
 * visibility or open one dialog; the decisions live in the presenter.
 */
class TransactionsActivity : TransactionsActivityBase(),
        TransactionHistoryPresenter.Display2, TransactionHistoryPresenter.Router,
        TransactionHistoryAdapter.OnScrolledToEndListener, TransactionHistoryAdapter.OnRetryClickListener,
        TransactionHistoryAdapter.OnItemClickListener,
        AccountSettingsPresenter.Display, AccountSettingsPresenter.Router {

    companion object {
        /**
         * The returned intent carries no extras; the caller adds the account number and the nickname
         * flag read in onCreate. Without an account number the screen shows the money tab's account.
         */
        fun createIntent(context: Context): Intent = Intent(context, TransactionsActivity::class.java)
    }

    /**
     * Must be assigned from outside before onCreate reaches setupSearchBar, which calls the
     * presenter directly. It is also returned by getInstanceSaver and navigator, so one object
     * handles display logic, saved state and navigation.
     */
    lateinit var presenter: TransactionHistoryPresenter
    /**
     * Read only by copyToClipboard, so it has to be set before the first copy request.
     */
    lateinit var clipboardManager: ClipboardManager
    /**
     * Every snackbar shown by this screen is anchored on binding.transactionLayout.
     */
    lateinit var snackbarComponent: SnackbarHelper
    /**
     * Assigned in setupSearchBar and read by the tab listener. The tabs are added before that
     * listener is registered, so the automatic selection of the first tab does not reach it before
     * assignment.
     */
    private lateinit var searchBarBinding: CardSearchBinding
    /**
     * Inflated once in onCreate and reused by every learn-more dialog, which is why its content
     * layout is detached from any earlier parent before each show.
     */
    private lateinit var viewDialogTransactionDetailsBinding: ButtonAndTextsBinding
    /**
     * Replaced each time setupMoreActionsSheet runs, together with moreActionBottomSheet.
     */
    private lateinit var moreActionBinding: MoreActionsSheetBinding
    private lateinit var transactionListAdapter: TransactionHistoryAdapter
    private lateinit var startTransferLayoutBinding: ThreeSectionBinding
    private lateinit var manageAccountLayoutBinding: ButtonRowBinding
    /**
     * These three sheets are built by the setup methods; the first two exist from onCreate, the
     * more-actions one only after showSelsaVan.
     */
    private lateinit var startTransferBottomSheet: BottomSheetDialog
    private lateinit var moreActionBottomSheet: BottomSheetDialog
    private lateinit var manageAccountBottomSheet: BottomSheetDialog
    /**
     * Popup attached to the root view, used by showRetryDialog for retry or cancel prompts.
     */
    private lateinit var rateLimitErrorView: ActionPopup
    private lateinit var binding: SearchResultsLayoutBinding
    private var alertDialog: AlertDialog? = null
    /**
     * The item last passed to showSelsaVan. The nextBestView listeners read it at click time, so
     * before any item is shown they pass nulls to the tracking and action calls.
     */
    private var selsaVanItem: SelsaVanItem? = null
    private var nicknameOrProductType: String? = null
    /**
     * Registered at construction; the lambdas read presenter only when a result arrives, so
     * presenter need not exist yet. The transfer screen's result goes to onTransferCompleted, the
     * detail screen's to onTransactionDetailsClosed.
     */
    private val transferDetailsLauncher: ActivityResultLauncher<Intent> = registerActivityResultLauncher { presenter.onTransferCompleted() }
    private val transactionDetailsLauncher: ActivityResultLauncher<Intent> = registerActivityResultLauncher { presenter.onTransactionDetailsClosed() }

    /**
     * Builds the layout, wires listeners, then loads. The manage-account and start-transfer sheets
     * are created first so their lateinit fields exist before any presenter callback that shows
     * them or toggles their buttons. loadAccount comes last so everything it may call back into is
     * already wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchResultsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Zero elevation removes the action bar's shadow above the account header.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
            elevation = 0f
        }
        setupStartTransferSheet()
        setupManageAccountSheet()
        // The primary and secondary transfer buttons both go to the same presenter method.
        binding.transferButton.setOnClickListener { presenter.onTransferButtonClicked() }
        binding.accountTitleText.setOnClickListener { presenter.onAccountTitleClicked() }
        binding.payButton.setOnClickListener { presenter.onPayClicked() }
        binding.moreButton.setOnClickListener { presenter.onMoreClicked() }
        binding.secondaryTransferButton.setOnClickListener { presenter.onTransferButtonClicked() }
        binding.manageButton.setOnClickListener { presenter.onManageButtonClicked() }
        binding.headerBinding.headerIcon.setOnClickListener { presenter.onHeaderIconClicked() }
        // The error view's retry and the loading view's reload both restart the transaction load.
        binding.errorBinding.retryButton.setOnClickListener { presenter.reloadTransactions() }
        binding.loadingBinding.reloadButton.setOnClickListener { presenter.reloadTransactions() }
        binding.errorBinding.helpButton.setOnClickListener { presenter.onErrorSecondaryActionClicked() }
        binding.footerBinding.learnMoreButton.setOnClickListener { presenter.onCarbonLearnMoreClicked() }
        // Tint the top compound drawable of each shortcut
        val tintColor = AppColors.actionIconTint
        // compoundDrawablesRelative is ordered start, top, end, bottom, so index 1 is the top
        // drawable.
        binding.paymentsShortcut.compoundDrawablesRelative[1].tintDrawable(tintColor, this)
        binding.transferShortcut.compoundDrawablesRelative[1].tintDrawable(tintColor, this)
        binding.cardsShortcut.compoundDrawablesRelative[1].tintDrawable(tintColor, this)
        // Each tab's text is the enum constant's name, and onTabSelected converts it back with
        // FilterType.valueOf. The label must stay exactly filterType.name; any other text makes
        // valueOf throw IllegalArgumentException.
        for (filterType in FilterType.values()) {
            binding.transactionTabLayout.addTab(binding.transactionTabLayout.newTab().setText(filterType.name))
        }
        binding.transactionTabLayout.addOnTabSelectedListener(object : TabSelectionListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // The current search text is handed over before the filter change, so the
                    // presenter already has it when onFilterSelected runs.
                    presenter.setSearchQuery(searchBarBinding.searchView.query.toString())
                    presenter.onFilterSelected(FilterType.valueOf(tab.text.toString()))
                    // Restyled after each selection because applyTabStyle reads each tab's
                    // isSelected state.
                    applyTabStyle(binding.transactionTabLayout)
                }
            }
        })
        binding.nextBestView.setPrimaryActionOnClickListener {
            // Tracking runs before the action handler, using the primary action's event and
            // outcome from the stored item.
            presenter.trackSelsaVanAction(
                    selsaVanItem?.primaryAction?.trackingEvent,
                    selsaVanItem?.primaryAction?.outcome)
            presenter.onSelsaVanPrimaryAction(selsaVanItem)
        }
        binding.nextBestView.setCloseOnClickListener {
            // Same order as the primary action, but with the dismiss action's event and outcome.
            presenter.trackSelsaVanAction(
                    selsaVanItem?.dismissAction?.trackingEvent,
                    selsaVanItem?.dismissAction?.outcome)
            presenter.onSelsaVanClosed(selsaVanItem)
        }
        binding.nextBestView.setTopIconOnClickListener { presenter.onSelsaVanIconClicked() }
        setupRefresh()
        setupTransactionAdapter()
        binding.headerBinding.accountHeader.setBackgroundColor(ContextCompat.getColor(this, AppColors.headerBackground))
        // The first tab added is selected automatically without firing the listener, so this call
        // gives it the emphasized style at start.
        applyTabStyle(binding.transactionTabLayout)
        setupSearchBar()
        binding.promoBinding.summaryRow.setOnClickListener { presenter.onTransactionSummaryClicked() }
        binding.insightsBinding.primaryButton.setOnClickListener { presenter.onInsightsPrimaryClicked() }
        binding.insightsBinding.secondaryButton.setOnClickListener { presenter.onInsightsSecondaryClicked() }
        // The popup hangs off the root view so it can appear over whichever part of the screen is
        // visible.
        rateLimitErrorView = ActionPopup(binding.root)
        viewDialogTransactionDetailsBinding = ButtonAndTextsBinding.inflate(layoutInflater)
        // An intent built only with createIntent (a term deposit's or the statements' way back to
        // the transactions) has no account_number: the money tab's account is shown. edit_nickname
        // defaults to false.
        (intent.getStringExtra("account_number") ?: MoneyFragment.account)?.let { accountNumber ->
            presenter.loadAccount(accountNumber, intent.getBooleanExtra("edit_nickname", false))
        }
    }

    /**
     * The menu resource comes from the presenter; enableRefresh and disableRefresh call
     * invalidateOptionsMenu, so this runs again and may pick a different resource.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(presenter.optionsMenuRes(), menu)
        return true
    }

    override fun onDestroy() {
        // Dismisses the tracked dialog before the window goes away, so no dialog outlives the
        // activity's window.
        hideLoading()
        super.onDestroy()
    }

    /**
     * The new intent is neither stored with setIntent nor read for extras; the screen only reloads
     * transactions for the account it already shows.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            presenter.reloadTransactions()
        }
    }

    /**
     * Takes the inner binding of the search card. The final onSearchCleared call, made once during
     * setup, starts the presenter with an empty query.
     */
    private fun setupSearchBar() {
        searchBarBinding = binding.searchCard.binding
        searchBarBinding.searchView.apply {
            setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) presenter.onSearchFocused()
            }
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // clearFocus hides the keyboard. Returning false lets SearchView run its default
                // submit handling; the presenter already got the text through onQueryTextChange.
                override fun onQueryTextSubmit(query: String): Boolean {
                    clearFocus()
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Called on every keystroke, so the presenter sees each intermediate query,
                    // and true marks the change as handled.
                    presenter.onSearchQueryChanged(newText)
                    return true
                }
            })
            // search_close_btn and search_src_text are SearchView's own views. Replacing the close
            // button's listener replaces SearchView's clearing, so the text is cleared by hand
            // here. Clearing fires onQueryTextChange with an empty string first, then
            // onSearchCleared runs.
            findViewById<ImageView>(ViewIds.search_close_btn)?.setOnClickListener {
                findViewById<EditText>(ViewIds.search_src_text)?.text?.clear()
                presenter.onSearchCleared()
            }
            presenter.onSearchCleared()
        }
    }

    /** The selected tab's text stands out from the others'. */
    private fun applyTabStyle(tabLayout: TabLayout) {
        for (index in 0 until tabLayout.tabCount) {
            // A missing tab is skipped; for each remaining tab only its direct TextView children
            // are restyled.
            val tab = tabLayout.getTabAt(index) ?: continue
            val style = if (tab.isSelected) StyleResources.SummaryTextEmphasis else StyleResources.SummaryTextDefault
            (0 until tab.view.childCount).map { tab.view.getChildAt(it) }
                    .filterIsInstance<android.widget.TextView>().forEach { TextViewCompat.setTextAppearance(it, style) }
        }
    }

    private fun setupTransactionAdapter() {
        binding.resultsList.apply {
            layoutManager = LinearLayoutManager(this@TransactionsActivity)
            transactionListAdapter = TransactionHistoryAdapter(this@TransactionsActivity)
            adapter = transactionListAdapter
            // With no item animator, submitted item lists replace rows without change animations.
            itemAnimator = null
            transactionListAdapter.setOnScrolledToEndListener(this@TransactionsActivity)
            transactionListAdapter.setOnRetryClickListener(this@TransactionsActivity)
            transactionListAdapter.setOnItemClickListener(this@TransactionsActivity)
        }
    }
    /**
     * Pull-to-refresh starts disabled; the offset listener below and enableRefresh or
     * disableRefresh switch it later. One pull asks the presenter to refresh the summary, the
     * transactions and the next-best item in that order.
     */
    private fun setupRefresh() {
        binding.refreshLayout.apply {
            isEnabled = false
            setColorSchemeColors(ResourcesCompat.getColor(resources, AppColors.refreshIndicator, theme))
            setOnRefreshListener {
                presenter.refreshAccountSummary()
                presenter.refreshTransactions()
                presenter.refreshSelsaVan()
            }
        }
        // Pull to refresh only while the app bar is fully expanded
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding.refreshLayout.isEnabled = verticalOffset == 0 || binding.refreshLayout.isRefreshing
        })
    }

    override fun showNoLinkDetails() {
        binding.linkDetailsBinding.container.visibility = View.GONE
    }

    override fun hideCashback() {
        binding.promoBinding.summaryRow.visibility = View.GONE
    }

    /**
     * The three link variants share one container. Only the credit-card variant shows the note,
     * and the carbon variant uses its own label.
     */
    override fun showBankLink(amount: String) {
        binding.linkDetailsBinding.container.visibility = View.VISIBLE
        binding.linkDetailsBinding.label.text = getString(StringResources.bankLinkLabel)
        binding.linkDetailsBinding.amount.text = amount
        binding.linkDetailsBinding.note.visibility = View.GONE
    }

    override fun showCreditCardLinkUrl(amount: String) {
        binding.linkDetailsBinding.container.visibility = View.VISIBLE
        binding.linkDetailsBinding.label.text = getString(StringResources.bankLinkLabel)
        binding.linkDetailsBinding.amount.text = amount
        binding.linkDetailsBinding.note.visibility = View.VISIBLE
        binding.linkDetailsBinding.note.text = getString(StringResources.creditCardLinkNote)
    }

    override fun showCarbonLinkUrl(amount: String) {
        binding.linkDetailsBinding.container.visibility = View.VISIBLE
        binding.linkDetailsBinding.label.text = getString(StringResources.carbonLinkLabel)
        binding.linkDetailsBinding.amount.text = amount
        binding.linkDetailsBinding.note.visibility = View.GONE
    }

    /**
     * Stores the item for the card's click listeners and rebuilds the more-actions sheet for it,
     * so the sheet's buttons pass this same item back.
     */
    override fun showSelsaVan(selsaVan: SelsaVanItem): Unit? {
        binding.selsaVanCard.visibility = View.VISIBLE
        this.selsaVanItem = selsaVan
        binding.nextBestView.bind(selsaVan)
        setupMoreActionsSheet(selsaVan)
        return Unit
    }

    private fun hideCashbackLinkViews() {
        binding.cashbackLink.visibility = View.GONE
        binding.cashbackDivider.visibility = View.GONE
    }

    fun hideSelsaVanCard() {
        binding.selsaVanCard.visibility = View.GONE
    }

    /**
     * Returns whatever dialNumber reports for the given number.
     */
    override fun isBrowserUrl(supportNumber: String): Boolean {
        return dialNumber(supportNumber)
    }
    /**
     * Returns whatever sendEmail reports for the given address.
     */
    override fun isDeepLink(address: String): Boolean {
        return sendEmail(address)
    }
    override fun showBraraVioRemoved() {
        // Timed toast that cannot be cancelled by the user, like the set-success toast below; the
        // nickname toasts keep the default cancelability.
        MessageToast(this).setBodyText(getString(StringResources.braraVioRemoved)).setAlertTimeout().setCancelable(false).show()
    }

    override fun showBraraVioSetSuccess() {
        MessageToast(this).setBodyText(getString(StringResources.braraVioSetSuccess)).setAlertTimeout().setCancelable(false).show()
    }

    override fun showSetNicknameError() {
        // The indefinite snackbar's retry action calls presenter.onSetQuickBraraVioAccountId
        // again.
        snackbarComponent.showIndefiniteRetry(binding.transactionLayout, presenter::onSetQuickBraraVioAccountId)
    }

    override fun showInvalidNicknameError() {
        snackbarComponent.showIndefiniteDismissible(binding.transactionLayout)
    }

    override fun showResetNicknameSuccess() {
        MessageToast(this).setBodyText(getString(StringResources.resetNicknameSuccess)).setAlertTimeout().show()
    }

    override fun showSetNicknameSuccess() {
        MessageToast(this).setBodyText(getString(StringResources.setNicknameSuccess)).setAlertTimeout().show()
    }

    /**
     * Both of these hand the call straight back to the presenter with no view change.
     */
    override fun showAccountDetailsView(accountDetails: AccountDetails) {
        presenter.showAccountDetails(accountDetails)
    }

    override fun showJalroBexError() {
        presenter.handleJalroBexError()
    }

    override fun showBalances(totalAmount: String) {
        binding.promoBinding.amountText.text = totalAmount
    }

    override fun showAccountName(totalCount: String) {
        // The count is formatted into the transactionCountFormat string resource.
        binding.promoBinding.countText.text = getString(StringResources.transactionCountFormat, totalCount)
    }

    override fun showCarbonInsightsCard() {
        binding.carbonInsightsContainer.visibility = View.VISIBLE
        binding.footerBinding.container.visibility = View.VISIBLE
    }

    override fun refreshAccountLabel() {
        binding.accountLabelBinding.label.visibility = View.VISIBLE
    }

    override fun showPawWaveBanner() {
        // Sets the header icon image and its accessibility description together.
        setIcon(DrawableResources.headerActionIcon)
        setIconContentDescription()
    }

    override fun copyToClipboard(bsbAccountNumberClipboardContent: CharSequence) {
        // Places the text on the clipboard as plain text labelled "text".
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", bsbAccountNumberClipboardContent))
    }

    fun setIconContentDescription() {
        binding.headerBinding.headerIcon.contentDescription = getString(StringResources.headerActionIconDescription)
    }

    override fun setIcon(@DrawableRes iconRes: Int) {
        binding.headerBinding.headerIcon.setImageResource(iconRes)
    }

    override fun showNicknameEdit() {
        manageAccountLayoutBinding.primaryButton.visibility = View.VISIBLE
    }

    override fun hideNicknameEdit() {
        manageAccountLayoutBinding.primaryButton.visibility = View.GONE
    }

    override fun openBankAccountMenu(navigationComponent: ContextInitializer, accountId: String) {
        // Navigation goes through the supplied ContextInitializer with a screen state naming the
        // account.
        navigationComponent.initialize(this, ScreenState.AccountNumberState(accountId))
    }

    override fun showBraraVioLabel(description: String) {
        manageAccountLayoutBinding.secondaryButton.text = description
    }

    override fun showBraraVioSupported() {
        manageAccountLayoutBinding.secondaryButton.visibility = View.VISIBLE
    }

    override fun hideBraraVioButton() {
        manageAccountLayoutBinding.secondaryButton.visibility = View.GONE
    }

    override fun hideAccountLabel() {
        binding.accountLabelBinding.label.visibility = View.GONE
    }

    override fun showBraraVioUnavailable() {
        // Only the positive button reaches the presenter; the negative one has no listener and
        // just closes the dialog. The removal dialog below follows the same pattern.
        AlertDialog.Builder(this, StyleResources.AlertDialogTheme)
                .setTitle(getString(StringResources.setBraraVioTitle))
                .setMessage(getString(StringResources.setBraraVioMessage))
                .setPositiveButton(StringResources.confirmAction) { _, _ -> presenter.onSetQuickBraraVioAccountId() }
                .setNegativeButton(StringResources.cancelAction, null)
                .show()
    }

    override fun showBraraVioButton() {
        AlertDialog.Builder(this, StyleResources.AlertDialogTheme)
                .setTitle(getString(StringResources.removeBraraVioTitle))
                .setMessage(getString(StringResources.removeBraraVioMessage))
                .setPositiveButton(StringResources.confirmAction) { _, _ -> presenter.onRemoveBraraVioConfirmed() }
                .setNegativeButton(StringResources.cancelAction, null)
                .show()
    }

    override fun navigateToSignIn(contextExtensionsRouterComponent: ChatNavigator) {
        contextExtensionsRouterComponent.navigateToLogin(this)
    }

    override fun showEditNotAllowed() {
        manageAccountLayoutBinding.tertiaryButton.visibility = View.GONE
    }

    override fun showAccountBalances(primaryButtonTitle: String, secondaryButtonTitle: String, dialogBody: String) {
        // Untitled dialog whose texts all come from the presenter; only the positive button calls
        // back.
        AlertDialog.Builder(this, StyleResources.AlertDialogTheme)
                .setMessage(dialogBody)
                .setPositiveButton(primaryButtonTitle) { _, _ -> presenter.onDialogPrimaryButtonClicked() }
                .setNegativeButton(secondaryButtonTitle, null)
                .show()
    }

    override fun showAccountCode(title: String) {
        binding.accountTitleText.text = title
    }

    override fun showCarbonHeader() {
        binding.carbonHeader.visibility = View.VISIBLE
    }

    override fun hideCarbonHeader() {
        binding.carbonHeader.visibility = View.GONE
    }

    override fun showCarbonFootprintLearnMore(info: CarbonFootPrintInfo.LearnMore) {
        viewDialogTransactionDetailsBinding.run {
            // The listener is reset on each call and dismisses whatever alertDialog holds at click
            // time before telling the presenter.
            actionButton.setOnClickListener {
                DialogDismisser.dismiss(alertDialog)
                presenter.onLearnMoreDialogClosed()
            }
            titleText.text = info.title
            footerText.text = info.footer
            bodyText.text = info.body
            bodyText.visibility = View.VISIBLE
        }
        (viewDialogTransactionDetailsBinding.contentLayout.parent as ViewGroup?)?.removeView(viewDialogTransactionDetailsBinding.contentLayout)
        // The dialog is kept so hideLoading, and onDestroy through it, can dismiss it.
        // showMessage writes the same field, so only the most recently shown dialog is tracked.
        alertDialog = AlertDialog.Builder(this, StyleResources.AlertDialogTheme).apply { setView(viewDialogTransactionDetailsBinding.contentLayout) }.show()
    }

    override fun showCarbonInsightsBanner() {
        binding.carbonInsightsContainer.visibility = View.VISIBLE
    }

    override fun showInsightsActions() {
        binding.insightsBinding.container.visibility = View.VISIBLE
    }

    override fun hideCarbonInsightsBanner() {
        binding.insightsBinding.container.visibility = View.GONE
    }

    override fun showAccountLinked() {
        binding.accountTitleText.visibility = View.VISIBLE
    }

    override fun refreshView() {
        HapticUtils.performRejectHaptic(binding.root)
    }

    override fun showAccountHeaderAction(): Unit? {
        // Shows the sheet built by the latest setupMoreActionsSheet call.
        moreActionBottomSheet.show()
        return Unit
    }

    override fun finishLoading() {
        HapticUtils.performConfirmHaptic(binding.root)
    }

    override fun hideRefreshIndicator() {
        binding.carbonInsightsContainer.visibility = View.GONE
        binding.footerBinding.container.visibility = View.GONE
    }

    /**
     * Nickname edit, the BraraVio action and manage-account item each have a button. The presenter
     * toggles their visibility through showNicknameEdit, showBraraVioSupported, showEditNotAllowed
     * and related methods.
     */
    private fun setupManageAccountSheet() {
        ButtonRowBinding.inflate(layoutInflater).apply {
            primaryButton.setOnClickListener { presenter.onEditNicknameClicked() }
            secondaryButton.setOnClickListener { presenter.onBraraVioClicked() }
            tertiaryButton.setOnClickListener { presenter.onManageAccountItemClicked() }
            manageAccountLayoutBinding = this
            manageAccountBottomSheet = createBottomSheet(root)
        }
    }

    /**
     * section4 is pay anyone, section3 BPAY and section2 internal transfer.
     * showSummaryUnavailable, showCashbackOffer and showCarbonFootprintUnavailable hide them in
     * that order.
     */
    private fun setupStartTransferSheet() {
        ThreeSectionBinding.inflate(layoutInflater).apply {
            section4.setOnClickListener { presenter.onPayAnyoneSelected() }
            section3.setOnClickListener { presenter.onBpaySelected() }
            section2.setOnClickListener { presenter.onInternalTransferSelected() }
            startTransferLayoutBinding = this
            startTransferBottomSheet = createBottomSheet(root)
        }
    }

    /**
     * Each call inflates a fresh sheet and replaces moreActionBottomSheet. showAccountHeaderAction
     * and clearSelsaVan use that lateinit field, so they throw
     * UninitializedPropertyAccessException until a next best conversation has been shown.
     */
    private fun setupMoreActionsSheet(selsaVanItem: SelsaVanItem) {
        MoreActionsSheetBinding.inflate(layoutInflater).apply {
            // When moreActions is present, its first two entries label the buttons and set their
            // descriptions; when null, the buttons keep the layout's text.
            selsaVanItem.moreActions?.let { viewActions ->
                primaryActionButton.text = viewActions[0].title
                primaryActionButton.contentDescription = viewActions[0].title
                secondaryActionButton.text = viewActions[1].title
                secondaryActionButton.contentDescription = viewActions[1].title
            }
            primaryActionButton.setOnClickListener {
                presenter.onMoreActionPrimaryClicked(selsaVanItem)
            }
            secondaryActionButton.setOnClickListener {
                presenter.onMoreActionSecondaryClicked(selsaVanItem)
            }
            moreActionBinding = this
            // The sheet shows moreActionLayout rather than the binding's root.
            moreActionBottomSheet = createBottomSheet(moreActionLayout)
        }
    }

    /**
     * Shared by all three sheets; the translucent-status flag lets the sheet's window draw behind
     * the status bar.
     */
    private fun createBottomSheet(view: View): BottomSheetDialog {
        val bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        return bottomSheetDialog
    }

    override fun showLoading() {
        // Only dismisses the manage-account sheet; no progress view is shown.
        manageAccountBottomSheet.dismiss()
    }

    /**
     * Hides subtitleText and emphasizes summaryText; hideSubtitle reverses both.
     */
    override fun showSubtitle() {
        binding.subtitleText.visibility = View.GONE
        TextViewCompat.setTextAppearance(binding.summaryText, StyleResources.SummaryTextEmphasis)
    }

    override fun hideSubtitle() {
        binding.subtitleText.visibility = View.VISIBLE
        TextViewCompat.setTextAppearance(binding.summaryText, StyleResources.SummaryTextDefault)
    }

    override fun openAccountDetailsRoute(navigationComponent: ContextInitializer, accountDetails: AccountDetails) {
        navigationComponent.initialize(this, ScreenState.AccountDetailsState(accountDetails))
    }

    override fun hideManageAccount() {
        binding.headerBinding.headerIcon.visibility = View.GONE
    }

    override fun hideCarbonFootprintLink() {
        binding.carbonInsightsContainer.visibility = View.GONE
    }

    override fun showAccountBsb(headerAccountBsbNumber: String, headerAccountNumber: String) {
        // The popup is anchored on the header banner. Any item in the menu formats BSB and account
        // number with bsbAccountNumberFormat and hands the text to the presenter.
        val popupMenu = PopupMenu(this, binding.headerBinding.circleBanner)
        popupMenu.menuInflater.inflate(AppLayouts.accountNumberMenu, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener {
            val bsbAccountNumber = getString(StringResources.bsbAccountNumberFormat, headerAccountBsbNumber, headerAccountNumber)
            presenter.onCopyBsbAccountNumber(bsbAccountNumber)
            true
        }
        popupMenu.show()
    }

    override fun showSummaryUnavailable() {
        startTransferLayoutBinding.section4.visibility = View.GONE
    }

    override fun showCarbonFootprintCard() {
        startTransferBottomSheet.show()
    }

    override fun openCardDetails(transferType: PayeeType, account: Account) {
        // The transfer screen is started through transferDetailsLauncher, so its return reaches
        // presenter.onTransferCompleted.
        transferDetailsLauncher.launch(TransferDetailsActivity.createIntent(this, transferType, account))
    }

    override fun openAddRalreNiaDetails(accountDetails: RalreNiaAccountDetailsItem) {
        // Started without a launcher, so no result comes back to this screen.
        startActivity(AddRalreNiaDetailsActivity.createIntent(this, accountDetails))
    }

    override fun showBankAccountMenu() {
        binding.bankAccountMenu.visibility = View.VISIBLE
    }

    override fun showLoadingDetails() {
        binding.appBar.setExpanded(false)
    }

    override fun showAccountFooter() {
        binding.accountTitleText.visibility = View.GONE
    }

    override fun showCashbackOffer() {
        startTransferLayoutBinding.section3.visibility = View.GONE
    }

    override fun showLoanBanner() {
        // The loan variants and the two hide methods below each hide a different set of header
        // buttons: loan hides transfer, pay and manage; the loan-cashback variant hides transfer
        // and pay.
        binding.transferButton.visibility = View.GONE
        binding.payButton.visibility = View.GONE
        binding.manageButton.visibility = View.GONE
    }

    override fun showLoanCashbackBanner() {
        binding.transferButton.visibility = View.GONE
        binding.payButton.visibility = View.GONE
    }

    override fun hideAccountActions() {
        binding.transferButton.visibility = View.GONE
        binding.moreButton.visibility = View.GONE
        binding.manageButton.visibility = View.GONE
    }

    override fun hideTransferActions() {
        binding.transferButton.visibility = View.GONE
        binding.manageButton.visibility = View.GONE
    }

    override fun showLoanSummary() {
        binding.subtitleText.visibility = View.GONE
    }

    override fun showRetryDialog(onRetryButtonClicked: (() -> Unit)?, onCancelButtonClicked: (() -> Unit)?) {
        // A null callback is replaced by a no-op lambda, so the popup always gets two callbacks.
        rateLimitErrorView.showWithCallbacks(onRetryButtonClicked ?: {}, onCancelButtonClicked ?: {})
    }

    override fun showCashbackLink() {
        hideCashbackLinkViews()
    }

    override fun setupViews() {
        // The activity is attached as both display and router, once to the transaction presenter
        // and once to its common presenter.
        presenter.attach(this, this)
        presenter.attachCommonPresenter(this, this)
    }

    override fun openCashbackOffer(navigationComponent: ContextInitializer, accountId: String, filterType: String) {
        navigationComponent.initialize(this, ScreenState.AccountFilterState(accountId, filterType))
    }

    override fun hideAllBanners() {
        snackbarComponent.dismiss()
    }

    override fun openCashbackRegistrationRoute(navigationComponent: ContextInitializer, accountId: String) {
        navigationComponent.initialize(this, ScreenState.AccountIdState(accountId))
    }

    override fun hideBankAccountMenu() {
        binding.bankAccountMenu.visibility = View.GONE
    }

    override fun onScrolledToEnd() {
        // The adapter reports reaching the last row; the presenter decides whether another page is
        // fetched.
        presenter.loadNextPage()
    }

    override fun onRetryRequested() {
        presenter.retryLoadingTransactions()
    }

    override fun openTransactionDetail(transactionId: String, category: String?, transactionDatePeriod: Calendar, selectedTransactionsList: List<BaseTransactionItem>, accountNumber: String?) {
        // Launched through transactionDetailsLauncher, so closing the details screen calls
        // presenter.onTransactionDetailsClosed. accountNumber is passed both second and last.
        transactionDetailsLauncher.launch(
                TransactionDetailsActivity.createIntent(this,
                        transactionId,
                        accountNumber,
                        transactionDatePeriod,
                        null,
                        selectedTransactionsList,
                        accountNumber))
    }

    override fun onTransactionPositionClicked(position: Int) {
        // The adapter toggles the third-party item at that position itself; the presenter is not
        // involved.
        transactionListAdapter.toggleThirdPartyItem(position)
    }

    override fun showLoadingDialog() {
        // Only dismisses the start-transfer sheet.
        startTransferBottomSheet.dismiss()
    }

    override fun hideBraraVio() {
        snackbarComponent.showShortDismissible(binding.transactionLayout)
    }

    override fun showErrorMessage(@StringRes messageRes: Int) {
        snackbarComponent.showError(binding.transactionLayout, messageRes, StringResources.snackbarAction)
    }

    override fun openExternalUri(link: URI) {
        openInCustomTab(link)
    }

    override fun navigateBack() {
        // Opens ManageCardsActivity without finishing this screen; navigateBack4 is the method
        // that finishes.
        startActivity(ManageCardsActivity.newIntent(this))
    }

    override fun navigateBack4() {
        finish()
    }

    override fun hideKeyboard() {
        super.hideKeyboard()
    }

    override fun getInstanceSaver(): SavablePresenter {
        return presenter
    }

    override val navigator: BankingNavigator
        get() = presenter

    override fun showTransactionList(transactionHistoryItems: List<BaseTransactionItem>) {
        // The new list is handed to the adapter in one call with false as the second argument.
        val updateListAction = {
            transactionListAdapter.submitItems(transactionHistoryItems, false)
        }
        // The adapter must not change while the list is computing its layout, so defer the update
        if (binding.resultsList.isComputingLayout) {
            // Dispatchers.Main queues the block instead of running it inline, so it runs after the
            // current layout pass returns.
            MainScope().launch(Dispatchers.Main) {
                updateListAction()
            }
        } else {
            updateListAction()
        }
    }

    override fun showContent() {
        // Shows the manage-account sheet built in onCreate.
        manageAccountBottomSheet.show()
    }

    override fun showNicknameEditable() {
        manageAccountLayoutBinding.tertiaryButton.visibility = View.VISIBLE
    }

    override fun showNicknameAndAlias(initialNickname: String, defaultNickname: String) {
        // A saved nickname goes through onNicknameSaved to presenter.saveNickname; the dialog gets
        // both the current and the default nickname.
        NicknameDialog(this)
                .setOnSaveListener { onNicknameSaved(it) }
                .setInitialNickname(initialNickname)
                .setDefaultNickname(defaultNickname)
                .show()
    }

    private fun onNicknameSaved(nickname: String) {
        presenter.saveNickname(nickname)
    }

    override fun showAccountSummary(accountSummary: AccountSummaryItem) {
        // The summary is copied with displayHeader set to true before its widget is bound, and the
        // banner is reset first so earlier content is cleared.
        nicknameOrProductType = accountSummary.nicknameOrProductType
        binding.apply {
            separatorView.visibility = View.VISIBLE
            headerBinding.accountHeader.visibility = View.VISIBLE
            headerBinding.circleBanner.reset()
            headerBinding.circleBanner.bindItem(accountSummary.copy(displayHeader = true).widget)
            // Balances are shown as text, while prefixNegative builds the accessibility
            // description from the same value.
            labelTwo.apply {
                text = accountSummary.balances.available
                contentDescription = accountSummary.balances.available.prefixNegative()
            }
            summaryText.apply {
                text = accountSummary.balances.current
                contentDescription = accountSummary.balances.current.prefixNegative()
            }
            priceSubText.text = accountSummary.creditLimit
            appBar.visibility = View.VISIBLE
            // Without a carbon footprint item the footer keeps whatever headline and link text it
            // had before.
            accountSummary.carbonFootprintItem?.let {
                footerBinding.headlineText.text = it.headline
                footerBinding.learnMoreButton.text = it.linkText
            }
        }
    }

    override fun showWarningBanner() {
        // The header has no click handling until the presenter calls this.
        binding.headerBinding.accountHeader.setOnClickListener { presenter.onAccountHeaderClicked() }
    }

    override fun showManageAccount() {
        binding.headerBinding.headerIcon.visibility = View.VISIBLE
    }

    override fun showGenericError() {
        // The loading and error containers are never both visible: each of these three methods
        // sets both.
        binding.loadingBinding.container.visibility = View.GONE
        binding.errorBinding.container.visibility = View.VISIBLE
    }

    override fun showLoadingState() {
        binding.loadingBinding.container.visibility = View.VISIBLE
        binding.errorBinding.container.visibility = View.GONE
    }

    override fun hideStatusViews() {
        binding.loadingBinding.container.visibility = View.GONE
        binding.errorBinding.container.visibility = View.GONE
    }

    override fun openUri(uri: URI, navigationComponent: ContextInitializer, contextExtensionsRouterComponent: ChatNavigator) {
        // Routes the URI through routeMarketplaceUri with the supplied navigation and chat
        // components.
        routeMarketplaceUri(uri, contextInitializer = navigationComponent, chatNavigator = contextExtensionsRouterComponent)
    }

    override fun openUrl(url: String) {
        // Builds an ACTION_VIEW intent for the parsed URL and starts it through
        // startActivityIfResolvable.
        startActivityIfResolvable(Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(url)
        })
    }

    override fun showEmptyState() {
        // The list, empty state and error state are switched together so exactly one of the three
        // is visible.
        binding.resultsList.visibility = View.GONE
        binding.emptyState.visibility = View.VISIBLE
        binding.errorState.visibility = View.GONE
    }

    override fun showErrorState() {
        binding.resultsList.visibility = View.GONE
        binding.emptyState.visibility = View.GONE
        binding.errorState.visibility = View.VISIBLE
    }

    override fun showTransactions() {
        binding.resultsList.visibility = View.VISIBLE
        binding.emptyState.visibility = View.GONE
        binding.errorState.visibility = View.GONE
    }

    override fun hideSelsaVan(): Unit? {
        hideSelsaVanCard()
        return Unit
    }

    override fun clearSelsaVan(): Unit? {
        // Hides the sheet rather than dismissing it.
        moreActionBottomSheet.hide()
        return Unit
    }

    override fun showNoTransactionsAlias() {
        binding.transactionTabLayout.visibility = View.GONE
    }

    override fun hideLoadingIndicator() {
        // Stops the pull-to-refresh spinner once the presenter's refresh is done.
        binding.refreshLayout.isRefreshing = false
    }

    override fun enableRefresh() {
        // Rebuilds the options menu through onCreateOptionsMenu before enabling pull-to-refresh.
        invalidateOptionsMenu()
        binding.refreshLayout.isEnabled = true
    }

    override fun disableRefresh() {
        invalidateOptionsMenu()
        binding.refreshLayout.isEnabled = false
    }

    override fun hideCarbonFootprint() {
        // Only drops focus from the search field.
        searchBarBinding.searchView.clearFocus()
    }

    override fun showCarbonFootprintUnavailable() {
        startTransferLayoutBinding.section2.visibility = View.GONE
    }

    override fun showBsbDetails() {
        binding.promoBinding.summaryRow.visibility = View.VISIBLE
    }

    override fun hideFooterBanner() {
        binding.footerBanner.visibility = View.GONE
    }

    override fun onTransactionClicked(position: Int, transactionId: String, category: String?, transactionDatePeriod: Calendar, transactionHistoryItem: BaseTransactionItem) {
        // Only the id, category and date go to the presenter; position and item are not used.
        presenter.onTransactionSelected(transactionId, category, transactionDatePeriod)
    }

    override fun showTransactionsContent() {
        binding.transactionTabLayout.visibility = View.VISIBLE
    }

    override fun showMessage(description: String) {
        // Overwrites alertDialog, so a dialog shown earlier is no longer tracked for dismissal.
        alertDialog = MessageAlertBuilder(this)
                .setBodyText(description)
                .setCancelable(false)
                .show()
    }

    override fun hideLoading() {
        // Whatever DialogDismisser.dismiss returns replaces the tracked dialog.
        alertDialog = DialogDismisser.dismiss(alertDialog)
    }
}
