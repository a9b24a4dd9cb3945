/*
 * Shows a list of banking payment accounts and mirrors view-model state onto one inflated layout.
 * The view is inflated in onCreateView, then onViewCreated builds the adapter and wires clicks and
 * observers, each bound to the view lifecycle so it stops when the view is destroyed. A
 * fragment-scoped view model supplies titles, account results, view states and navigation events,
 * while an activity-scoped view model carries the preference item, toggle events, toolbar title
 * and chosen account across screens. Account taps go to the view model, and navigation happens
 * only when its navigationEvents stream emits, storing the item in the shared view model first.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view

import ui.adapters2.AccountListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.viewmodel.BankingPaymentAccountViewModel
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.viewmodel.NotificationSharedViewModel
import binding.RecyclerLayoutBinding
import ui.preferences.BankingAccountItem
import resources.ViewIds as NavigationActions
import app.theme2.StringKeys
import app.ui.result.UiResult

class BankingPaymentAccountFragment : Hilt_BankingPaymentAccountFragment<BankingPaymentAccountViewModel>(),
    AccountListAdapter.AccountSelectionListener {

    /**
     * Scoped to this fragment, while sharedViewModel is scoped to the hosting activity and so is
     * reachable from other fragments of that activity.
     */
    private val viewModel by viewModels<BankingPaymentAccountViewModel>()
    private val sharedViewModel by activityViewModels<NotificationSharedViewModel>()
    /**
     * Set in onCreateView and read by every helper below, so none of them may run before the view
     * exists.
     */
    private lateinit var binding: RecyclerLayoutBinding
    /**
     * Built in setupRecyclerView; showAccounts uses it, so it must be set before any success
     * result is observed.
     */
    private lateinit var bankingPaymentAccountAdapter: AccountListAdapter

    // <editor-fold desc="Override Functions">
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created first because setupViews registers the accountsResult observer,
        // and a success result reaches the lateinit adapter through showAccounts.
        setupRecyclerView()
        setupViews()
    }

    /**
     * Hands the base class the same fragment-scoped instance this fragment uses.
     */
    override val fragmentViewModel: BankingPaymentAccountViewModel
        get() = viewModel

    /**
     * Called by the adapter once this fragment is registered through setListener; the screen
     * change itself waits for the view model's navigationEvents.
     */
    override fun onAccountSelected(bankingAccountItem: BankingAccountItem) {
        viewModel.navigateToPaymentToggle(bankingAccountItem)
    }
    // </editor-fold>

    // <editor-fold desc="Private Functions">
    private fun setupViews() {
        with (binding) {
            // Both buttons lead to the same refreshAccounts call.
            actionLayout.primaryButton.setOnClickListener { onPrimaryButtonClick(it) }
            summaryLayout.secondaryButton.setOnClickListener { onSecondaryButtonClick(it) }
            // Hint text is not shown on this screen
            summaryLayout.hintText.visibility = View.GONE
            summaryLayout.titleText.text = getString(StringKeys.pageTitle)
            // Observers are registered only after the click listeners and static title are in
            // place.
            observeViewModels()
        }
    }

    private fun onPrimaryButtonClick(view: View) {
        viewModel.refreshAccounts()
    }

    private fun onSecondaryButtonClick(view: View) {
        viewModel.refreshAccounts()
    }

    private fun observeViewModels() {
        // Each preference item from the shared view model is handed to this screen's view model.
        sharedViewModel.preferenceItem.observe(viewLifecycleOwner) { toggleItem ->
            viewModel.bindNotificationPreference(toggleItem)
        }

        // Passes this screen's title to the shared view model
        viewModel.title.observe(viewLifecycleOwner) { title ->
            sharedViewModel.showToolbarTitle(title)
        }

        viewModel.subtitle.observe(viewLifecycleOwner) { subtitle ->
            with(binding.primaryText) {
                // An empty subtitle only hides the view and leaves its earlier text in place; for
                // example "Savings" shows it with that text, then "" hides it.
                if (subtitle.isNotEmpty()) {
                    text = subtitle
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }

        // Same rule as the subtitle: non-empty text is shown, empty hides the view.
        viewModel.detail.observe(viewLifecycleOwner) { detail ->
            with(binding.secondaryText) {
                if (detail.isNotEmpty()) {
                    text = detail
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }

        // A success result replaces any banner and spinner with the list; both error kinds share
        // showError, and any other result changes nothing.
        viewModel.accountsResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is UiResult.Hidden -> { showSpinner() }
                is UiResult.Loading -> { hideSpinner() }
                is UiResult.SuccessResult -> { showAccounts(result.data) }
                is UiResult.GenericErrorResult -> { showError() }
                is UiResult.NoNetworkResult -> { showError() }
                else -> {}
            }
        }

        // Navigation happens only here, in response to the view model's event, not directly from
        // the item tap.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is BankingPaymentAccountViewModel.NavigationEvent.NavigatePaymentNotificationToggle -> navigateToAccount(event.bankingAccountsItem)
            }
        }

        // EmptyState fills the header banner with the empty-screen strings and hides the list.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is BankingPaymentAccountViewModel.ViewState.IdleState -> showContent()
                is BankingPaymentAccountViewModel.ViewState.LoadingState -> hideLoadingAndList()
                is BankingPaymentAccountViewModel.ViewState.EmptyState -> showBanner(
                    title = getString(StringKeys.emptyTitle),
                    message = getString(StringKeys.emptyMessage)
                )
            }
        }

        // Forwards the shared toggle state to this screen's view model
        sharedViewModel.toggleEventsLive.observe(viewLifecycleOwner) {
            // Each toggle event from the shared view model is passed on unchanged.
            viewModel.refreshOnResume(it)
        }
    }

    private fun navigateToAccount(bankingAccountItem: BankingAccountItem) {
        // The item is stored on the activity-scoped view model before navigating, so it is held
        // outside this fragment's own view model when the next screen opens.
        sharedViewModel.setBankingItem(bankingAccountItem)
        findNavController().navigate(NavigationActions.paymentToggleAction)
    }

    private fun showAccounts(accounts: List<BankingAccountItem>) {
        with (binding) {
            headerLayout.scrollContent.visibility = View.GONE
            emptyLayout.spinner.visibility = View.GONE
            scrollView.visibility = View.VISIBLE

            // Hands the whole list to the adapter; how rows are replaced is up to the adapter.
            bankingPaymentAccountAdapter.setAccounts(accounts)
        }
    }

    private fun hideSpinner() {
        binding.emptyLayout.spinner.visibility = View.GONE
    }

    private fun showSpinner() {
        binding.emptyLayout.spinner.visibility = View.VISIBLE
    }

    private fun showBanner(title: String, message: String) {
        with (binding) {
            headerLayout.secondaryText.text = title
            headerLayout.primaryText.text = message
            // The spinner is left as it is; only the banner and list visibility change.
            headerLayout.scrollContent.visibility = View.VISIBLE
            scrollView.visibility = View.GONE
        }
    }

    private fun showContent() {
        with (binding) {
            // Shows the list and clears loading and error layouts, but leaves a header banner
            // visible if showBanner set it earlier.
            summaryLayout.loadingLayout.visibility = View.GONE
            actionLayout.errorLayout.visibility = View.GONE
            scrollView.visibility = View.VISIBLE
        }
    }

    private fun hideLoadingAndList() {
        with (binding) {
            // Summary loading and error layouts are left untouched here.
            emptyLayout.spinner.visibility = View.GONE
            scrollView.visibility = View.GONE
        }
    }

    private fun showLoading() {
        with (binding) {
            summaryLayout.loadingLayout.visibility = View.VISIBLE
            actionLayout.errorLayout.visibility = View.GONE
            scrollView.visibility = View.GONE
        }
    }

    private fun showError() {
        with (binding) {
            // The error layout replaces both the loading layout and the list; the spinner is not
            // touched.
            actionLayout.errorLayout.visibility = View.VISIBLE
            summaryLayout.loadingLayout.visibility = View.GONE
            scrollView.visibility = View.GONE
        }
    }

    private fun setupRecyclerView() {
        // The adapter is given the activity, not the fragment, as its context.
        bankingPaymentAccountAdapter = AccountListAdapter(requireActivity())
        bankingPaymentAccountAdapter.setListener(this)
        binding.recyclerView.apply {
            // Vertical and not reversed, so the first account is at the top.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = bankingPaymentAccountAdapter
        }
    }

    // </editor-fold>
}
