/*
 * Hosts a two-page summary screen, earned and paid, in a view pager, and serves as both display
 * and router for the injected presenter. onCreate reads the product type from the intent and hands
 * it to the presenter. It then builds the page list, wires the tab layout to the pager for titles
 * and accessibility, and binds the error-view buttons to presenter actions. After that the
 * presenter drives the screen through display callbacks: summary items go to the adapter by tab
 * index, and the error methods switch which of the tabs, pager, generic-error and no-network views
 * are visible. Adapter events come back through onFinancialPeriodChanged.
 */
package au.com.mivozo.marketplace.banking.belleren.presentation.view

import belleren.presentation.BelleRenAdapter
import belleren.presentation.BelleRenAdapter.BelleRenPage
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import au.com.mivozo.marketplace.common.application.TabSelectionListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import earnings.Interest
import belleren.BelleRenPresenter
import belleren.BelleRenPresenter.BelleRenDisplay
import belleren.BelleRenPresenter.BelleRenRouter
import javax.inject.Inject
import app.receipt.BankingNavigator
import app.state2.ActionPopup
import product.ProductType
import resources.R
import app.util2.startActivityIfResolvable
import viewbinding.ActivityBelleRenBinding

@AndroidEntryPoint
class BelleRenActivity :
    Hilt_BelleRenActivity(),
    BelleRenDisplay,
    BelleRenRouter,
    BelleRenAdapter.FinancialPeriodListener {
    private lateinit var binding: ActivityBelleRenBinding

    @Inject
    lateinit var presenter: BelleRenPresenter

    private lateinit var belleRenTabAdapter: BelleRenAdapter

    companion object {
        private const val PARAM_PRODUCT_TYPE = "product_type"

        /**
         * A null product type is allowed; it is stored under the same key that onCreate reads back
         * as a Serializable extra.
         */
        fun createIntent(context: Context, productType: ProductType?): Intent {
            return Intent(context, BelleRenActivity::class.java)
                .putExtra(PARAM_PRODUCT_TYPE, productType)
        }
    }

    /**
     * Created at the end of onCreate, so showServerError must not be called before onCreate has
     * finished.
     */
    private lateinit var rateLimitErrorView: ActionPopup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBelleRenBinding.inflate(layoutInflater)

        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_action_back_blue)
            setHomeActionContentDescription(R.string.homeContentDescription)
        }
        // From API 33 the typed overload is used and older versions fall back to the deprecated
        // one; the nullable cast means a missing extra reaches the presenter as null.
        val productType =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(PARAM_PRODUCT_TYPE, ProductType::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(PARAM_PRODUCT_TYPE)
            }
                as ProductType?

        presenter.setLoanType(productType)

        val earnedTabTitle = getString(R.string.earnedTabTitle)
        val paidTabTitle = getString(R.string.paidTabTitle)

        // The list order fixes the tab positions: index 0 is the earned-titled page and index 1
        // the paid-titled page. Both pages use the same view class and differ only in the boolean
        // flag.
        val belleRenTabs =
            listOf(
                BelleRenPage(earnedTabTitle, BelleRenTab::class, false),
                BelleRenPage(paidTabTitle, BelleRenTab::class, true),
            )

        belleRenTabAdapter =
            BelleRenAdapter(
                context = this,
                pages = belleRenTabs,
                belleRenTabEventListener = this,
            )
        binding.belleRenViewPager.adapter = belleRenTabAdapter

        // A null tab is ignored; otherwise content descriptions are refreshed and the new tab's
        // title is announced.
        binding.belleRenTabLayout.addOnTabSelectedListener(
            object : TabSelectionListener() {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        updateTabContentDescriptions(binding.belleRenTabLayout)
                        announceViewText(binding.belleRenTabLayout, it.text.toString())
                    }
                }
            },
        )
        // Titles are looked up by pager position in the same list given to the adapter, so the
        // adapter's pages and these titles must stay in the same order.
        TabLayoutMediator(binding.belleRenTabLayout, binding.belleRenViewPager) { tab, position ->
            tab.text = belleRenTabs[position].title
        }.attach()

        // Sets the descriptions once up front, because the selection listener only runs on later
        // tab changes.
        updateTabContentDescriptions(binding.belleRenTabLayout)

        // Both the generic-error and the no-network retry buttons lead to presenter.reload.
        binding.loadingError.reload.setOnClickListener { onTryAgainClick(it) }
        binding.noNetwork.reload.setOnClickListener { onRetryClick(it) }
        binding.loadingError.navigateToOurBrands.setOnClickListener { onNavigateBackClick(it) }

        rateLimitErrorView = ActionPopup(binding.root)
    }

    private fun onTryAgainClick(v: View) {
        presenter.reload()
    }

    private fun onRetryClick(v: View) {
        presenter.reload()
    }

    private fun onNavigateBackClick(v: View) {
        presenter.openOurBrands()
    }

    /**
     * The presenter chooses which menu resource to inflate.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(presenter.getAsyncChatResId(), menu)
        return true
    }

    override val navigator: BankingNavigator get() = presenter

    override fun getInstanceSaver() = presenter

    override fun setupViews() {
        // The casts select the display and router roles of this single object for attach.
        presenter.attach(this as BelleRenDisplay, this as BelleRenRouter)
    }

    override fun renderSummary() {
        binding.summaryLoading.listOfActivitiesLoading.visibility = View.VISIBLE
    }

    /**
     * tabIndex follows the page order above, so 0 is the earned page and 1 the paid page.
     */
    override fun bindSummaryItem(tabIndex: Int, summaryItem: Interest?) {
        belleRenTabAdapter.setSummary(tabIndex, summaryItem)
    }

    override fun setPageState(index: Int) {
        // Passing false jumps straight to the page with no smooth-scroll animation.
        binding.belleRenViewPager.setCurrentItem(index, false)
    }

    /**
     * The adapter's period-change callback is passed on as the presenter's loading flag.
     */
    override fun onFinancialPeriodChanged(isVisible: Boolean) {
        presenter.setLoading(isVisible)
    }

    /**
     * The presenter's reload and navigateBack are passed as the popup's two callbacks.
     */
    override fun showServerError() {
        rateLimitErrorView.showWithCallbacks(
            presenter::reload,
            presenter::navigateBack,
        )
    }

    override fun showLoadingIndicator(isShown: Boolean) {
        belleRenTabAdapter.setShowDetails(isShown)
    }

    override fun hideLoading() {
        binding.summaryLoading.listOfActivitiesLoading.visibility = View.GONE
    }

    /**
     * This only hides both error views. The summary spinner is shown by renderSummary and hidden
     * by hideLoading.
     */
    override fun showLoading() {
        binding.loadingError.loadingError.visibility = View.GONE
        binding.noNetwork.noNetworkView.visibility = View.GONE
    }

    override fun close() {
        finish()
    }

    override fun openUrl(url: String) {
        startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Both error states raise the action bar elevation and hide the tabs and pager. clearContent
     * resets the elevation to 0 and shows them again, while showLoading hides the error views.
     */
    override fun showGenericError() {
        supportActionBar?.elevation = resources.getDimension(R.dimen.value)
        binding.loadingError.loadingError.visibility = View.VISIBLE
        binding.belleRenTabsContainer.visibility = View.GONE
        binding.belleRenViewPager.visibility = View.GONE
        binding.noNetwork.noNetworkView.visibility = View.GONE
    }

    override fun clearContent() {
        supportActionBar?.elevation = 0f
        binding.belleRenTabsContainer.visibility = View.VISIBLE
        binding.belleRenViewPager.visibility = View.VISIBLE
    }

    override fun showNetworkError() {
        supportActionBar?.elevation = resources.getDimension(R.dimen.value)
        binding.noNetwork.noNetworkView.visibility = View.VISIBLE
        binding.belleRenTabsContainer.visibility = View.GONE
        binding.belleRenViewPager.visibility = View.GONE
        binding.loadingError.loadingError.visibility = View.GONE
    }
}
