/*
 * Shows a card's gambling lock screen, loading a disclaimer through the view model, rendering its
 * rows and the card's lock state, and letting the user lock or unlock with a switch. onCreate
 * inflates the layout, points both retry buttons at requestDisclaimer, and subscribes to four view
 * model outputs. The disclaimer output drives the overlay, the content and the error views, while
 * the lock-update output drives a blocking dialog, snackbars, haptics and the info card. A tap on
 * the switch sends its new checked state to toggleLockState, and when the update fails the switch
 * is flipped back so it again matches the lock.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view.gamblinglock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import au.com.mivozo.marketplace.base.presentation.banking.manage.viewmodel.gamblinglock.ManageCardGamblingLockViewModel
import app.cards.model.CardLockState
import app.dialog.setHtmlLinkText
import app.dialog.MessageAlertBuilder
import dagger.hilt.android.AndroidEntryPoint
import databinding.GamblingLockDisclaimerRowBinding
import databinding.DetailScreenBinding
import app.ui.util.HapticUtils
import javax.inject.Inject
import app.support.CardGamblingLockDetails
import app.support.CardGamblingLockStateDetails
import app.res.ResourceIds
import app.res.StringResources
import app.ui.snackbar.SnackbarHelper
import app.ui.result.UiResult
import unnamed.DialogDismisser

@AndroidEntryPoint
class ManageCardGamblingLockActivity : ManageCardGamblingLockActivityBase<ManageCardGamblingLockViewModel>() {

    /**
     * Assigned in onCreate before anything reads it, so every helper below depends on onCreate
     * having run.
     */
    private lateinit var binding: DetailScreenBinding

    @Inject
    lateinit var snackbarComponent: SnackbarHelper
    /**
     * Holds the blocking dialog so the Loading state can close it; it is null while no dialog is
     * shown.
     */
    private var loadingDialog: AlertDialog? = null
    private val viewModel: ManageCardGamblingLockViewModel by viewModels()

    /**
     * Hands the view model to the base class.
     */
    override fun getBinding(): ManageCardGamblingLockViewModel = viewModel

    companion object {
        /**
         * Passed to BulletSpan as the gap between each bullet and its text.
         */
        private const val ITEM_GAP = 20

        /**
         * Puts both values in as extras under these keys; this class reads neither key, so any
         * code that reads them must use the same strings.
         */
        fun newIntent(
            context: Context,
            cardId: String,
            gamblingLockState: String
        ): Intent = Intent(context, ManageCardGamblingLockActivity::class.java).apply {
            putExtra("card_id_extra", cardId)
            putExtra("gambling_lock_state", gamblingLockState)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DetailScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Skipped entirely when the theme provides no action bar.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.drawableIcClose)
            setHomeActionContentDescription(StringResources.cdCloseButton)
            title = getString(StringResources.manageCardToggleGamblingNavTitle)
        }

        // Both error views retry with the same disclaimer request, so the outcome arrives through
        // disclaimerStateOutput either way.
        binding.includedTopSection.genericErrorRetryButton.setOnClickListener { viewModel.requestDisclaimer() }
        binding.includedFooter.noNetworkRetryButton.setOnClickListener { viewModel.requestDisclaimer() }

        // Observers are set up after setContentView because their handlers touch the binding.
        observeViewModel()
        setupToggleListener()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The view model decides whether the tap is handled; a NavigateBack event from it then
        // closes the screen through the observer below.
        if (viewModel.handleHomeClick(item.itemId)) return true
        return super.onOptionsItemSelected(item)
    }

    private fun observeViewModel() {
        viewModel.navigation.observe(this) { event ->
            when (event) {
                is ManageCardGamblingLockViewModel.NavigationEvent.NavigateBack -> finish()
                else -> Unit
            }
        }

        // Hidden clears the errors and shows the overlay, while Loading removes it. Success fills
        // the content, and each error state replaces the content with its own view.
        viewModel.disclaimerStateOutput.observe(this) { result ->
            when (result) {
                is UiResult.Hidden -> showOverlay()
                is UiResult.Loading -> hideOverlay()
                is UiResult.Success -> showDisclaimer(result.data)
                is UiResult.NoNetworkError -> showNoNetworkView()
                is UiResult.GenericError -> showGenericErrorView()
                else -> Unit
            }
        }

        // Updating opens a dialog titled from the given resource id, and Loading closes it. Idle
        // plays the reject haptic and Empty plays the confirm haptic.
        viewModel.lockUpdateStateOutput.observe(this) { result ->
            when (result) {
                is UiResult.Updating -> showLoadingDialog(result.title)
                is UiResult.Loading -> dismissLoadingDialog()
                is UiResult.Success -> showLockStateInfo(result.data)
                is UiResult.NoNetworkError -> showNoNetworkError()
                is UiResult.GenericError -> showGenericError()
                is UiResult.Idle -> HapticUtils.performRejectHaptic(binding.root)
                is UiResult.Empty -> HapticUtils.performConfirmHaptic(binding.root)
                else -> Unit
            }
        }

        viewModel.viewAction.observe(this) { action ->
            when (action) {
                // Clears any error view left from an earlier failure before a new disclaimer
                // request is answered.
                ManageCardGamblingLockViewModel.ViewAction.LoadDisclaimer -> hideErrorViews()
                else -> Unit
            }
        }
    }

    private fun setupToggleListener() {
        // The listener runs after the tap has already changed the switch, so isChecked is the
        // state being requested.
        binding.toggleSwitch.setOnClickListener {
            viewModel.toggleLockState(binding.toggleSwitch.isChecked)
        }
    }

    private fun showDisclaimer(details: CardGamblingLockDetails) {
        binding.gamblingLockContent.visibility = View.VISIBLE
        binding.description.setHtmlLinkText(details.description)

        // Removes the old rows so a second success, for example after a retry, does not add them
        // twice.
        binding.leftLayout.removeAllViews()
        details.disclaimers.forEach { disclaimer ->
            val amountRowBinding = GamblingLockDisclaimerRowBinding.inflate(
                layoutInflater,
                binding.leftLayout,
                false
            )
            amountRowBinding.iconImage.setImageResource(disclaimer.icon)
            amountRowBinding.valueText.text = disclaimer.title
            amountRowBinding.disclaimerDescription.setHtmlLinkText(disclaimer.description)
            // A null or empty item list hides the subtitle, so the row shows no empty bullet
            // block.
            if (!disclaimer.items.isNullOrEmpty()) {
                amountRowBinding.subtitleText.text = buildDisclaimerBullets(disclaimer.items)
            } else {
                amountRowBinding.subtitleText.visibility = View.GONE
            }
            // The row is inflated without attaching and is added here, once its fields are filled.
            binding.leftLayout.addView(amountRowBinding.root)
        }

        binding.moreAbout.setHtmlLinkText(details.moreAbout)
        binding.valueText.text = details.gamblingLock.maskedCardNumber
        // A state other than LOCKED or COOLOFF hides the info card, but the next step shows it
        // again if the details carry additional information.
        updateLockToggle(details.gamblingLock.lockState)
        details.gamblingLock.additionalInformation?.let { info ->
            showAdditionalInfo(info.iconType, info.icon, info.description)
        }
    }

    /**
     * Builds the text from the view model's masked form of each item. For three items, maskValue
     * is called with size 3 and indices 0, 1 and 2. Each span starts at 0 and ends at the length
     * of the unmasked item.
     */
    private fun buildDisclaimerBullets(items: List<String>?): CharSequence {
        val spannableString = SpannableStringBuilder()
        if (items != null) {
            for (i in items.indices) {
                val string = items[i]
                val spannable = SpannableString(viewModel.maskValue(string, items.size, i))
                spannable.setSpan(
                    BulletSpan(ITEM_GAP),
                    0,
                    string.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.append(spannable)
            }
        }
        return spannableString
    }

    /**
     * Only the info card is refreshed, and the switch is left as the user set it.
     */
    private fun showLockStateInfo(details: CardGamblingLockStateDetails) {
        details.additionalInformation?.let { info ->
            showAdditionalInfo(info.iconType, info.icon, info.description)
        }
    }

    private fun updateLockToggle(lockState: String) {
        // LOCKED turns the switch on. COOLOFF turns it off and leaves the info card as it was. Any
        // other value turns it off and hides the card.
        when (lockState) {
            CardLockState.LOCKED.lockStateType ->
                binding.toggleSwitch.isChecked = true

            CardLockState.COOLOFF.lockStateType ->
                binding.toggleSwitch.isChecked = false

            else -> {
                binding.toggleSwitch.isChecked = false
                binding.firstCard.visibility = View.GONE
            }
        }
    }

    /**
     * Always makes the card visible and keeps the icon type as the image view's tag.
     */
    private fun showAdditionalInfo(iconType: String, icon: Int, description: String) {
        binding.firstCard.visibility = View.VISIBLE
        binding.iconImage.setImageResource(icon)
        binding.labelText.text = description
        binding.iconImage.tag = iconType
    }

    private fun showLoadingDialog(messageResId: Int) {
        // The dialog cannot be cancelled, so it stays until the Loading state closes it; the new
        // dialog replaces the stored reference.
        loadingDialog = MessageAlertBuilder(this)
            .setBodyText(getString(messageResId))
            .setCancelable(false)
            .show()
    }

    private fun dismissLoadingDialog() {
        // The value returned by the dismisser is stored back into the field.
        loadingDialog = DialogDismisser.dismiss(loadingDialog)
    }

    private fun showOverlay() {
        // Clears the error views so the overlay is not shown on top of an old error.
        hideErrorViews()
        binding.loadingLayout.loadingOverlay.visibility = View.VISIBLE
    }

    private fun hideOverlay() {
        binding.loadingLayout.loadingOverlay.visibility = View.GONE
    }

    /**
     * Hides the other error view and the content, so only one error view is ever visible.
     */
    private fun showGenericErrorView() {
        binding.includedTopSection.genericErrorView.visibility = View.VISIBLE
        binding.includedFooter.noNetworkView.visibility = View.GONE
        binding.gamblingLockContent.visibility = View.GONE
    }

    private fun showNoNetworkView() {
        binding.includedFooter.noNetworkView.visibility = View.VISIBLE
        binding.includedTopSection.genericErrorView.visibility = View.GONE
        binding.gamblingLockContent.visibility = View.GONE
    }

    private fun hideErrorViews() {
        binding.includedTopSection.genericErrorView.visibility = View.GONE
        binding.includedFooter.noNetworkView.visibility = View.GONE
    }

    private fun showGenericError() {
        // Both failure paths end in flipToggle, so the switch goes back to its state from before
        // the tap.
        showSnackbarMessageAndRevertToggle(titleId = StringResources.genericErrorTitle, messageId = StringResources.genericErrorSubtitle)
    }

    private fun showNoNetworkError() {
        snackbarComponent.showShortDismissibleAlt(binding.gamblingLockContent)
        flipToggle()
    }

    private fun showSnackbarMessageAndRevertToggle(titleId: Int, messageId: Int) {
        snackbarComponent.showError(binding.gamblingLockContent, titleId, messageId)
        flipToggle()
    }

    // Puts the switch back after an update that did not go through
    private fun flipToggle() {
        // Setting isChecked in code does not run the click listener, so this sends no new request.
        // For example, if the user switches off to on and the update fails, the switch returns to
        // off.
        binding.toggleSwitch.apply {
            isChecked = !isChecked
        }
    }
}
