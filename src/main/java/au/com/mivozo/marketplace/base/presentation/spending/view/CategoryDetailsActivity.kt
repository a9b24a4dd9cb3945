/*
 * Shows spending details for one transaction category and acts as a passive view and router for
 * the injected presenter. onCreate reads the category and its id from the launching intent and
 * hands them to the presenter. The presenter then drives the screen by calling the view methods,
 * which toggle section visibility and fill in text, chart data, top categories and the transaction
 * list. Clicks, back presses and touches outside the month picker are routed back to the
 * presenter. Month options are added as views tagged with their date, and the tag is read back to
 * highlight the selected month.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view

import spending.adapter.SpendingTransactionAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import au.com.mivozo.marketplace.common.presentation.base.view.AutoMeasureEnabledLinearLayoutManager
import spending.category.CategoryDetailsPresenter
import java.math.BigDecimal
import java.time.LocalDate
import javax.inject.Inject
import res.R
import app.ui.snackbar.SnackbarHelper
import app.spending.ComposeStabilityBase
import app.transactions6.TransactionCategory
import app.ui.binding.SpendingLayoutBinding
import app.ui.binding.TextViewBinding
import app.ui.binding.TwoTextBinding
import app.util.addBackCallback

class CategoryDetailsActivity : HiltCategoryDetailsActivity(), CategoryDetailsPresenter.CategoryDetailsView, CategoryDetailsPresenter.Router {

  companion object {
    /**
     * Both extras are read back in onCreate under these same keys, so a key must be changed in
     * both places.
     */
    fun createIntent(context: Context, categoryId: Int, category: TransactionCategory) =
      Intent(context, CategoryDetailsActivity::class.java)
        .putExtra("category_id", categoryId)
        .putExtra("category", category)
  }

  @Inject
  lateinit var snackbarComponent: SnackbarHelper
  private lateinit var transactionListAdapter: SpendingTransactionAdapter
  /**
   * Starts as today's date until a month option is tapped; it is handed to the presenter only when
   * the title is tapped.
   */
  private var selectedMonth = LocalDate.now()
  @Inject
  lateinit var presenter: CategoryDetailsPresenter
  private lateinit var binding: SpendingLayoutBinding

  /**
   * Returns the injected presenter, so reading it before injection throws, because the property is
   * lateinit.
   */
  override val lifecycleComponent: CategoryDetailsPresenter
    get() = presenter

  override fun setupViews() {
    // Passes this activity twice, as the view and as the router, since it implements both
    // presenter interfaces.
    presenter.attach(this, this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding must be assigned before any listener or presenter-driven view method touches it;
    // an earlier access would throw, because it is lateinit.
    binding = SpendingLayoutBinding.inflate(layoutInflater)
    setContentView(binding.root)

    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setHomeButtonEnabled(true)
      setHomeAsUpIndicator(R.drawable.ic_back)
      setHomeActionContentDescription(R.string.a11y_toolbar_nav_back)
    }

    binding.monthSelector.setOnClickListener {
      // Hands the presenter whether the month list is visible at the moment of the click.
      presenter.setLoading(binding.monthSelectionLayout.isVisible)
    }
    binding.titleText.setOnClickListener {
      presenter.onMonthSelected(selectedMonth)
    }
    binding.summaryRow.retryButton.setOnClickListener {
      presenter.refresh()
    }
    binding.sectionHeader.retryButton.setOnClickListener {
      presenter.refresh()
    }

    binding.cardView.setOnClickListener { presenter.openCategoryTransactions() }
    binding.subtitleText.setOnClickListener {
      openConnectedAccounts()
    }
    transactionListAdapter = SpendingTransactionAdapter(this)
    binding.transactionList.adapter = transactionListAdapter
    binding.transactionList.layoutManager = AutoMeasureEnabledLinearLayoutManager(this)
    // API 33 and later use the typed overload; older versions use the deprecated untyped call with
    // a nullable cast.
    val category = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      intent.getSerializableExtra("category", TransactionCategory::class.java)
    } else {
      @Suppress("DEPRECATION")
      intent.getSerializableExtra("category") as TransactionCategory?
    }
    // If the category extra is missing, setCategory is never called and the presenter receives no
    // category.
    category?.let {
      // A missing id falls back to 0.
      val categoryId = intent.getIntExtra("category_id", 0)
      presenter.setCategory(categoryId, it)
    }
    addBackCallback {
      // The presenter may consume the back press, for example to drop a pending update; the screen
      // finishes only when it reports nothing was consumed.
      if (!presenter.consumePendingUpdate()) {
        finish()
      }
    }
  }

  // A touch outside both the month list and the month selector closes the month selection.
  override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    val isDetailsSelected = isTouchWithinView(binding.monthSelectionLayout, event)
    val isMonthSelected = isTouchWithinView(binding.monthSelector, event)
    // Runs for every touch event, including moves and lifts, not only the initial press.
    if (!isDetailsSelected && !isMonthSelected) {
      presenter.clearPending()
    }
    // The event is still dispatched to the views, and true is returned whether or not any view
    // handled it.
    super.dispatchTouchEvent(event)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean =
    if (item.itemId == android.R.id.home) {
      // The toolbar up arrow goes through the presenter instead of finishing directly.
      presenter.goBack()
      true
    } else super.onOptionsItemSelected(item)

  /**
   * Resolves the resource and delegates to the String overload of setTitle.
   */
  override fun setTitle(@StringRes resId: Int) = setTitle(getString(resId))
  override fun showTotalSpendSection() {
    binding.labelTwo.visibility = View.VISIBLE
    binding.labelThree.visibility = View.VISIBLE
  }

  override fun showDefaultState() {
    binding.monthSelectionLayout.visibility = View.VISIBLE
    binding.iconImage.setImageResource(R.drawable.ic_chevron_up)
  }

  override fun setTransactionCount(count: Int) {
    binding.labelFour.visibility = View.VISIBLE
    // The count is passed twice: once to choose the plural form, once as the format argument. For
    // 1 the singular form is used, and for 3 the plural form receives 3.
    binding.labelFour.text =
      resources.getQuantityString(R.plurals.transaction_count, count, count)
  }

  override fun setCategoryColor(@ColorRes colorRes: Int) =
    binding.spendingGraph.setBarColour(colorRes)

  override fun showContent() {
    binding.subtitleText.visibility = View.GONE
  }

  override fun openCategoryTransactions(@StringRes titleRes: Int, categoryId: Int) {
    val title = getString(titleRes)
    // The string title, not the resource id, is put into the next screen's intent.
    startActivity(SearchCategoryTransactionsActivity.createIntent(this, title, categoryId))
  }

  override fun navigateToAddAccount() {
    // Only closes this screen; no add-account screen is started here.
    finish()
  }

  override fun hideTransactions() {
    binding.labelFour.visibility = View.GONE
  }

  override fun hideLoading() {
    binding.subtitleText.visibility = View.VISIBLE
  }

  override fun setMonthTitle(text: String) {
    binding.amountText.text = text
    // The month text is formatted into the selector's accessibility description.
    binding.monthSelector.contentDescription = getString(R.string.spending_refresh, text)
  }

  override fun setChartData(data: List<Pair<Int, BigDecimal>>) = binding.spendingGraph.setData(data)

  override fun hideLoadingOverlay() {
    binding.spendingGraph.visibility = View.GONE
  }

  override fun showEmptyState() {
    binding.titleBar.emptyStateView.visibility = View.VISIBLE
    binding.transactionList.visibility = View.GONE
  }

  override fun setSpendingAccountCount(accountCount: Int) {
    binding.subtitleText.text =
      resources.getQuantityString(R.plurals.spending_account_count, accountCount, accountCount)
  }

  override fun setCategoryIcon(@DrawableRes icon: Int) =
    binding.headerImage.setImageResource(icon)

  override fun setTransactions(transactions: List<ComposeStabilityBase>) {
    binding.titleBar.emptyStateView.visibility = View.GONE
    binding.transactionList.visibility = View.VISIBLE
    transactionListAdapter.setItems(transactions)
  }

  override fun setTotalSpendAmount(amount: String) {
    binding.labelTwo.text = amount
  }

  override fun showSkeleton() {
    binding.summaryLayout.visibility = View.GONE
  }

  override fun showLoadedContent() {
    binding.summaryLayout.visibility = View.VISIBLE
  }

  override fun showRefreshing() {
    binding.monthSelectionLayout.visibility = View.GONE
    binding.iconImage.setImageResource(R.drawable.ic_chevron_down)
  }

  override fun addMonthOption(text: String, date: LocalDate) {
    val monthLayout = TextViewBinding.inflate(layoutInflater).apply {
      // setSelectedMonth reads this tag back to decide which option to highlight.
      textView.tag = date
      textView.text = text
      // Tapping an option only updates the highlight and selectedMonth; the presenter is not told
      // until the title is tapped.
      textView.setOnClickListener { setSelectedMonth(date) }
    }
    binding.chartLayout.addView(monthLayout.root)
  }

  override fun hideSkeleton() {
    binding.monthSelector.visibility = View.GONE
  }

  override fun addTopCategory(name: String, amount: String) {
    // Inflated with footerLayout as parent so its layout params resolve, but not attached; addView
    // attaches it.
    val layout = TwoTextBinding.inflate(layoutInflater, binding.footerLayout, false).apply {
      subtitle.text = name
      title.text = amount
    }
    binding.footerLayout.addView(layout.root)
    // The label and divider appear once any top category is added, and clearTopCategories hides
    // them again.
    binding.labelOne.visibility = View.VISIBLE
    binding.divider.visibility = View.VISIBLE
  }

  // Highlights the month option whose tagged date falls in the same month and year.
  override fun setSelectedMonth(date: LocalDate) {
    selectedMonth = date
    val childCount = binding.chartLayout.childCount
    // Checks every child. A child without a LocalDate tag gets the base colour. March of one year
    // matches any other day in that March, but not March of the previous year, because the year
    // also has to match.
    for (viewIndex in 0 until childCount) {
      val textView = binding.chartLayout.getChildAt(viewIndex)
      val backgroundColor =
        if ((textView.tag as? LocalDate)?.month == date.month && (textView.tag as? LocalDate)?.year == date.year)
          R.color.card_light_grey else R.color.base_light
      textView.setBackgroundColor(ContextCompat.getColor(this, backgroundColor))
    }
  }

  override fun showError() {
    // The retry action calls presenter.refresh. The three snackbar variants differ only in which
    // helper method is used.
    snackbarComponent.showIndefiniteRetry(binding.categoryDetailsLayout, presenter::refresh)
  }

  override fun showNetworkError() {
    snackbarComponent.showIndefiniteRetryAlt(binding.categoryDetailsLayout, presenter::refresh)
  }

  /**
   * Removes every top category row so a new list can be added without duplicates.
   */
  override fun clearTopCategories() {
    binding.footerLayout.removeAllViews()
    binding.labelOne.visibility = View.GONE
    binding.divider.visibility = View.GONE
  }

  override fun showLoading() {
    binding.sectionFooter.loadingIndicator.visibility = View.VISIBLE
  }

  override fun stopLoading() {
    binding.sectionFooter.loadingIndicator.visibility = View.GONE
  }

  override fun showFullScreenError() {
    // The full-screen error and the network error views are shown one at a time; each show method
    // hides the other.
    binding.summaryRow.networkError.visibility = View.GONE
    binding.sectionHeader.fullScreenError.visibility = View.VISIBLE
  }

  override fun showServerError() {
    snackbarComponent.showIndefiniteRetryOther(binding.categoryDetailsLayout, presenter::refresh)
  }

  override fun hideErrorState() {
    binding.monthSelector.visibility = View.VISIBLE
  }

  override fun reset() {
    // Dismisses whatever snackbar is showing and hides both inline error views.
    snackbarComponent.dismiss()
    binding.summaryRow.networkError.visibility = View.GONE
    binding.sectionHeader.fullScreenError.visibility = View.GONE
  }

  override fun showChart() {
    binding.spendingGraph.visibility = View.VISIBLE
  }

  override fun showNetworkErrorFullScreen() {
    binding.sectionHeader.fullScreenError.visibility = View.GONE
    binding.summaryRow.networkError.visibility = View.VISIBLE
  }

  /**
   * Also reached by tapping the subtitle text.
   */
  fun openConnectedAccounts() {
    startActivity(ConnectedAccountsActivity.createIntent(this))
  }
}
