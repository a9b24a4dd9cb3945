/*
 * Shows the details of one arrangement and turns taps into calls on MileRexViewModel, which
 * answers through three LiveData streams observed here. The uiEvents stream renders the details,
 * swaps status icons, enables the action button and shows the accepted dialog. The navigation
 * stream launches the two terms screens, opens the pause or cancel confirmation, or moves on to
 * the receipt, the dashboard or back. The state stream shows and dismisses a blocking message and
 * reports errors. When a terms screen returns, its launcher callback calls markResumed or
 * markStarted on the view model.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import au.com.mivozo.marketplace.banking.payto.presentation.viewmodel.MileRexViewModel
import bindings.DetailsBinding
import milerex.details.MileRexDetailsItem
import milerex.details.MileRexDetailsListItem
import app.dialog.MessageAlertBuilder
import app.util.registerActivityResultLauncher
import resources.BaseActivity4
import app.resources2.Dimens
import app.resources2.ResourceKeys
import app.ui.result.UiResult
import app.ui.snackbar.SnackbarHelper
import unnamed.DialogDismisser
import app.ui.util.expandPayTo
import app.ui.util.expandPtyLtd
import app.ui.util.setMessageContentDescription

/**
 * Hands its view model to the base class through getBinding; the type argument must match the
 * instance returned there.
 */
class MileRexActivity : MileRexHiltActivity<MileRexViewModel>() {
    /**
     * Assigned in onCreate before any listener or observer can touch it; earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DetailsBinding

    /**
     * Despite its name this holds the view model, created lazily by the viewModels delegate and
     * kept across configuration changes.
     */
    val mileRexBinding by viewModels<MileRexViewModel>()

    override fun getBinding() = mileRexBinding

    /**
     * Created as a property initializer so it exists before onCreate; its callback runs when the
     * impacts terms screen, launched with pay = true, returns.
     */
    private val termsLauncher =
        registerActivityResultLauncher {
            mileRexBinding.markResumed()
        }

    /**
     * Used for the contractual agreement terms screen; on return it calls markStarted instead of
     * markResumed.
     */
    private val termsPreviewLauncher =
        registerActivityResultLauncher {
            mileRexBinding.markStarted()
        }

    /**
     * Public and never assigned in this class, so it must be set from outside before showSnackbar
     * runs, or access throws.
     */
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Set only by showBlockingMessage and read when the Loading state arrives.
     */
    private var currentDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With no action bar the safe call skips the up button setup without error.
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeActionContentDescription(ResourceKeys.homeActionDescription)
        }

        // descriptionText carries the impacts link title (see renderPayTo), so tapping it requests
        // the impacts screen.
        binding.descriptionText.setOnClickListener {
            mileRexBinding.navigateToImpacts()
        }

        // titleText carries the contractual payments link title.
        binding.titleText.setOnClickListener {
            mileRexBinding.navigateToContractualAgreement()
        }

        binding.actionButton.setOnClickListener {
            mileRexBinding.navigateToCancelOrPause()
        }

        // Observers are registered after binding is assigned, because LiveData may deliver its
        // latest value as soon as the activity starts.
        observeSessionEvents()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The view model decides whether the home item is handled; if not, the default handling
        // applies.
        if (mileRexBinding.onHomeItemSelected(item.itemId)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showSnackbar() {
        snackbarComponent.showShortWithAction(
            view = binding.root,
            text = ResourceKeys.errorSnackbarMessage,
            actionText = android.R.string.ok,
        )
    }

    /**
     * Visible text and content descriptions are set separately so screen readers hear the expanded
     * forms; the header gets both expansions, and a null subDisclaimer leaves a null content
     * description.
     */
    private fun renderPayTo(manageDetails: MileRexDetailsItem) {
        supportActionBar?.title = manageDetails.title
        binding.priceText.text = manageDetails.header
        binding.priceText.contentDescription =
            manageDetails.header.expandPayTo().expandPtyLtd()
        binding.subtitleText.text = manageDetails.disclaimer
        binding.subtitleText.contentDescription = manageDetails.disclaimer.expandPayTo()
        binding.notesText.text = manageDetails.subDisclaimer
        binding.notesText.contentDescription = manageDetails.subDisclaimer?.expandPayTo()
        binding.descriptionText.text = manageDetails.impactsToPaymentsLinkTitle
        binding.titleText.text = manageDetails.contractualPaymentsLinkTitle
        binding.actionButton.text = manageDetails.actionTitle
        binding.actionButton.contentDescription = manageDetails.actionTitle.expandPayTo()
    }

    /**
     * The pause and cancel dialogs both call confirmChanges, so the view model, not the dialog,
     * knows which change is confirmed; a null negative listener just dismisses.
     */
    private fun showRemoveConfirmDialog() {
        val dialog =
            AlertDialog.Builder(this, BaseActivity4.materialTheme)
                .setTitle(ResourceKeys.pauseConfirmTitle)
                .setMessage(ResourceKeys.pauseConfirmMessage)
                .setNegativeButton(ResourceKeys.dismissAction, null)
                .setPositiveButton(ResourceKeys.pauseConfirmAction) { _, _ ->
                    mileRexBinding.confirmChanges()
                }.show()

        // The content description is set after show(), once the dialog's message view exists.
        dialog.setMessageContentDescription(getString(ResourceKeys.pauseConfirmMessage).expandPayTo())
    }

    private fun showConfirmDialog() {
        val dialog =
            AlertDialog.Builder(this, BaseActivity4.materialTheme)
                .setTitle(ResourceKeys.cancelConfirmTitle)
                .setMessage(ResourceKeys.cancelConfirmMessage)
                .setNegativeButton(ResourceKeys.dismissAction, null)
                .setPositiveButton(ResourceKeys.cancelConfirmAction) { _, _ ->
                    mileRexBinding.confirmChanges()
                }.show()

        dialog.setMessageContentDescription(getString(ResourceKeys.cancelConfirmMessage).expandPayTo())
    }

    /**
     * Not cancelable, so back or an outside tap cannot close it; OK is the only way out and leads
     * to the dashboard.
     */
    private fun showNonCancelableDialog() {
        val dialog =
            AlertDialog.Builder(this, BaseActivity4.materialTheme)
                .setTitle(ResourceKeys.acceptedTitle)
                .setMessage(ResourceKeys.acceptedMessage)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    mileRexBinding.navigateToDashboard()
                }.show()

        dialog.setMessageContentDescription(getString(ResourceKeys.acceptedMessage).expandPayTo())
    }

    // Kept in currentDialog so it can be dismissed once loading finishes
    private fun showBlockingMessage(
        @StringRes messageResId: Int,
    ) {
        currentDialog =
            MessageAlertBuilder(context = this)
                .setBodyText(getString(messageResId))
                .setAccessibleBodyText(getString(messageResId).expandPayTo())
                .setCancelable(false)
                .show()
    }

    /**
     * The OK button has a null listener, so it only dismisses.
     */
    private fun showErrorDialog(): AlertDialog =
        AlertDialog.Builder(this, BaseActivity4.materialTheme)
            .setTitle(ResourceKeys.errorTitle)
            .setMessage(ResourceKeys.errorMessage)
            .setPositiveButton(android.R.string.ok, null)
            .show()

    private fun observeSessionEvents() {
        mileRexBinding.uiEvents.observe(this) { event ->
            when (event) {
                is MileRexViewModel.UiEvent.Resumed -> {
                    // Resumed updates iconImage and Started updates thumbnailImage; both go
                    // through resetIcon, which asks the view model to try completing.
                    resetIcon(binding.iconImage)
                }
                is MileRexViewModel.UiEvent.Started -> {
                    resetIcon(binding.thumbnailImage)
                }
                is MileRexViewModel.UiEvent.Completed -> {
                    // The action button is only ever enabled here, on Completed.
                    binding.actionButton.setEnabled(true)
                }
                is MileRexViewModel.UiEvent.ShowMileRexDetails -> {
                    renderPayTo(event.manageDetails)
                }
                is MileRexViewModel.UiEvent.Accepted -> {
                    showNonCancelableDialog()
                }
            }
        }

        mileRexBinding.navigation.observe(this) { event ->
            when (event) {
                is MileRexViewModel.NavigationEvent.NavigateToMileRexImpacts -> {
                    // pay = true is the only argument that differs from the contractual agreement
                    // launch below.
                    termsLauncher.launch(
                        MileRexTermsActivity.createIntent(
                            context = this,
                            actionItem = event.actionItem,
                            items = event.payToManageTermItems,
                            pay = true,
                        ),
                    )
                }
                is MileRexViewModel.NavigationEvent.NavigateToMileRexContractualAgreement -> {
                    termsPreviewLauncher.launch(
                        MileRexTermsActivity.createIntent(
                            context = this,
                            actionItem = event.actionItem,
                            items = event.payToManageTermItems,
                        ),
                    )
                }
                is MileRexViewModel.NavigationEvent.NavigateToCancelConfirmation -> {
                    showConfirmDialog()
                }
                is MileRexViewModel.NavigationEvent.NavigateToPauseConfirmation -> {
                    showRemoveConfirmDialog()
                }
                is MileRexViewModel.NavigationEvent.NavigateToPayToReceipt -> {
                    startActivity(
                        PayToReceiptActivity.createIntent(
                            context = this,
                            payToId = event.payToId,
                            action = event.actionItem.action,
                            payeeName = event.payeeName,
                        ),
                    )
                    // Finishing after starting the receipt means back from the receipt does not
                    // return to this screen.
                    finish()
                }
                is MileRexViewModel.NavigationEvent.NavigateBack -> finish()
                is MileRexViewModel.NavigationEvent.NavigateToDashboard -> {
                    // With CLEAR_TOP, an existing PayToListActivity in the task is brought forward
                    // and the activities above it are removed; finish also removes this one if the
                    // list was not in the stack.
                    startActivity(
                        PayToListActivity.createIntent(
                            context = this,
                        )
                            .addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP,
                            ),
                    )
                    finish()
                }
            }
        }
        // Updating shows state.title as a blocking message, Loading dismisses it, and any other
        // state is ignored.
        mileRexBinding.state.observe(this) { state ->
            when (state) {
                is UiResult.Updating -> {
                    showBlockingMessage(state.title)
                }
                is UiResult.Loading -> {
                    // currentDialog may still be null here if no Updating state came first.
                    DialogDismisser.dismiss(currentDialog)
                }
                is UiResult.OverlayErrorResult -> {
                    showSnackbar()
                }
                is UiResult.ErrorResult -> {
                    showErrorDialog()
                }
                else -> {}
            }
        }
    }

    // Shows the status icon in its untinted form and lets the view model re-check completion
    private fun resetIcon(image: ImageView) {
        // A null tint list removes any tint, so the drawable shows its own colours.
        image.setImageTintList(null)
        image.setImageDrawable(ContextCompat.getDrawable(this, Dimens.completedStatusIcon))
        mileRexBinding.tryComplete()
    }

    companion object {
        /**
         * Builds the launch intent with three extras; payeeName may be null and is then stored as
         * a null string extra under its key.
         */
        fun createIntent(
            context: Context,
            payToId: String,
            actionItem: MileRexDetailsListItem.ActionItem,
            payeeName: String?,
        ): Intent =
            Intent(context, MileRexActivity::class.java)
                .putExtra("pay_to_id", payToId)
                .putExtra("pay_to_action_item", actionItem)
                .putExtra("pay_to_payee_name", payeeName)
    }
}
