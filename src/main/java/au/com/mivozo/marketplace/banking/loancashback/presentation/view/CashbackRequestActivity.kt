/*
 * Shows a scrollable list of cashback request items, with a submit button, two error panels that
 * each have a retry button, and a loading view. onCreate inflates the binding, sets up the toolbar
 * and list, and wires the buttons to the view model before it registers any observers, because
 * every observer callback writes to the binding. Navigation commands and refresh signals are
 * handled separately from screen state. Each UiResult case changes only the views it names, and
 * all other views keep their current visibility.
 */
package au.com.mivozo.marketplace.banking.loancashback.presentation.view

import loan.adapter.CashbackRequestAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.banking.loancashback.presentation.viewmodel.CashbackRequestViewModel
import app.ui.collapsingtoolbar.MainContentBinding
import app.deeplink2.handleDeepLink
import app.loans.model.CashbackRequest
import res.ActionBarIcons
import res.ActionBarStrings
import app.ui.result.UiResult

class CashbackRequestActivity : CashbackRequestHiltActivity<CashbackRequestViewModel>() {

    private val viewModel: CashbackRequestViewModel by viewModels()
    private val adapter: CashbackRequestAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CashbackRequestAdapter(this)
    }
    private lateinit var binding: MainContentBinding

    /**
     * Hands the base class the same view model instance that viewModels() provides.
     */
    override fun getBinding(): CashbackRequestViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.header.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ActionBarIcons.upIndicator)
            setHomeActionContentDescription(ActionBarStrings.upDescription)
        }
        binding.list.adapter = adapter
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.submitButton.setOnClickListener { viewModel.navigateToLink() }
        binding.repaymentInfo.retryButton.setOnClickListener { viewModel.refresh() }
        binding.summary.retryButton.setOnClickListener { viewModel.refresh() }
        binding.summary.ourBrandsButton.setOnClickListener { viewModel.navigateToOurBrands() }
        observeSessionEvents()
        observeState()
    }

    /**
     * The view model gets the first chance to consume the menu item. Only if it returns false does
     * the default handling run.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (viewModel.onOptionsItemSelected(item.itemId)) {
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    private fun observeSessionEvents() {
        // NavigateBack closes the screen, and NavigateToLink passes the command's url to
        // handleDeepLink.
        viewModel.navigation.observe(this) { command ->
            when (command) {
                is CashbackRequestViewModel.NavigationCommand.NavigateBack -> finish()
                is CashbackRequestViewModel.NavigationCommand.NavigateToLink -> handleDeepLink(
                    command.url,
                )
            }
        }
        viewModel.refreshSignals.observe(this) { action ->
            when (action) {
                // Hide both error views while the content is reloaded
                is CashbackRequestViewModel.Action.Refresh -> {
                    binding.summary.container.visibility = View.GONE
                    binding.repaymentInfo.container.visibility = View.GONE
                }
            }
        }
    }

    private fun observeState() {
        viewModel.title.observe(this) { title -> supportActionBar?.setTitle(title) }
        // The submit button is made visible only when a label is emitted.
        viewModel.linkLabel.observe(this) { label ->
            binding.submitButton.setText(label!!)
            binding.submitButton.visibility = View.VISIBLE
        }
        viewModel.state.observe(this) { state ->
            when (state) {
                is UiResult.Success<CashbackRequest> -> {
                    binding.header.toolbar.setTitle(state.data.cashbackRequestTitle.text)
                    adapter.setItems(state.data.cashbackRequestItems)
                    binding.list.visibility = View.VISIBLE
                }

                is UiResult.GenericError -> {
                    binding.summary.container.visibility = View.VISIBLE
                    binding.repaymentInfo.container.visibility = View.GONE
                    binding.list.visibility = View.GONE
                }

                is UiResult.NoNetworkError -> {
                    binding.repaymentInfo.container.visibility = View.VISIBLE
                    binding.list.visibility = View.GONE
                }

                is UiResult.Loading -> {
                    // Loading and Hidden toggle only the loading view, so the list and error
                    // panels keep their state.
                    binding.footer.loadingView.visibility = View.VISIBLE
                }

                is UiResult.Hidden -> {
                    binding.footer.loadingView.visibility = View.GONE
                }

                else -> Unit
            }
        }
    }

    companion object {

        /**
         * Builds the intent that opens this screen for the given account and optional filter.
         */
        fun createIntent(context: Context, accountId: String, filterType: String?): Intent {
            // Whatever reads this intent must use the same two extra keys. filterType may be null,
            // and it is then stored as a null extra.
            return Intent(context, CashbackRequestActivity::class.java)
                .putExtra("account_number", accountId)
                .putExtra("filter_type", filterType)
        }
    }
}
