/*
 * Runs the insurance-management screen: a toolbar, four tappable text views and a two-button
 * bottom sheet, with every tap forwarded to ManageInsurancePresenter. The presenter is attached as
 * both view and router in setupViews. It drives the screen back through the show and hide
 * callbacks. Its router callbacks start another activity, initialize a ContextInitializer or
 * finish. The bottom sheet is built once in onCreate and then only shown or dismissed. Snackbars
 * are cleared whenever the screen pauses.
 */
package au.com.mivozo.marketplace.base.presentation.home.manage.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimListActivity
import au.com.mivozo.marketplace.base.presentation.home.view.GetAQuoteActivity
import au.com.mivozo.marketplace.base.presentation.product.view.AddPolicyActivity
import au.com.mivozo.marketplace.base.presentation.product.view.EditProductsActivity
import au.com.mivozo.marketplace.base.presentation.elvavo.view.RegistrationBrandSelectionActivity
import au.com.mivozo.marketplace.base.presentation.elvavo.view.TellUsAboutYourselfActivity
import au.com.mivozo.marketplace.base.presentation.elvavo.view.TellUsYourPolicyActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import app.res.BoolResources
import app.res.DrawableResources
import app.res.ResourceIds2
import app.res.StringResources
import insurance.InsuranceScreen
import editing.ScreenEditType
import app.ui.snackbar.SnackbarHelper
import ui.insurance.ManageInsurancePresenter
import ui.insurance.ManageInsurancePresenter.ManageInsuranceRouter
import ui.insurance.ManageInsurancePresenter.ManageInsuranceView
import brand.Brand
import javax.inject.Inject
import app.ui.binding.CoordinatorContentBinding
import app.ui.binding.TwoButtonBarBinding
import app.account.state.ContextInitializer
import app.account.state.ScreenState

@AndroidEntryPoint
internal class ManageInsuranceActivity : ManageInsuranceActivityBase(), ManageInsuranceView, ManageInsuranceRouter {
    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    @Inject
    lateinit var presenter: ManageInsurancePresenter

    override val lifecycleComponent: ManageInsurancePresenter get() = presenter

    private lateinit var binding: CoordinatorContentBinding
    /**
     * A lateinit created in initBottomSheet during onCreate; showNotVerified or hideLoading called
     * before then would throw UninitializedPropertyAccessException.
     */
    private lateinit var linkPolicyBottomSheet: BottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CoordinatorContentBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Builds the sheet early in onCreate, before any presenter callback can show or dismiss
        // it.
        initBottomSheet()
        setSupportActionBar(binding.headerSection.toolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(DrawableResources.manageInsuranceUpIndicator)
            setTitle(StringResources.manageInsuranceTitle)
        }
        // Each tap goes to the presenter call inside its handler: subtitleText calls
        // navigateToHelp, labelText calls handleIprVisibility, titleText calls refresh and
        // secondaryText calls onSettingsClicked.
        binding.subtitleText.setOnClickListener(this::onRefreshClick)
        binding.labelText.setOnClickListener(this::onNotificationsClick)
        binding.titleText.setOnClickListener(this::onBackClick)
        binding.secondaryText.setOnClickListener(this::onAddPolicyClick)
    }

    override fun onPause() {
        super.onPause()
        // Clears the indefinite snackbar from showEmptyState so it does not remain when the screen
        // comes back.
        snackbarComponent.dismiss()
    }

    override fun setupViews() {
        presenter.attachViews(this, this)
    }

    override fun showLoading() {
        binding.subtitleText.text = getString(StringResources.loadingText)
        // Text and content description change together, so screen readers also announce the
        // loading state.
        binding.subtitleText.contentDescription = getString(StringResources.loadingDescription)
    }

    override fun hideLoading() {
        // Here hiding loading means dismissing the link-policy bottom sheet.
        linkPolicyBottomSheet.dismiss()
    }

    override fun showEmptyState() {
        snackbarComponent.showIndefiniteDismissible(binding.root)
    }

    override fun showNotVerified() {
        linkPolicyBottomSheet.show()
    }

    private fun onNotificationsClick(view: View) {
        // The boolean resource is read on each tap, so the value for the current configuration is
        // what the presenter receives.
        presenter.handleIprVisibility(resources.getBoolean(BoolResources.iprVisible))
    }

    private fun onBackClick(view: View) {
        presenter.refresh()
    }

    private fun onRefreshClick(view: View) {
        presenter.navigateToHelp()
    }

    private fun onAddPolicyClick(view: View) {
        presenter.onSettingsClicked()
    }

    override fun showIprInfo() {
        startActivity(GetAQuoteActivity.createIntent(this))
    }

    override fun openSettings() {
        // Opens product editing limited to a subset, with the INSURANCE_ONLY edit type.
        startActivity(EditProductsActivity.newIntent(
            context = this, isSubsetOnly = true, screenEditType = ScreenEditType.INSURANCE_ONLY
        ))
    }

    override fun openHelp() {
        startActivity(ClaimListActivity.createIntent(this))
    }

    override fun openMyProducts() {
        // Passes MANAGE_INSURANCE_SCREEN as the screen argument.
        startActivity(
            AddPolicyActivity.createIntent(
                this,
                screen = InsuranceScreen.MANAGE_INSURANCE_SCREEN
            )
        )
    }

    override fun showDetails() {
        startActivity(TellUsYourPolicyActivity.createIntent(this))
    }

    override fun openProductsSelection() {
        startActivity(TellUsAboutYourselfActivity.createIntent(this))
    }

    /**
     * Finishes without starting any other screen.
     */
    override fun navigateUp() {
        finish()
    }

    override fun navigateToHome2(navigationComponent: ContextInitializer) {
        // Unlike navigateTo-style exits elsewhere, this initializes the MIVOZO brand state without
        // finishing this activity.
        navigationComponent.initialize(this, ScreenState.BrandState(Brand.MIVOZO))
    }

    override fun openProductList(stepUpScreen: Class<*>) {
        // Starts whatever activity class the presenter supplies, with no extras.
        startActivity(Intent(this, stepUpScreen))
    }

    override fun openAddProduct() {
        startActivity(RegistrationBrandSelectionActivity.newIntent(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item id, home included, goes to the presenter; the super result is still
        // returned.
        presenter.onMenuItemSelected(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    private fun initBottomSheet() {
        // Inflated with no parent, then wrapped by the binding; the view becomes the sheet's
        // content in createBottomSheetDialog.
        val binding = TwoButtonBarBinding.bind(layoutInflater.inflate(ResourceIds2.two_button_bar_manage, null))
        // The negative button calls presenter.dismiss and the positive button calls
        // presenter.routeAfterPermissionCheck.
        binding.negativeButton.setOnClickListener(::onSheetAddClick)
        binding.positiveButton.setOnClickListener(::onSheetCancelClick)
        linkPolicyBottomSheet = createBottomSheetDialog(binding.root)
    }

    private fun createBottomSheetDialog(view: View): BottomSheetDialog {
        return BottomSheetDialog(this).apply {
            setContentView(view)
            // The window can be null before the dialog is attached, hence the safe call; the flag
            // makes the status bar translucent while the sheet shows.
            this.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    private fun onSheetAddClick(view: View) {
        presenter.dismiss()
    }

    private fun onSheetCancelClick(view: View) {
        presenter.routeAfterPermissionCheck()
    }

    companion object {
        /**
         * Builds a plain Intent with no extras for this screen.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, ManageInsuranceActivity::class.java)
    }
}
