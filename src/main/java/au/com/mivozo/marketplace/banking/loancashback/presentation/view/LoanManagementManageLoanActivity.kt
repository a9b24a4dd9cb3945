/*
 * Shows a loan-management screen that lists items in a RecyclerView, driven by LiveData from
 * LoanManagementManageLoanViewModel. onCreate inflates the binding, sets up the toolbar and saves
 * its original background, wires up the adapter and two retry buttons, and then registers the
 * observers. Each state result switches between the list, two error panels and a progress bar.
 * Error states paint the action bar a solid color and hide its title, and Success restores the
 * saved look. The view model's navigation commands either finish the screen or hand off to a
 * ContextInitializer, and item clicks are sent back to the view model.
 */
package au.com.mivozo.marketplace.banking.loancashback.presentation.view

import loan.adapter.ManageLoanAdapter
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.banking.loancashback.presentation.viewmodel.LoanManagementManageLoanViewModel
import app.ui.collapsingtoolbar.DetailBinding
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import app.loans.model.ManageLoanItem
import resources.ActionBarIcons
import resources.ActionBarStrings
import resources.ActionBarTitles
import app.ui.result.UiResult

class LoanManagementManageLoanActivity :
    LoanManagementManageLoanHiltActivity<LoanManagementManageLoanViewModel>(),
    ManageLoanAdapter.GeneralItemListener {

    private val viewModel: LoanManagementManageLoanViewModel by viewModels()

    private lateinit var binding: DetailBinding

    private lateinit var adapter: ManageLoanAdapter

    /**
     * Captured once in onCreate, before any error styling runs, so Success can put back the
     * toolbar's original look after configureActionBar has replaced it with a solid color. Holds
     * null if the toolbar had no background.
     */
    private var defaultToolbarBackground: Drawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding
        binding = DetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //  Toolbar configuration
        setSupportActionBar(binding.paymentInfo.toolbar)
        defaultToolbarBackground = binding.paymentInfo.toolbar.background
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ActionBarIcons.homeIndicator)
            setHomeActionContentDescription(ActionBarStrings.homeDescription)
        }

        // RecyclerView.
        adapter = ManageLoanAdapter(this).apply {
            setGeneralItemListener(this@LoanManagementManageLoanActivity)
        }
        binding.list.adapter = adapter
        binding.list.layoutManager = LinearLayoutManager(this)

        // Button
        binding.repaymentInfo.retryButton.setOnClickListener {
            viewModel.refresh()
        }
        binding.summary.retryButton.setOnClickListener {
            viewModel.refresh()
        }

        // Observe ViewModel
        observeViewModel()

        // Observers use this activity as their lifecycle owner, so callbacks arrive only while it
        // is active and are removed when it is destroyed.
        observeState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // First try to handle it in the viewModel.
        return if (viewModel.onOptionsItemSelected(item.itemId)) {
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun getBinding() = viewModel

    private fun observeViewModel() {
        // Observe Command.
        viewModel.navigation.observe(this) {
            when (it) {
                is LoanManagementManageLoanViewModel.NavigationCommand.NavigateBack -> finish()

                is LoanManagementManageLoanViewModel.NavigationCommand.NavigateToRegisterRedrawOnboarding -> {
                    navigateToAccount(it.navigationComponent, it.accountId)
                }
            }
        }

        // Refresh signals.
        viewModel.refreshSignals.observe(this) {
            when (it) {
                is LoanManagementManageLoanViewModel.Action.Refresh -> {
                    hideErrorState()
                }
            }
        }
    }

    private fun observeState() {
        // Observe State.
        viewModel.selectedAccount.observe(this) {
            // The selected account name becomes the action bar title. A later Success result also
            // sets the toolbar title through setToolbarTitle.
            supportActionBar?.title = it
        }

        viewModel.state.observe(this) {
            when (it) {
                is UiResult.Hidden -> showLoading()

                is UiResult.Success -> {
                    // Re-enables the title and restores the saved background, which undoes the
                    // error styling from an earlier NoNetworkError or GenericError.
                    supportActionBar?.setDisplayShowTitleEnabled(true)
                    supportActionBar?.setBackgroundDrawable(defaultToolbarBackground)
                    setToolbarTitle(it.data.title)
                    showItems(items = it.data.manageLoanItems)
                }

                is UiResult.NoNetworkError -> {
                    configureActionBar()
                    showEmptyState()
                }

                is UiResult.GenericError -> {
                    configureActionBar()
                    showErrorState()
                }

                is UiResult.Loading -> {
                    hideLoading()
                }

                else -> Unit
            }
        }
    }

    /**
     * Makes the list visible but leaves the error panels alone, because hiding them depends on the
     * refresh signal.
     */
    private fun showItems(items: List<ManageLoanItem>) {
        binding.list.visibility = View.VISIBLE
        adapter.setItems(items)
    }

    private fun navigateToAccount(
        navigationComponent: ContextInitializer,
        accountId: String
    ) {
        // Wraps the id in an AccountState and lets the component start the next screen from this
        // activity.
        navigationComponent.initialize(this, ScreenState.AccountState(accountId))
    }

    private fun configureActionBar() {
        supportActionBar?.run {
            // Set back button (upper left icon).
            setHomeAsUpIndicator(ActionBarIcons.homeIndicator)

            // Hide the title on the error page.
            setDisplayShowTitleEnabled(false)

            // Set custom background color for the error page.
            setActionBarColor(ActionBarTitles.errorBackground)
        }
    }

    /**
     * Resolves the color resource through ContextCompat and wraps it in a ColorDrawable, because
     * setBackgroundDrawable takes a drawable rather than a color id.
     */
    private fun setActionBarColor(@ColorRes colorRes: Int) {
        val color = ContextCompat.getColor(this, colorRes)
        val background = ColorDrawable(color)
        supportActionBar?.setBackgroundDrawable(background)
    }

    private fun setToolbarTitle(title: String) {
        binding.paymentInfo.toolbar.run {
            this.title = title
        }
    }

    private fun showLoading() {
        binding.footer.progressBar.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.footer.progressBar.visibility = View.GONE
    }

    /**
     * On a generic error, shows the summary panel and hides both the repayment panel and the list,
     * so only one message is visible.
     */
    private fun showErrorState() {
        binding.summary.container.visibility = View.VISIBLE
        binding.repaymentInfo.container.visibility = View.GONE
        binding.list.visibility = View.GONE
    }

    /**
     * Leaves the summary panel untouched. If a GenericError came first, its panel stays visible
     * next to this one until the next refresh.
     */
    private fun showEmptyState() {
        binding.repaymentInfo.container.visibility = View.VISIBLE
        binding.list.visibility = View.GONE
    }

    /**
     * Hides both panels but does not reshow the list; that only happens when the next Success
     * arrives.
     */
    private fun hideErrorState() {
        binding.summary.container.visibility = View.GONE
        binding.repaymentInfo.container.visibility = View.GONE
    }

    override fun onGeneralItemClicked() {
        viewModel.navigateToRegisterRedrawOnboarding()
    }

    companion object IntentFactory {
        /**
         * Puts the id under the "accountId" extra key, so callers can start this screen without
         * repeating the key.
         */
        fun createIntent(context: Context, accountId: String) =
            Intent(context, LoanManagementManageLoanActivity::class.java)
                .putExtra("accountId", accountId)
    }
}
