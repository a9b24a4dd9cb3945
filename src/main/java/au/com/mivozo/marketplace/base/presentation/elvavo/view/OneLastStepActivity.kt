/*
 * Shows a registration panel with three tappable controls and a two-button bottom sheet, and
 * forwards every tap to ElvaVoRegistrationPresenter. onCreate builds the sheet once. After that,
 * the presenter only shows it through showRetryPrompt and hides it through showLoading, so neither
 * may run before onCreate. Each open method and goBack starts another activity without finishing
 * this one, which leaves this screen on the back stack. A back press is forwarded to
 * presenter.noOp rather than closing the screen.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.deeplink2.openInCustomTab
import app.links.AppUrl
import app.elvavo.ElvaVoRegistrationPresenter
import app.res.ResourceIds2
import app.ui.binding.PanelBinding
import app.ui.binding.TwoButtonBarBinding
import app.util.addBackCallback
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import deeplink.QuickAction
import java.net.URI
import javax.inject.Inject

/**
 * Screen that acts as both view and router for ElvaVoRegistrationPresenter, so the
 * presenter decides which of the open* and goBack methods runs.
 */
class OneLastStepActivity : HiltOneLastStepActivity(),
    ElvaVoRegistrationPresenter.RegistrationDisplay,
    ElvaVoRegistrationPresenter.RegistrationRouter {

    @Inject
    lateinit var presenter: ElvaVoRegistrationPresenter

    override val lifecycleComponent: ElvaVoRegistrationPresenter
        get() = presenter

    private lateinit var binding: PanelBinding
    /**
     * Assigned in setupBottomSheet. Calling showLoading or showRetryPrompt before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var linkPolicyBottomSheet: BottomSheetDialog

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, OneLastStepActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PanelBinding.inflate(layoutInflater).also { setContentView(it.root) }
        setSupportActionBar(binding.footer.toolbar)
        // The footer toolbar acts as the action bar with no title text.
        supportActionBar?.title = null
        setupBottomSheet()
        setClickListeners()
        addBackCallback {
            presenter.noOp()
        }
    }

    override fun setupViews() {
        presenter.bind(this, this)
    }

    override fun openNextStep() {
        val intent = TellUsYourPolicyActivity.createIntent(this)
        startActivity(intent)
    }

    /**
     * Returns the user by opening the bottom navigation screen with the account-policies quick
     * action, not by finishing this activity.
     */
    override fun goBack() {
        val intent =
            BottomNavigationActivity.createIntent(this, QuickAction.QUICK_ACTION_ACCOUNT_POLICIES)
        startActivity(intent)
    }

    override fun openWebLink(url: URI) {
        openInCustomTab(url)
    }

    override fun openDashboard() {
        // Opens TellUsAboutYourselfActivity without a brand argument.
        val intent = TellUsAboutYourselfActivity.createIntent(this)
        startActivity(intent)
    }

    override fun openPermissionsScreen() {
        val intent = RegistrationBrandSelectionActivity.newIntent(this)
        startActivity(intent)
    }

    /**
     * The loading state is shown by dismissing the bottom sheet. showRetryPrompt below shows the
     * same sheet again.
     */
    override fun showLoading() {
        linkPolicyBottomSheet.dismiss()
    }

    override fun showRetryPrompt() {
        linkPolicyBottomSheet.show()
    }

    private fun setupBottomSheet() {
        View.inflate(this, ResourceIds2.unauthorised, null)
        // The sheet content is inflated without a parent. Its negative button calls
        // continueRegistration and its positive button calls proceed.
        val bottomSheetBinding = TwoButtonBarBinding.bind(layoutInflater.inflate(ResourceIds2.two_button_bar_link, null))
        bottomSheetBinding.negativeButton.setOnClickListener(::onLinkClicked)
        bottomSheetBinding.positiveButton.setOnClickListener(::onSkipClicked)
        linkPolicyBottomSheet = createBottomSheet(bottomSheetBinding.root)
    }

    private fun setClickListeners() {
        // The first button calls navigateBack, the second button calls onSkip, and the third label
        // opens the terms link through the presenter.
        binding.run {
            firstButton.setOnClickListener(::onSecondaryClicked)
            secondButton.setOnClickListener(::onPrimaryClicked)
            thirdLabel.setOnClickListener(::onTermsClicked)
        }
    }

    private fun createBottomSheet(bsRoot: View) = BottomSheetDialog(this).apply {
        setContentView(bsRoot)
        // window can be null, so the translucent status flag is only added when the dialog has a
        // window.
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    private fun onLinkClicked(view: View) {
        presenter.continueRegistration()
    }

    private fun onSkipClicked(view: View) {
        presenter.proceed()
    }

    private fun onPrimaryClicked(view: View) {
        presenter.onSkip()
    }

    private fun onTermsClicked(view: View) {
        // The terms link is turned into a URI here and handed to the presenter, which decides how
        // to open it.
        presenter.openUrl(AppUrl.TERMS_AND_CONDITIONS.toUri())
    }

    private fun onSecondaryClicked(view: View) {
        presenter.navigateBack()
    }
}
