/*
 * Shows the manage-banking screen and carries out what its presenter decides, acting as both the
 * presenter's display and its router. In onCreate the layout is inflated, the toolbar is set up
 * and each tappable view is wired to a presenter call; setupViews then attaches the presenter with
 * this activity in both roles. The presenter answers through the show/hide methods, which toggle
 * view visibility or show toasts and dialogs, and through the navigate methods, which start other
 * screens. The binding must be inflated in onCreate before any display method runs, because they
 * all read it.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import app.cards.ui.ManageBankingPresenter
import app.deeplink2.openInCustomTab
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.dialog.buildToast
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.ui.binding.CoordinatorScreenBinding
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.RegisterPayIdLandingActivity
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.RegisteredPayIdListActivity
import au.com.mivozo.marketplace.base.presentation.banking.scheduledpayment.view.ScheduledPaymentsActivity
import au.com.mivozo.marketplace.base.presentation.product.view.EditProductsActivity
import au.com.mivozo.marketplace.base.presentation.product.view.SelectProductTypeActivity
import au.com.mivozo.marketplace.base.presentation.spending.view.ConnectedAccountsActivity
import payid.RegisteredPayIdList
import editing.ScreenEditType
import unnamed.DialogDismisser.dismissSafely
import java.net.URI
import javax.inject.Inject

class ManageBankingActivity : ManageBankingActivityBase(), ManageBankingPresenter.ManageBankingDisplay,
    ManageBankingPresenter.ManageBankingRouter {

    @Inject
    lateinit var presenter: ManageBankingPresenter
    private lateinit var binding: CoordinatorScreenBinding
    /**
     * Holds only the PayIds loading dialog from showPayIdsLoading; it is null whenever that dialog
     * is not showing. The dialog from showLoading is never stored here.
     */
    private var dialog: AlertDialog? = null

    /**
     * Registered as a field so registration happens during construction, before the activity is
     * started, which the Activity Result API requires. Only navigateToActivationChecklist launches
     * through it, and the returned result code goes to the presenter's onActionClicked.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        lifecycleComponent.onActionClicked(result.resultCode)
    }

    /**
     * Routes every presenter call in this class through one property, here the injected presenter,
     * so presenter must be injected before onCreate wires the listeners.
     */
    override val lifecycleComponent: ManageBankingPresenter
        get() = presenter

    companion object {
        /** Manage banking, as home's money tab opens it. */
        fun createIntent(context: Context): Intent = Intent(context, ManageBankingActivity::class.java)
    }

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CoordinatorScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.header.headerRow)
        // The action bar is null until setSupportActionBar has run, hence the call on the previous
        // line and the safe call here.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.dual_pane_a)
            setTitle(StringResources.manage_banking_title)
        }

        // Listeners only forward taps to the presenter, which decides whether to navigate or
        // refresh. Both labelSeventeen and labelFive trigger the same onPayIdDetailsClicked.
        binding.labelNine.setOnClickListener { lifecycleComponent.refreshPayIds() }
        binding.labelTen.setOnClickListener { lifecycleComponent.onPayToClicked() }
        binding.labelTwelve.setOnClickListener { lifecycleComponent.onPayIdHelpClicked() }
        binding.scheduledPayments.setOnClickListener { lifecycleComponent.onPayIdSupportClicked() }
        binding.labelFourteen.setOnClickListener { lifecycleComponent.onPayIdRegisterClicked() }
        binding.labelEight.setOnClickListener { lifecycleComponent.navigateBack() }
        binding.labelFour.setOnClickListener { lifecycleComponent.onCarbonInsightsDetailsClicked() }
        binding.labelSixteen.setOnClickListener { lifecycleComponent.onBackToStart() }
        binding.labelThree.setOnClickListener { lifecycleComponent.onDataSharingClicked() }
        binding.labelSeventeen.setOnClickListener { lifecycleComponent.onPayIdDetailsClicked() }
        binding.labelFive.setOnClickListener { lifecycleComponent.onPayIdDetailsClicked() }
        binding.labelSeven.setOnClickListener { lifecycleComponent.navigateToPayIds() }
        binding.labelEleven.setOnClickListener { lifecycleComponent.onPayIdSettingsClicked() }
        binding.subtitleText.setOnClickListener { lifecycleComponent.onCarbonInsightsClicked() }
    }

    override fun setupViews() {
        // Passes this activity as both display and router, so the presenter can update views and
        // start navigation through the same object.
        lifecycleComponent.attach(this, this)
    }

    override fun navigateToCarbonInsightsDetails() {
        startActivity(ManageCardsActivity.newIntent(this))
    }

    override fun hideCarbonInsightsContent() {
        binding.subtitleText.visibility = View.GONE
    }

    override fun showCarbonInsightsContent() {
        binding.subtitleText.visibility = View.VISIBLE
    }

    /**
     * Each navigationComponent route starts with a different ScreenState: EmptyState here, then
     * ProfileState, ProductState with no product, ToggleState, LoadingState and ErrorState below.
     */
    override fun navigateToCarbonInsights(navigationComponent: ContextInitializer) {
        navigationComponent.initialize(this, ScreenState.EmptyState())
    }

    override fun showLoading() {
        // Shown and not kept in dialog, so hidePayIdsLoading and onDestroy do not dismiss it; the
        // OK button, with a null listener, closes it.
        AlertDialog.Builder(this, StyleResources.custom_radius_loader_drawable)
            .setTitle(StringResources.with_annotation_loader)
            .setMessage(StringResources.with_mapping_loader)
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(false)
            .show()
    }

    override fun navigateToPayTo(navigationComponent: ContextInitializer) {
        navigationComponent.initialize(this, ScreenState.ProfileState())
    }

    override fun navigateToDataSharing(navigationComponent: ContextInitializer) {
        navigationComponent.initialize(
            this,
            ScreenState.ProductState(product = null)
        )
    }

    override fun navigateToPayIdSettings(navigationComponent: ContextInitializer) {
        navigationComponent.initialize(
            this,
            ScreenState.ToggleState()
        )
    }



    /**
     * leftRow and rowThree are toggled as a pair, so exactly one of them is visible after either
     * call; hideCarbonInsightsCard below does the reverse.
     */
    override fun showCarbonInsightsCard() {
        binding.leftRow.visibility = View.VISIBLE
        binding.rowThree.visibility = View.GONE
    }

    override fun showPayIdsCount() {
        binding.labelSixteen.visibility = View.VISIBLE
    }

    override fun hideCarbonInsightsCard() {
        binding.leftRow.visibility = View.GONE
        binding.rowThree.visibility = View.VISIBLE
    }

    override fun navigateToActivationChecklist() {
        // Uses the launcher rather than startActivity so the selection screen's result code
        // reaches the presenter.
        launcher.launch(SelectProductTypeActivity.createIntent(this))
    }

    override fun showPayToCard() {
        binding.labelFourteen.visibility = View.VISIBLE
    }

    override fun navigateToHelp() {
        // The accessibility announcement is made before the next screen starts, while this
        // screen's view is still in front.
        announceResource(binding.scheduledPayments, StringResources.scheduled_payments_announcement)
        startActivity(ScheduledPaymentsActivity.createIntent(this))
    }


    override fun showCarbonInsightsLoading() {
        binding.headerRow.visibility = View.VISIBLE
    }

    override fun navigateToBankingHome() {
        startActivity(EditProductsActivity.newIntent(this, isSubsetOnly = true, screenEditType = ScreenEditType.ACCOUNTS_ONLY))
    }

    override fun navigateToManageBanking(navigationComponent: ContextInitializer) {
        navigationComponent.initialize(
            this,
            ScreenState.LoadingState()
        )
    }

    override fun hideLoading() {
        // Hides the same section that showEmptyState shows, so this call also hides the empty
        // state and its retry button.
        binding.section.root.visibility = View.GONE
    }

    override fun showManageBankingError() {
        showMessage(getString(StringResources.manage_banking_error))
    }

    override fun showManageBankingContent() {
        binding.labelNine.visibility = View.VISIBLE
    }

    override fun showPayToError() {
        showMessage(getString(StringResources.pay_to_error))
    }

    private fun showMessage(text: String) {
        // Every error and prompt message goes through this toast builder, so none of them blocks
        // the screen or waits for a tap.
        buildToast(MessageToast(this).setBodyText(text)).show()
    }

    override fun showEmptyState() {
        binding.section.root.visibility = View.VISIBLE
        // A new listener is set each time the empty state is shown, replacing the previous one, so
        // retry runs once per tap.
        binding.section.actionButton.setOnClickListener { lifecycleComponent.retry() }
    }

    override fun navigateToAccountSettings() {
        startActivity(ConnectedAccountsActivity.createIntent(this))
    }

    override fun showDataSharingError() {
        showMessage(getString(StringResources.data_sharing_error))
    }

    override fun hideActivationChecklist() {
        binding.labelEleven.visibility = View.GONE
    }

    override fun hidePayIdsLoading() {
        // Dismisses through the dialog dismisser and then clears the field, so a second call, such
        // as the one in onDestroy, finds null and has nothing more to close.
        dismissSafely(dialog)
        dialog = null
    }

    override fun showActivationChecklist() {
        binding.rowOne.visibility = View.VISIBLE
    }

    override fun navigateUp() {
        finish()
    }

    override fun showPayIdsList() {
        binding.labelEight.visibility = View.VISIBLE
    }

    override fun navigateToPayIdList(registeredPayIdList: RegisteredPayIdList) {
        startActivity(RegisteredPayIdListActivity.createIntent(this, registeredPayIdList))
    }

    override fun navigateToPayIdDetails(navigationComponent: ContextInitializer) {
        navigationComponent.initialize(this, ScreenState.ErrorState())
    }

    override fun showDataSharingPrompt() {
        showMessage(getString(StringResources.data_sharing_prompt))
    }

    override fun navigateToPayIdEmpty() {
        startActivity(RegisterPayIdLandingActivity.createIntent(this))
    }

    override fun showActivationChecklistContent() {
        binding.labelEleven.visibility = View.VISIBLE
    }

    override fun showErrorDialog(errorTitle: String, errorMessage: String) {
        // Uses the same style as showLoading but keeps no reference, so it stays open until the
        // user presses OK.
        AlertDialog.Builder(this, StyleResources.custom_radius_loader_drawable)
            .setTitle(errorTitle)
            .setMessage(errorMessage)
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(false)
            .show()
    }

    override fun showPayIdsLoading() {
         // Overwrites the field without dismissing any dialog already there. If this is called
         // twice before hidePayIdsLoading, the earlier dialog can no longer be dismissed through
         // the field.
         dialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.loading_message))
            .setCancelable(false)
            .show()
    }

    override fun onDestroy() {
        // Dismisses the PayIds loading dialog before the activity's window is torn down, so the
        // dialog does not outlive its window.
        hidePayIdsLoading()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter sees every menu item id, including home-as-up, but the return value comes
        // from the superclass.
        lifecycleComponent.onOptionsItemSelected(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    override fun openWebUrl(url: URI) {
        // The URI comes straight from the presenter and is opened in a custom tab.
        openInCustomTab(url)
    }
}
