/*
 * Runs the PayID landing screen as a passive view and router for ManagePayIdPresenter. onCreate
 * inflates the layout, wires its two buttons to the presenter and sets up the action bar, then
 * asks the presenter for the landing message and page tracking. After that the presenter drives
 * the screen by calling back into the show, hide and navigate methods here. setupViews hands this
 * activity to the presenter in both roles, and one progress dialog reference is kept so
 * hideLoading can close it, including on destroy.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.app.AlertDialog
import app.ui.binding.ImageCardBinding
import accessibility.isTalkBackEnabled
import payid.PayIdSelection
import app.payid.candidate.ManagePayIdPresenter
import app.payid.candidate.ManagePayIdPresenter.ManagePayIdRouter
import app.payid.candidate.ManagePayIdPresenter.ManagePayIdView
import app.res.StringResources
import app.res.StyleResources
import app.dialog.MessageAlertBuilder

class RegisterPayIdLandingActivity : RegisterPayIdLandingActivityBase(), ManagePayIdRouter, ManagePayIdView {

    companion object Launcher {
        fun createIntent(context: Context) = Intent(context, RegisterPayIdLandingActivity::class.java)
    }

    /**
     * Lateinit and public, so it must be assigned from outside before onCreate reads
     * lifecycleComponent; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ManagePayIdPresenter
    private lateinit var binding: ImageCardBinding

    /**
     * Null whenever no loading dialog is open; hideLoading resets it, so a second hide does
     * nothing.
     */
    private var progressDialog: AlertDialog? = null

    /**
     * Looked up only on first access, when the activity already has a context.
     */
    private val accessibilityManager: AccessibilityManager by lazy {
        getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    }

    /**
     * Every presenter call in this class goes through this getter, so it always returns the
     * currently assigned presenter.
     */
    override val lifecycleComponent: ManagePayIdPresenter
        get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImageCardBinding.inflate(layoutInflater).apply {
            setContentView(root)
            // The top-level button calls onRetry, while the button inside frame (the panel shown
            // by showNetworkError) calls reload.
            actionButton.setOnClickListener { lifecycleComponent.onRetry() }
            frame.actionButton.setOnClickListener { lifecycleComponent.reload() }
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeActionContentDescription(StringResources.backButtonDescription)
            title = getString(StringResources.payIdTitle)
        }
        // The TalkBack state is read once here, so turning TalkBack on or off later does not
        // re-run this call.
        lifecycleComponent.showLandingMessage(this.isTalkBackEnabled())
        lifecycleComponent.trackLandingPage()
    }

    override fun onDestroy() {
        // Closes any open loading dialog before the activity goes away, since that dialog belongs
        // to this window.
        hideLoading()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        lifecycleComponent.onMenuItemSelected(itemId = item.itemId)
        // The presenter is told first, but the item is not consumed here, so the default handling
        // still runs.
        return super.onOptionsItemSelected(item)
    }

    override fun setupViews() {
        // This activity serves as both the display and the router.
        lifecycleComponent.attachView(display = this, router = this)
    }

    override fun navigateToPayId(candidatePayIdList: PayIdSelection) {
        startActivity(
            PayIdTermsAndConditionsActivity.createIntent(
                context = this,
                candidatePayIdDisplayList = candidatePayIdList
            )
        )
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK; the null listener means OK only
     * closes it.
     */
    override fun showErrorMessage(errorTitle: String, errorMessage: String) {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
                .setTitle(errorTitle)
                .setMessage(errorMessage)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .show()
    }

    override fun showGenericError() {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
                .setTitle(StringResources.genericErrorTitle)
                .setMessage(StringResources.genericErrorMessage)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .show()
    }

    override fun showNetworkError() {
        // Network errors show an inline panel rather than a dialog; dismissDialogs hides it again.
        binding.frame.root.visibility = View.VISIBLE
    }

    override fun goBack() {
        finish()
    }

    override fun showSubtitle(createPayIdContentDescription: String) {
        // Only the action button's accessibility description changes; no visible text is set.
        binding.actionButton.contentDescription = createPayIdContentDescription
    }

    override fun showLoading() {
        progressDialog = MessageAlertBuilder(context = this)
                .setBodyText(message = getString(StringResources.loadingMessage))
                .setCancelable(false)
                .show()
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun dismissDialogs() {
        binding.frame.root.visibility = View.GONE
    }

    override fun showHeader(toolbarTitle: String) {
        supportActionBar?.title = toolbarTitle
    }

    override fun showErrorDialog(title: String, message: String) {
        // Errors of this kind open a separate screen instead of an in-place dialog.
        startActivity(
            PayIdUnavailableStateActivity.createIntent(
                context = this,
                title = title,
                message = message
            )
        )
    }
}
