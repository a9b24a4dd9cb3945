/*
 * Re-authentication welcome screen whose buttons forward taps to ReauthWelcomePresenter, which
 * then calls back into this activity through its WelcomeView and WelcomeRouter methods. onCreate
 * inflates the binding, wires the listeners and tints the icons, then asks the presenter to
 * refresh. The presenter then shows or hides view sections, fills the account summary header,
 * raises dialogs and starts the password, PIN, landing or login screens. Each view callback reads
 * binding, so none may run before onCreate has inflated it.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import au.com.mivozo.marketplace.base.presentation.startup.view.WelcomeActivity
import app.util.addBackCallback
import app.balance.BraraVioAccountDetailsItem
import databinding.ReauthWelcomeBinding
import app.dialog.AlertDialogFragment
import deeplink.QuickAction
import app.auth6.ReauthWelcomePresenter
import app.auth6.ReauthWelcomePresenter.WelcomeRouter
import app.auth6.ReauthWelcomePresenter.WelcomeView
import app.res.AppColors
import app.res.StringResources
import app.res.StyleResources
import app.ui.snackbar.SnackbarHelper
import app.ui.util.performRejectHaptic
import app.ui.util.tintDrawable

class ReauthWelcomeActivity :
  BaseReauthWelcomeActivity(),
  WelcomeView,
  WelcomeRouter {

  /**
   * Nothing here assigns presenter. It must be set before onCreate reaches refreshUi, or reading
   * lifecycleComponent throws UninitializedPropertyAccessException.
   */
  lateinit var presenter: ReauthWelcomePresenter
  lateinit var navigator: SnackbarHelper

  private lateinit var binding: ReauthWelcomeBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ReauthWelcomeBinding.inflate(layoutInflater)
    setContentView(binding.root)
    supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    // Listeners only forward to the presenter, which decides what each tap does.
    binding.secondaryButton.setOnClickListener { lifecycleComponent.routeQuickAction() }
    binding.thirdOptionButton.setOnClickListener { lifecycleComponent.onQuickRewardClicked() }
    binding.firstOptionButton.setOnClickListener { lifecycleComponent.onQuickMoneyClicked() }
    binding.secondOptionButton.setOnClickListener { lifecycleComponent.onQuickAccountPoliciesClicked() }
    // compoundDrawablesRelative is ordered start, top, end, bottom, so index 1 is the top icon. It
    // is null when the button has none, and ?.let then skips tinting.
    binding.thirdOptionButton.compoundDrawablesRelative[1]?.let { drawable ->
      drawable.tintDrawable(
        AppColors.iconTint,
        binding.root.context
      )
    }
    binding.firstOptionButton.compoundDrawablesRelative[1]?.let { drawable ->
      drawable.tintDrawable(
        AppColors.iconTint,
        binding.root.context
      )
    }
    binding.secondOptionButton.compoundDrawablesRelative[1]?.let { drawable ->
      drawable.tintDrawable(
        AppColors.iconTint,
        binding.root.context
      )
    }

    binding.primaryButton.setOnClickListener { lifecycleComponent.showWelcomeMessage() }
    setupSharedElementTransitions()
    // Back leaves to the home screen instead of returning to a previous screen
    addBackCallback {
      // finish() removes this activity first. FLAG_ACTIVITY_NEW_TASK is required because the
      // launcher home activity runs in its own task.
      finish()
      startActivity(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      )
    }
    // Runs last so every listener and tint is in place before the presenter pushes state.
    lifecycleComponent.refreshUi()
  }

  override fun setupViews() {
    // The same activity is passed twice, first as the view and then as the router.
    lifecycleComponent.bind(this, this)
  }

  /**
   * The getter reads presenter on every access, so it fails the same way until presenter is
   * assigned.
   */
  override val lifecycleComponent: ReauthWelcomePresenter
    get() = presenter

  override fun navigateToLanding() {
    WelcomeActivity.createIntent(this).also(::startActivity)
  }

  override fun navigateToHome() {
    // If LoginActivity is already in the task, CLEAR_TOP removes the activities above it and
    // SINGLE_TOP reuses that instance through onNewIntent instead of creating a new one.
    LoginActivity
      .newIntent(this)
      .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
      .also(::startActivity)
    finish()
  }

  override fun navigateToQuickAction(quickAction: QuickAction?) {
    // quickAction is passed through unchanged, including null. This screen is not finished, so it
    // stays beneath the password screen, as it does for the PIN route below.
    ReauthWithPasswordActivity.createIntent(this, quickAction).also(::startActivity)
  }

  override fun navigateToQuickActionAfterLogin(quickAction: QuickAction?) {
    ReauthWithPinActivity.createIntent(this, quickAction).also(::startActivity)
  }

  override fun showProgressIndicator() {
    binding.heroCard.visibility = View.VISIBLE
  }

  /**
   * Hides exactly the four balance views that showBalanceSection makes visible.
   */
  override fun hideProgressIndicator() {
    binding.tabHeader.balanceDivider.visibility = View.GONE
    binding.tabHeader.availableBalanceLabel.visibility = View.GONE
    binding.tabHeader.balanceFooter.visibility = View.GONE
    binding.tabHeader.currentBalanceLabel.visibility = View.GONE
  }

  override fun showBalanceSection() {
    binding.tabHeader.balanceDivider.visibility = View.VISIBLE
    binding.tabHeader.availableBalanceLabel.visibility = View.VISIBLE
    binding.tabHeader.balanceFooter.visibility = View.VISIBLE
    binding.tabHeader.currentBalanceLabel.visibility = View.VISIBLE
  }

  override fun finishLoading() {
    binding.details.loadingView.visibility = View.VISIBLE
  }

  override fun hideLoadingOverlay() {
    binding.root.performRejectHaptic()
  }

  override fun renderBraraVio(accountSummary: BraraVioAccountDetailsItem) {
    // productIcon is used as a drawable resource id.
    binding.tabHeader.productIconImage.setImageResource(accountSummary.productIcon)
    binding.tabHeader.availableBalanceText.text = accountSummary.availableBalance
    binding.tabHeader.currentBalanceText.text = accountSummary.currentBalance
    binding.tabHeader.accountNameText.text = accountSummary.name
  }

  override fun finishAfterBraraVio() {
    binding.details.loadingView.visibility = View.GONE
  }

  override fun showGenericError() {
    AlertDialog.Builder(this, StyleResources.alertDialogTheme)
      .setTitle(StringResources.genericErrorTitle)
      .setMessage(StringResources.genericErrorMessage)
      .setPositiveButton(android.R.string.ok, null)
      .show()
  }

  override fun showGreeting(firstName: String) {
    binding.captionText.text = getString(StringResources.welcomeGreeting, firstName)
  }

  override fun showMessageRes(messageRes: Int) {
    // The message resource replaces the label of the third option button.
    binding.thirdOptionButton.setText(messageRes)
  }

  override fun showRewardsBanner() {
    binding.firstOptionButton.visibility = View.GONE
  }

  override fun showBankingOnly() {
    binding.detailCard.visibility = View.GONE
  }

  override fun showTitleRes(@StringRes titleRes: Int) {
    // The dialog is shown under the "AlertDialog" tag so that resetViews can find it. Its callback
    // sends the confirm action back to the presenter.
    AlertDialogFragment(
      StringResources.dialogTitle,
      titleRes,
      StringResources.dialogPositiveButton,
      StringResources.dialogNegativeButton
    ) {
      lifecycleComponent.onContinueClicked()
    }.show(supportFragmentManager, "AlertDialog")
  }

  override fun showErrorDialog(title: String, message: String?) {
    AlertDialog.Builder(this, StyleResources.alertDialogTheme)
      .setTitle(title)
      .setMessage(message)
      .setPositiveButton(android.R.string.ok, null)
      .show()
  }

  override fun showNoAccountName() {
    binding.tabHeader.accountSummaryGroup.visibility = View.GONE
  }

  override fun hideLoginPrompt() {
    binding.detailCard.visibility = View.VISIBLE
  }

  override fun dismissError() {
    binding.heroCard.visibility = View.GONE
  }

  override fun resetViews() {
    (supportFragmentManager.findFragmentByTag("AlertDialog") as? DialogFragment)
      ?.dismiss()
  }

  companion object {
    fun createIntent(context: Context): Intent {
      // The intent carries no extras.
      return Intent(context, ReauthWelcomeActivity::class.java)
    }
  }
}
