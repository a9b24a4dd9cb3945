/*
 * Shows the receipt for a missed policy payment and reacts to a view model through three LiveData
 * streams: receipt actions, payment state and error state. Each sealed case maps to one UI change:
 * finishing, opening a share link, showing or hiding a loading dialog, filling the receipt views,
 * or revealing an error panel. Taps on the hero image, the error buttons and back do not close the
 * screen themselves; they call the view model, and closing happens when an observed action
 * arrives. The companion object builds launch intents carrying either policy details or an error
 * code as extras.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import au.com.mivozo.marketplace.base.presentation.product.viewmodel.PolicyMissedPaymentViewModel
import au.com.mivozo.marketplace.base.presentation.product.viewmodel.PolicyMissedPaymentViewModel.ErrorState
import au.com.mivozo.marketplace.base.presentation.product.viewmodel.PolicyMissedPaymentViewModel.PaymentState
import au.com.mivozo.marketplace.base.presentation.product.viewmodel.PolicyMissedPaymentViewModel.ReceiptAction
import app.ui.binding.CoordinatorDetailBinding
import deeplink.openLink
import app.dialog.MessageDialogFragment
import app.util.addBackCallback
import app.payment.MissedPaymentReceiptItem
import policy.InsuranceType
import res.DimenRes
import app.res.StringResources
import result.ErrorCode
import app.ui.util.getDrawableWithBounds

internal class PolicyMissedPaymentActivity : PolicyMissedPaymentHiltBase<PolicyMissedPaymentViewModel>() {
  private lateinit var binding: CoordinatorDetailBinding

  private val viewModel: PolicyMissedPaymentViewModel by viewModels()

  /**
   * Despite the name, this hands the base class the view model, not the view binding.
   */
  override fun getBinding(): PolicyMissedPaymentViewModel = viewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = CoordinatorDetailBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // Back calls resetReceipt instead of finishing directly, so the screen closes only when a
    // Reset action is observed.
    addBackCallback { viewModel.resetReceipt() }
    // Observers and listeners are registered after binding is assigned because their handlers
    // touch binding views; earlier access to the lateinit field would throw.
    observeViewModel()
    setClickListeners()
  }

  private fun observeViewModel() {
    // Reset and Dismiss both finish the activity; ShareReceipt keeps it open while the link is
    // opened.
    viewModel.receiptActions.observe(this) {
      when (it) {
        is ReceiptAction.Reset -> finish()

        is ReceiptAction.ShareReceipt -> {
          openReceiptLink(it.receipt)
        }

        is ReceiptAction.Dismiss -> {
          finish()
        }
      }
    }
    // Processing adds a tagged loading dialog and Idle removes it by that tag; ShowReceipt does
    // not dismiss it.
    viewModel.paymentState.observe(this) {
      when (it) {
        is PaymentState.Processing -> showLoadingDialog()

        is PaymentState.Idle -> {
          hideLoadingDialog()
        }

        is PaymentState.ShowReceipt -> {
          showReceipt(it.receipt)
        }
      }
    }
    viewModel.errorState.observe(this) {
      when (it) {
        is ErrorState.RetryableError -> showRetryableError()
        is ErrorState.NoNetworkError -> showNetworkError()
        is ErrorState.GenericError -> showGenericError()
      }
    }
  }

  private fun showReceipt(receipt: MissedPaymentReceiptItem) {
    // Custom result code reported to the caller once the receipt is shown
    setResult(601)

    // Fields go into reused layout views: receipt number to noteText, policy number plus brand
    // icon to feeText, amount to titleText, date to discountText. The share listener is rebound on
    // each call, so it always shares the latest receipt shown.
    with(binding) {
      summaryLayout.visibility = View.VISIBLE
      noteText.text = receipt.receiptNumber
      setCompoundIcon(receipt.brandImage, feeText)
      feeText.text = receipt.policyNumber
      titleText.text = receipt.paymentAmount
      discountText.text = receipt.paymentDate
      actionButton.setOnClickListener {
        viewModel.shareReceipt(receipt)
      }
    }
  }

  private fun setClickListeners() {
    with(binding) {
      // The hero image resets the receipt, while every error panel button dismisses it.
      heroImage.setOnClickListener {
        viewModel.resetReceipt()
      }
      statusBinding.button.setOnClickListener {
        viewModel.dismissReceipt()
      }
      infoBinding.actionButton.setOnClickListener {
        viewModel.dismissReceipt()
      }
      headerBinding.actionButton.setOnClickListener {
        viewModel.dismissReceipt()
      }
    }
  }

  /**
   * Error panels are only made visible here and nothing in this class hides them, so an earlier
   * panel stays shown if another error follows.
   */
  private fun showNetworkError() {
    binding.infoBinding.root.visibility = View.VISIBLE
    binding.infoBinding.actionButton.text = getString(StringResources.missed_payment_error_action)
  }

  private fun showGenericError() {
    with(binding) {
      headerBinding.secondContainer.visibility = View.VISIBLE
      headerBinding.titleText.text = getString(StringResources.missed_payment_error_title)
      headerBinding.actionButton.text = getString(StringResources.missed_payment_error_action)
      headerBinding.footerText.visibility = View.GONE
    }
  }

  private fun showRetryableError() {
    binding.statusBinding.layout.visibility = View.VISIBLE
  }

  private fun showLoadingDialog() {
    val dialog = MessageDialogFragment(StringResources.loading_message)
    dialog.show(supportFragmentManager, TAG_LOADING_DIALOG)
  }

  /**
   * Yields null when no fragment has the tag or it is not a DialogFragment, otherwise the Unit
   * from dismiss.
   */
  private fun hideLoadingDialog(): Unit? {
    val loadingDialog = supportFragmentManager.findFragmentByTag(TAG_LOADING_DIALOG) as? DialogFragment
    return loadingDialog?.dismiss()
  }

  private fun setCompoundIcon(iconRes: Int, textView: TextView): Drawable? {
    // setCompoundDrawables draws using the drawable's own bounds, so the icon's size comes from
    // the bounds given here; a null drawable leaves the start slot empty.
    val drawable = getDrawableWithBounds(iconRes, this, DimenRes.payment_icon_width, DimenRes.payment_icon_height)
    textView.setCompoundDrawables(drawable, null, null, null)
    return drawable
  }

  private fun openReceiptLink(receipt: MissedPaymentReceiptItem): Boolean {
    // The four receipt fields fill the URL string's format arguments in this order: receipt
    // number, policy number, amount, date.
    val link = getString(
      StringResources.and_payment_receipt_url,
      receipt.receiptNumber,
      receipt.policyNumber,
      receipt.paymentAmount,
      receipt.paymentDate
    )
    return this.openLink(link)
  }

  companion object {
    private const val TAG_LOADING_DIALOG = "LoadingDialog"

    /**
     * Creates Payment Screen Intent explicitly with [policyType] and [policyNumber]
     * @param responseId Optional, leave it null if not available
     */
    fun createIntent(
      context: Context,
      policyType: InsuranceType,
      policyNumber: String,
      responseId: String?
    ): Intent {
      // A null responseId is still stored under "response_id", as a null extra.
      return Intent(context, PolicyMissedPaymentActivity::class.java)
        .putExtra("policy_type", policyType)
        .putExtra("policy_number", policyNumber)
        .putExtra("response_id", responseId)
    }

    /**
     * Creates Payment Screen Intent with error code
     * @param errorCode error code passed to the screen
     */
    fun createErrorIntent(
      context: Context,
      errorCode: ErrorCode?
    ): Intent {
      // Only "error_code" is set, so this intent carries none of the policy extras that
      // createIntent adds.
      return Intent(context, PolicyMissedPaymentActivity::class.java)
        .putExtra("error_code", errorCode)
    }
  }
}
