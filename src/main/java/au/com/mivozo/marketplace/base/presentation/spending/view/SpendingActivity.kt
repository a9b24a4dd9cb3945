/*
 * Runs a two-page spending screen, with categories and vendors pages in a ViewPager under tabs,
 * and forwards user input and page events to an injected presenter. The presenter then calls back
 * into the view and router methods here. onCreate inflates the binding, builds the tab adapter and
 * wires every listener, while setupViews attaches this activity to the presenter in both roles.
 * Pages report totals, trend data, errors and item clicks through the adapter listener, and each
 * is passed on to the presenter. Month options are inflated rows tagged with their LocalDate,
 * which showMonthDetails highlights by month and year.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.util.addBackCallback
import au.com.mivozo.marketplace.common.application.TabSelectionListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.error.AppFailure
import java.math.BigDecimal
import java.time.LocalDate
import javax.inject.Inject
import app.ui.binding.SpendingTabsBinding
import app.ui.binding.TextViewBinding
import app.links.AppUrl
import app.res.AppColors
import res.AppUiComponents
import res.Plurals
import app.res.StringResources
import app.ui.snackbar.SnackbarHelper
import app.spending.AmountItem
import spending.category.SpendingMonthPresenter
import spending.adapter.PageItem
import spending.adapter.SpendingTabsAdapter
import app.transactions6.TransactionCategory

class SpendingActivity :
    HiltSpendingActivity(),
    SpendingMonthPresenter.SpendingView,
    SpendingMonthPresenter.SpendingRouter,
    SpendingTabsAdapter.SpendingTabEventListener {

    /**
     * lateinit, so any access before injection throws; lifecycleComponent returns this same
     * instance to the base activity.
     */
    @Inject
    lateinit var presenter: SpendingMonthPresenter

    override val lifecycleComponent: SpendingMonthPresenter
        get() = presenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Starts as the current date and is replaced only in showMonthDetails; tapping subtitleText
     * hands whichever value is held to presenter.onMonthSelected.
     */
    private var selectedMonth: LocalDate = LocalDate.now()

    /**
     * Both are assigned in onCreate, so any view callback that reaches them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SpendingTabsBinding
    private lateinit var spendingTabAdapter: SpendingTabsAdapter

    override fun setupViews() {
        // The same object is passed twice, once as SpendingView and once as SpendingRouter.
        presenter.attachView(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SpendingTabsBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // A zero elevation here and the null outlineProvider on appBar below both drop the shadow,
        // so the action bar and tab strip read as one surface.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(AppUiComponents.backButtonDrawable)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
            elevation = 0f
        }

        // This is a color resource id, not an ARGB value; setActionBarColor resolves it through
        // ContextCompat.getColor.
        val appBarColor = AppColors.primary
        setActionBarColor(appBarColor)

        setStatusBarToDark(appBarColor)
        binding.appBar.outlineProvider = null

        // Kept in a variable because the same text labels the vendors tab and is given to
        // presenter.setVendorTabName, while onTabSelected reports tabs by their text.
        val vendorTabTitle = getString(StringResources.vendorsTabTitle)
        // List order is page order: index 0 is categories and index 1 is vendors, for both the
        // adapter and the mediator.
        val tabs = listOf(
            PageItem.CategoriesItem(
                title = getString(StringResources.categoriesTabTitle),
            ),
            PageItem.VendorsItem(title = vendorTabTitle),
        )

        spendingTabAdapter = SpendingTabsAdapter(
            context = this,
            pageItems = tabs,
        ).apply {
            setSpendingTabEventListener(this@SpendingActivity)
        }

        binding.viewPager.adapter = spendingTabAdapter

        // Each tab's text is the title of the PageItem at the same index, so tab 1 shows
        // vendorTabTitle.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, index ->
            when (val item = tabs[index]) {
                is PageItem.VendorsItem -> tab.text = item.title
                is PageItem.CategoriesItem -> tab.text = item.title
            }
        }.attach()
        binding.monthSelector.setOnClickListener {
            // Passes whether the month option list is open at the moment of the tap, so the
            // presenter receives true while it is expanded.
            presenter.setRefreshing(binding.monthSelectionLayout.isVisible)
        }
        binding.subtitleText.setOnClickListener {
            presenter.onMonthSelected(selectedMonth)
        }
        binding.priceText.setOnClickListener {
            presenter.goBack()
        }
        binding.actionButton.setOnClickListener {
            presenter.goBack()
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabSelectionListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Tab text is only ever set from String titles above, which is what lets the
                    // cast to String hold for these tabs.
                    presenter.onTabSelected(it.text as String)
                }
            }
        })

        binding.includedContent.settingsButton.setOnClickListener { presenter.openSettings() }
        binding.headerBinding.retryButton.setOnClickListener { presenter.reloadSelectedMonth() }
        binding.headerBinding.summaryButton.setOnClickListener { presenter.openSummary() }
        binding.footerBinding.retryButton.setOnClickListener { presenter.reloadSelectedMonth() }
        presenter.setVendorTabName(vendorTabTitle)

        addBackCallback {
            // A true result means the presenter used the back press for its own pending work; only
            // otherwise does the activity close.
            if (!presenter.consumePendingRefresh()) {
                finish()
            }
        }
    }

    private fun setActionBarColor(color: Int) {
        supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, color)))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up button finishes directly and never calls consumePendingRefresh, unlike the
            // back callback.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun trackTabView() {
        snackbarComponent.showText(binding.spendingView, StringResources.snackbarText)
    }

    override fun showNetworkError() {
        // The snackbar stays until dismissed, and its action calls reloadSelectedMonth on the
        // presenter through a method reference.
        snackbarComponent.showIndefiniteRetryAlt(
            binding.spendingView,
            presenter::reloadSelectedMonth,
        )
    }

    override fun showServerError() {
        snackbarComponent.showIndefiniteRetryOther(
            binding.spendingView,
            presenter::reloadSelectedMonth,
        )
    }

    override fun showNoProducts() {
        binding.spendingView.isVisible = false
        binding.headerContainer.isVisible = true
    }

    override fun navigateToPreviousScreen() {
        startActivity(ConnectedAccountsActivity.createIntent(this))
    }

    override fun navigateToCategory(vendorId: Int, vendorName: String) {
        startActivity(VendorDetailsActivity.createIntent(this, vendorId, vendorName))
    }

    override fun showUnknownError() {
        snackbarComponent.showIndefiniteDismissible(binding.spendingView)
    }

    override fun showSkeleton() {
        binding.logoImage.isVisible = true
    }

    override fun showTotalLoaded() {
        binding.logoImage.isVisible = false
    }

    override fun onTotalUpdated(totalSpend: String) {
        presenter.onTotalSpendUpdated(totalSpend)
    }

    override fun navigateToTransactionDetail(id: Int, category: TransactionCategory) {
        startActivity(CategoryDetailsActivity.createIntent(this, id, category))
    }

    override fun showTotalContent() {
        binding.totalText.isVisible = true
        binding.periodText.isVisible = true
    }

    override fun setAccountCount(accountCount: Int) {
        // accountCount both selects the plural form and fills the format argument; in English, 1
        // takes the singular form and 3 the plural.
        binding.priceText.text = resources.getQuantityString(
            Plurals.accountCount,
            accountCount,
            accountCount,
        )
    }

    override fun setTotalSpendAmount(totalSpend: String) {
        binding.totalText.text = totalSpend
        binding.periodText.isVisible = true
    }

    /**
     * The pass-throughs for clicks, totals, errors and trend data all carry events raised by the
     * tab pages to the presenter unchanged.
     */
    override fun onSpendingItemClick(amountItem: AmountItem) {
        presenter.onSpendingItemClicked(amountItem)
    }

    override fun navigateToSummary() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl.OUR_BRANDS.url)))
    }

    override fun navigateToSettings() {
        startActivity(SearchVendorTransactionsActivity.createIntent(this))
    }

    override fun setSelectedMonth(date: LocalDate) {
        spendingTabAdapter.setMonth(date)
    }

    override fun addMonthOption(monthName: String, date: LocalDate) {
        // The row's tag stores its date so that showMonthDetails can match it later; a tap
        // highlights rows locally without going through the presenter.
        val option = TextViewBinding.inflate(layoutInflater).apply {
            textView.tag = date
            textView.text = monthName
            textView.setOnClickListener { showMonthDetails(date) }
        }
        // Rows are appended in call order, and clearMonthOptions removes them all.
        binding.contentContainer.addView(option.root)
    }

    override fun setSelectedMonthTitle(title: String) {
        binding.emptyText.text = title
        binding.monthSelector.contentDescription =
            getString(StringResources.monthSelectorDescription, title)
    }

    override fun onError(error: AppFailure, isRetry: Boolean) {
        presenter.onLoadResult(error, isRetry)
    }

    override fun onTrendDataUpdated(totalSpendingByMonth: List<Pair<LocalDate, BigDecimal>>) {
        presenter.showMonthlyTotals(totalSpendingByMonth)
    }

    override fun showLoadingStart() {
        binding.progressBar.isVisible = true
    }

    override fun showErrorMessage() {
        binding.headerBinding.errorContainer.isVisible = true
        binding.spendingView.isVisible = false
    }

    override fun showNoData() {
        binding.spendingView.isVisible = true
        snackbarComponent.dismiss()
    }

    override fun clearMonthList() {
        // isInvisible keeps both views' layout space; showTotalContent makes them visible again.
        binding.totalText.isInvisible = true
        binding.periodText.isInvisible = true
    }

    override fun clearMonthOptions() {
        binding.contentContainer.removeAllViews()
    }

    override fun refreshMonthPicker() {
        // Hides the same four views that showChart shows, with coordinatorLayout kept invisible
        // rather than gone so its space stays.
        binding.spendingGraph.refresh()
        binding.spendingGraph.isVisible = false
        binding.monthSelector.isVisible = false
        binding.priceText.isVisible = false
        binding.coordinatorLayout.isInvisible = true
    }

    override fun showMonthDetails(date: LocalDate) {
        selectedMonth = date
        // Only month and year are compared, so a row tagged with day 1 matches any day of that
        // month. A child with no LocalDate tag gets the default color.
        val itemCount = binding.contentContainer.childCount
        for (index in 0 until itemCount) {
            val child = binding.contentContainer.getChildAt(index)
            val colorId = if (
                (child.tag as? LocalDate)?.let {
                    it.month.value == date.month.value && it.year == date.year
                } == true
            ) AppColors.monthSelected else AppColors.monthDefault
            child.setBackgroundColor(ContextCompat.getColor(this, colorId))
        }
    }

    override fun hideMonthDetails() {
        // Collapses the option list and swaps the banner icon; hideLoading does the reverse.
        binding.monthSelectionLayout.isVisible = false
        binding.bannerImage.setImageResource(AppUiComponents.monthSelectorCollapsedIcon)
    }

    override fun showMonthlyChart(totalSpends: List<Pair<Int, BigDecimal>>) {
        binding.spendingGraph.setData(totalSpends)
    }

    // Touches outside the month selector and its option list reset the selection state.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // presenter.onReset runs for every event, moves included, that falls outside both views.
        // The event is still dispatched, and true is returned whatever super reports.
        val dismissOptions = !isTouchWithinView(binding.monthSelectionLayout, event)
        val dismissMonthScreen = !isTouchWithinView(binding.monthSelector, event)

        if (dismissMonthScreen && dismissOptions) {
            presenter.onReset()
        }
        super.dispatchTouchEvent(event)
        return true
    }

    override fun showVendorTab() {
        binding.includedContent.vendorTab.isVisible = true
    }

    override fun showOtherTab() {
        binding.includedContent.vendorTab.isVisible = false
    }

    override fun showChart() {
        binding.spendingGraph.isVisible = true
        binding.monthSelector.isVisible = true
        binding.priceText.isVisible = true
        binding.coordinatorLayout.isVisible = true
    }

    override fun showContent() {
        binding.progressBar.isVisible = false
    }

    override fun hideLoading() {
        binding.monthSelectionLayout.isVisible = true
        binding.bannerImage.setImageResource(AppUiComponents.monthSelectorExpandedIcon)
    }

    override fun hideNetworkError() {
        binding.footerBinding.networkError.isVisible = true
        binding.spendingView.isVisible = false
    }

    companion object {
        /** Spending insights, as home's money tab opens them. */
        fun createIntent(context: Context): Intent = Intent(context, SpendingActivity::class.java)
    }
}
