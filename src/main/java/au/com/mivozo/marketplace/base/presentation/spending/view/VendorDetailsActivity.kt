/*
 * Shows one vendor's spending: the injected presenter drives this screen, which serves as both its
 * view and its router, through the lifecycleComponent property. onCreate inflates the binding,
 * wires click listeners and hands the vendor id and name from the launch intent to the presenter,
 * and setupViews attaches the screen to the presenter. The presenter then pushes text, chart data,
 * transaction items and visibility changes back through the view methods. Month picking is split
 * in two: chip taps only record and highlight selectedDate, and a tap on labelText sends it to the
 * presenter.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.res.AppColors
import app.res.PluralResources
import app.res.ResourceIds
import app.res.StringResources
import app.ui.binding.SpendingBinding
import app.ui.binding.TextViewBinding
import app.ui.snackbar.SnackbarHelper
import app.util.addBackCallback
import au.com.mivozo.marketplace.common.presentation.base.view.AutoMeasureEnabledLinearLayoutManager
import spending.adapter.SpendingTransactionAdapter
import spending.category.VendorDetailsPresenter
import app.spending.ComposeStabilityBase
import java.math.BigDecimal
import java.time.LocalDate

class VendorDetailsActivity :
    HiltVendorDetailsActivity(),
    VendorDetailsPresenter.VendorDetailsView,
    VendorDetailsPresenter.VendorDetailsRouter {

    /**
     * Must be assigned before onCreate reaches setVendor, because every lifecycleComponent access
     * reads it and an unset lateinit throws.
     */
    lateinit var presenter: VendorDetailsPresenter

    /**
     * Shows the indefinite retry snackbars and is dismissed by clearSelection.
     */
    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var viewBinding: SpendingBinding
    private lateinit var transactionListAdapter: SpendingTransactionAdapter
    /**
     * Starts at today and changes only through setSelectedMonth; the presenter sees it only when
     * onMonthSelectionApplied runs.
     */
    private var selectedDate: LocalDate = LocalDate.now()

    companion object IntentFactory {

        // The extra keys must match the ones onCreate reads back.
        fun createIntent(context: Context, vendorId: Int, vendorName: String): Intent {
            return Intent(context, VendorDetailsActivity::class.java)
                .putExtra("vendor_id", vendorId)
                .putExtra("vendor_name", vendorName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = SpendingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeUpIndicator)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
        }
        // The two retry buttons are wired to different handlers, but both handlers only call
        // refresh.
        viewBinding.monthSelector.setOnClickListener(::onMonthSelectorClicked)
        viewBinding.labelText.setOnClickListener(::onMonthSelectionApplied)
        viewBinding.summary.retryButton.setOnClickListener(::onRetryClickedFromTransactions)
        viewBinding.header.retryButton.setOnClickListener(::onRetryClickedFromSummary)
        viewBinding.noteText.setOnClickListener(::onOpenAccountsClicked)
        transactionListAdapter = SpendingTransactionAdapter(this)
        viewBinding.list.setAdapter(transactionListAdapter)
        viewBinding.list.setLayoutManager(AutoMeasureEnabledLinearLayoutManager(this))
        // A missing vendor_id arrives as 0 and a missing name as an empty string, so the presenter
        // always gets a value.
        intent?.let { launchIntent ->
            lifecycleComponent.setVendor(
                vendorId = launchIntent.getIntExtra("vendor_id", 0),
                vendorName = launchIntent.getStringExtra("vendor_name").orEmpty(),
            )
        }
        // Back is first offered to the presenter; only when consumePendingDisplay returns false
        // does the activity finish.
        addBackCallback(this) {
            if (!lifecycleComponent.consumePendingDisplay())
                finish()
        }
    }

    override fun setupViews() {
        // The same instance is passed twice, once as the view and once as the router.
        lifecycleComponent.attach(this, this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow finishes this activity instead of rebuilding a parent task.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setVendorName(title: String) {
        setTitle(title)
    }

    override fun setTransactionCount(totalCount: Int) {
        viewBinding.statusText.visibility = View.VISIBLE
        // totalCount both chooses the plural form and fills the placeholder, so a count of 1 picks
        // the singular wording.
        viewBinding.statusText.text = resources.getQuantityString(
            PluralResources.transactionCount,
            totalCount,
            totalCount
        )
    }

    override fun setVendorCountLabel(count: Int) {
        viewBinding.noteText.text = resources.getQuantityString(
            PluralResources.vendorCount,
            count,
            count
        )
    }

    override fun showTransactionsLoaded() {
        // Shows the same container that hideErrorMessage hides.
        viewBinding.container.visibility = View.VISIBLE
    }

    override fun hideErrorMessage() {
        viewBinding.container.visibility = View.GONE
    }

    /**
     * Paired with hideProgress, which closes the same panel and restores the closed icon.
     */
    override fun showSelectedMonthContent() {
        viewBinding.monthSelectionLayout.visibility = View.VISIBLE
        viewBinding.icon.setImageResource(ResourceIds.monthSelectionOpenIcon)
    }

    override fun setTotalSpendAmount(amount: String) {
        viewBinding.hintText.text = amount
    }

    override fun showTotalSpend() {
        viewBinding.hintText.visibility = View.VISIBLE
        viewBinding.messageText.visibility = View.VISIBLE
    }

    override fun showTransactions(transactions: List<ComposeStabilityBase>) {
        viewBinding.chart.emptyState.visibility = View.GONE
        viewBinding.list.visibility = View.VISIBLE
        transactionListAdapter.setItems(transactions)
    }

    override fun showDetailsLoaded() {
        viewBinding.noteText.visibility = View.VISIBLE
    }

    override fun hideChart() {
        viewBinding.graph.visibility = View.GONE
    }

    override fun setMonthTitle(text: String) {
        viewBinding.total.text = text
        // Puts the month text into the selector's spoken description so screen readers announce
        // the current month.
        viewBinding.monthSelector.contentDescription =
            getString(StringResources.monthSelectedDescription, text)
    }

    override fun showChart(data: List<Pair<Int, BigDecimal>>) {
        viewBinding.graph.setData(data)
    }

    /**
     * Hides exactly the six views that showSummary makes visible.
     */
    override fun showNoSpendSummary() {
        viewBinding.separator.visibility = View.GONE
        viewBinding.titleText.visibility = View.GONE
        viewBinding.subtitleText.visibility = View.GONE
        viewBinding.valueText.visibility = View.GONE
        viewBinding.detailText.visibility = View.GONE
        viewBinding.divider.visibility = View.GONE
    }

    override fun hideLoadingIndicator() {
        viewBinding.footer.progressIndicator.visibility = View.GONE
    }

    override fun showChartLoaded() {
        viewBinding.monthSelector.visibility = View.VISIBLE
    }

    /**
     * Clears every error surface at once: the snackbar and both inline error views.
     */
    override fun clearSelection() {
        snackbarComponent.dismiss()
        viewBinding.summary.errorView.visibility = View.GONE
        viewBinding.header.errorView.visibility = View.GONE
    }

    override fun showChartReady() {
        viewBinding.graph.visibility = View.VISIBLE
    }

    override fun showNetworkError() {
        // This and the other two snackbar variants differ only in the helper method used; each
        // stays up until dismissed and retries through refresh.
        snackbarComponent.showIndefiniteRetryOther(
            viewBinding.vendorDetailsLayout,
            lifecycleComponent::refresh
        )
    }

    override fun showSummary(
        spendPerTransaction: String,
        transactionFrequency: String,
        transactionCount: Int,
    ) {
        viewBinding.separator.visibility = View.VISIBLE
        viewBinding.titleText.visibility = View.VISIBLE
        viewBinding.subtitleText.visibility = View.VISIBLE
        viewBinding.valueText.visibility = View.VISIBLE
        viewBinding.detailText.visibility = View.VISIBLE
        viewBinding.divider.visibility = View.VISIBLE
        viewBinding.subtitleText.text = spendPerTransaction
        // The plural form follows transactionCount while the inserted text is
        // transactionFrequency, so the count picks the wording but does not appear in it.
        viewBinding.detailText.text = resources.getQuantityString(
            PluralResources.transactionFrequency,
            transactionCount,
            transactionFrequency
        )
    }

    override fun hideDetailsLoaded() {
        viewBinding.noteText.visibility = View.GONE
    }

    override fun addMonthOption(text: String, date: LocalDate) {
        // The chip's tag holds its date so setSelectedMonth can find it later; each call appends a
        // chip and never removes earlier ones.
        val itemBinding = TextViewBinding.inflate(layoutInflater)
        itemBinding.textView.tag = date
        itemBinding.textView.text = text
        itemBinding.textView.setOnClickListener { onMonthChipClicked(date, it) }
        viewBinding.bottomRow.addView(itemBinding.root)
    }

    override fun setSelectedMonth(date: LocalDate) {
        // Every chip is recolored on each call, so exactly the matching chips show the selected
        // color and all others are reset.
        selectedDate = date
        val childCount = viewBinding.bottomRow.childCount
        repeat(childCount) { position ->
            val tile = viewBinding.bottomRow.getChildAt(position)
            val targetDate = tile.tag as? LocalDate
            // Matching uses month and year only, so a chip tagged with the first of a month
            // matches any day of that month in the same year; a child with no LocalDate tag always
            // gets the default color.
            val backgroundRes = if (targetDate != null &&
                targetDate.month == date.month &&
                targetDate.year == date.year
            ) {
                AppColors.chipSelected
            } else {
                AppColors.chipDefault
            }
            tile.setBackgroundColor(ContextCompat.getColor(this, backgroundRes))
        }
    }

    override fun showProgress() {
        viewBinding.footer.progressIndicator.visibility = View.VISIBLE
    }

    override fun showDomainError() {
        snackbarComponent.showIndefiniteRetry(
            viewBinding.vendorDetailsLayout,
            lifecycleComponent::refresh
        )
    }

    override fun showGenericError() {
        snackbarComponent.showIndefiniteRetryAlt(
            viewBinding.vendorDetailsLayout,
            lifecycleComponent::refresh
        )
    }

    /**
     * The two inline error views are kept mutually exclusive; showGenericErrorInline does the
     * reverse.
     */
    override fun showDomainErrorInline() {
        viewBinding.header.errorView.visibility = View.GONE
        viewBinding.summary.errorView.visibility = View.VISIBLE
    }

    override fun showGenericErrorInline() {
        viewBinding.summary.errorView.visibility = View.GONE
        viewBinding.header.errorView.visibility = View.VISIBLE
    }

    override fun hideTransactions() {
        // Hides the month selector itself, which showChartLoaded makes visible again.
        viewBinding.monthSelector.visibility = View.GONE
    }

    override fun hideProgress() {
        viewBinding.monthSelectionLayout.visibility = View.GONE
        viewBinding.icon.setImageResource(ResourceIds.monthSelectionClosedIcon)
    }

    override fun hideTransactionCount() {
        viewBinding.statusText.visibility = View.GONE
    }

    override fun showNoTransactions() {
        viewBinding.chart.emptyState.visibility = View.VISIBLE
        viewBinding.list.visibility = View.GONE
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A touch outside both month selection views is reported to the presenter
        val isInSelectionLayout = isTouchWithinView(viewBinding.monthSelectionLayout, event)
        val isInSelector = isTouchWithinView(viewBinding.monthSelector, event)
        // This runs for every touch event, including moves and releases, before any view sees it,
        // so the presenter is told even when a child later handles the touch.
        if (!isInSelectionLayout && !isInSelector) {
            lifecycleComponent.clearPendingState()
        }
        super.dispatchTouchEvent(event)
        // Returns true whatever super returned, so the activity always reports the event as
        // handled.
        return true
    }

    private fun onRetryClickedFromSummary(v: View) {
        lifecycleComponent.refresh()
    }

    private fun onMonthSelectionApplied(v: View) {
        // Sends the date last chosen with a chip, or today's date if no chip was tapped.
        lifecycleComponent.onMonthSelected(selectedDate)
    }

    private fun onMonthSelectorClicked(v: View) {
        // Passes true when the month panel is currently open and false when it is closed.
        lifecycleComponent.setLoadingState(viewBinding.monthSelectionLayout.visibility == View.VISIBLE)
    }

    private fun onOpenAccountsClicked(v: View) {
        openConnectedAccounts()
    }

    /**
     * Going to account setup here only closes this screen.
     */
    override fun navigateToAccountSetup() {
        finish()
    }

    private fun onMonthChipClicked(monthStart: LocalDate, v: View) {
        // Only updates the highlight and selectedDate; the presenter is not told until labelText
        // is tapped.
        setSelectedMonth(monthStart)
    }

    fun openConnectedAccounts() {
        // Opened from a tap on noteText, which setVendorCountLabel fills.
        startActivity(ConnectedAccountsActivity.createIntent(this))
    }

    private fun onRetryClickedFromTransactions(v: View) {
        lifecycleComponent.refresh()
    }

    /**
     * Satisfies the base type's property by returning the injected presenter, so every call above
     * goes to that one object.
     */
    override val lifecycleComponent: VendorDetailsPresenter
        get() = presenter
}
