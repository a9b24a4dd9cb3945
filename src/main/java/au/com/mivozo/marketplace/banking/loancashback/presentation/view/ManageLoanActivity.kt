/*
 * Shows a loan's cashback action items in a list and swaps between the list, an error panel and a
 * summary panel as the view model's result stream changes, restyling the toolbar dark or light to
 * match. The view model makes every decision: item clicks, both retry buttons, the brands button
 * and the home button are forwarded to it. It answers through LiveData carrying the title, load
 * results, navigation events and refresh events. onCreate must inflate the binding and build the
 * adapter before registering observers, because the observers use both lateinit fields. Other
 * screens start this one through createIntent.
 */
package au.com.mivozo.marketplace.banking.loancashback.presentation.view

import loan.adapter.ManageLoanActionAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.banking.loancashback.presentation.viewmodel.ManageLoanViewModel
import app.ui.collapsingtoolbar.ListBinding
import app.deeplink2.handleDeepLink
import app.loans.model.ManageLoanTopItem
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.ui.result.UiResult

class ManageLoanActivity :
	ManageLoanHiltActivity<ManageLoanViewModel>(),
	ManageLoanActionAdapter.ActionItemListener {
	
	private lateinit var binding: ListBinding
	
	private lateinit var adapter: ManageLoanActionAdapter
	
	private val viewModel: ManageLoanViewModel by viewModels()
	
	override fun getBinding(): ManageLoanViewModel {
		return viewModel
	}
	
	companion object IntentFactory {
		/**
		 * Stores the account id under "account_number" and the filter under "filter_type".
		 * filterType may be null.
		 */
		fun createIntent(context: Context, accountId: String, filterType: String?): Intent {
			return Intent(context, ManageLoanActivity::class.java)
				.putExtra("account_number", accountId)
				.putExtra("filter_type", filterType)
		}
	}
	
	private fun hideSpinner() {
		binding.footer.loadingView.visibility = View.GONE
	}
	
	private fun showCashbackRequests(list: List<ManageLoanTopItem>) {
		binding.list.visibility = View.VISIBLE
		adapter.setItems(list)
	}
	
	/**
	 * Used when the screen is created and after a successful load. Setting
	 * isAppearanceLightStatusBars to false keeps the status bar icons light against the dark
	 * colour, and zero elevation removes the action bar shadow.
	 */
	private fun applyDarkToolbar() {
		supportActionBar?.run {
			setDisplayHomeAsUpEnabled(true)
			setHomeButtonEnabled(true)
			setHomeAsUpIndicator(ResourceIds.backArrowOnDark)
			setHomeActionContentDescription(StringResources.navigateUpDescription)
			setDisplayShowTitleEnabled(false)
			
			setToolbarColor(AppColors.toolbarDark)
			
			elevation = 0f
		}
		
		window.statusBarColor = ContextCompat.getColor(this, AppColors.toolbarDark)
		WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
	}
	
	/**
	 * Used for both error results. It changes only the up indicator, title display and colours, so
	 * the up-button flags and zero elevation set earlier by applyDarkToolbar stay in place.
	 */
	private fun applyLightToolbar() {
		supportActionBar?.let { actionBar ->
			actionBar.setHomeAsUpIndicator(ResourceIds.backArrowOnLight)
			actionBar.setDisplayShowTitleEnabled(false)
			setToolbarColor(AppColors.toolbarLight)
		}
		window.statusBarColor = ContextCompat.getColor(this, AppColors.toolbarLight)
		WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
	}
	
	private fun showSpinner() {
		binding.footer.loadingView.visibility = View.VISIBLE
	}
	
	/**
	 * Shows the repayment-info panel, which holds a retry button, in place of the list. The
	 * summary panel's visibility is left unchanged.
	 */
	private fun showError() {
		binding.repaymentInfo.container.visibility = View.VISIBLE
		binding.list.visibility = View.GONE
	}
	
	override fun onActionClicked(cashbackRequestActionItem: ManageLoanTopItem.ActionItem) {
		viewModel.onActionItemClick(cashbackRequestActionItem)
	}
	
	@SuppressLint("ResourceAsColor")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ListBinding.inflate(layoutInflater)
		setContentView(binding.root)
		
		// Applied before any result arrives, so the screen starts in dark styling.
		applyDarkToolbar()
		adapter = ManageLoanActionAdapter(this)
		
		binding.list.adapter = adapter
		adapter.setActionListener(this)
		
		binding.list.layoutManager = LinearLayoutManager(this)
		
		// Both retry buttons call refresh. The view model then emits a Refresh event, which hides
		// both status panels; see observeSessionEvents.
		binding.repaymentInfo.retryButton.setOnClickListener {
			viewModel.refresh()
		}
		
		binding.summary.retryButton.setOnClickListener {
			viewModel.refresh()
		}
		
		binding.summary.ourBrandsButton.setOnClickListener {
			viewModel.navigateToOurBrands()
		}
		
		observeSessionEvents()
		observeState()
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The view model decides whether the id is the home button. If it returns true the click
		// is consumed; otherwise default handling runs.
		if (viewModel.handleHomeClick(item.itemId)) {
			return true
		}
		
		return super.onOptionsItemSelected(item)
	}
	
	/**
	 * Resolves the colour resource into a ColorDrawable. Does nothing when there is no action bar.
	 */
	private fun setToolbarColor(colorRes: Int) =
		supportActionBar?.setBackgroundDrawable(
			ColorDrawable(ContextCompat.getColor(this, colorRes)),
		)
	
	private fun observeSessionEvents() {
		viewModel.navigationEventsLiveData.observe(this) { event ->
			when (event) {
				is ManageLoanViewModel.NavigationEvent.NavigateBack -> {
					finish()
				}
				
				is ManageLoanViewModel.NavigationEvent.NavigateToLink -> {
					handleDeepLink(event.url, false)
				}
				
				is ManageLoanViewModel.NavigationEvent.NavigateToCashbackRequest -> {
					// If filterType is null, the event is dropped and no navigation happens.
					event.filterType?.let {
						navigateToRoute(event.navigationComponent, event.screenTitle, event.accountNumber, it)
					}
				}
			}
		}
		
		viewModel.refreshEventsLiveData.observe(this) { event ->
			when (event) {
				is ManageLoanViewModel.RefreshEvent.Refresh -> {
					hideStatusViews()
				}
			}
		}
	}
	
	private fun hideStatusViews() {
		binding.summary.container.visibility = View.GONE
		binding.repaymentInfo.container.visibility = View.GONE
	}
	
	/**
	 * Shows the summary panel, which holds the retry and brands buttons, and hides both the error
	 * panel and the list.
	 */
	private fun showNoRequests() {
		binding.summary.container.visibility = View.VISIBLE
		binding.repaymentInfo.container.visibility = View.GONE
		binding.list.visibility = View.GONE
	}
	
	private fun observeState() {
		viewModel.screenTitleLiveData.observe(this) {
			supportActionBar?.title = it
		}
		
		// Each result type maps to a set of panel changes and a toolbar style. Result types not
		// listed are ignored.
		viewModel.loanCashbackResultLiveData.observe(this) { result ->
			when (result) {
				is UiResult.Hidden -> showSpinner()
				is UiResult.Success -> {
					showCashbackRequests(result.data)
					applyDarkToolbar()
				}
				
				is UiResult.NoNetworkError -> {
					applyLightToolbar()
					showError()
				}
				
				is UiResult.GenericError -> {
					applyLightToolbar()
					showNoRequests()
				}
				
				is UiResult.Loading -> hideSpinner()
				
				else -> Unit
			}
		}
	}
	
	private fun navigateToRoute(
		navigationComponent: ContextInitializer,
		screenTitle: String,
		accountId: String,
		filterType: String
	) {
		// Hands navigation to the supplied component. This activity is passed as the context, and
		// the title, account and filter are bundled into a FilterState.
		navigationComponent.initialize(
			this,
			ScreenState.FilterState(
				screenTitle,
				accountId,
				filterType,
			),
		)
	}
	
}
