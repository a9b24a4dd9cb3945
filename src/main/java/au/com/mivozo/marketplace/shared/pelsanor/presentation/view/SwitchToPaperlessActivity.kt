/*
 * Shows a scrolling screen with a list of postal delivery policy cards and forwards every user
 * action to the injected presenter, which calls back into the view and router methods here. Each
 * card holds an email input and a password input, bound through FormCardBinding and
 * FormFieldTextInputLayout, and errors for them are addressed by the card's child position in the
 * RecyclerView. The included layouts, the submit button's enabled state, scroll position, dialogs
 * and toasts are all driven by these callbacks. The update dialog is kept in loadingDialog so it
 * can be closed from hideUpdateProgress and onDestroy.
 */
package au.com.mivozo.marketplace.shared.pelsanor.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout
import app.ui.binding.FormCardBinding
import dagger.hilt.android.AndroidEntryPoint
import app.ui.databinding.ScrollContentBinding
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import javax.inject.Inject
import pelsanor.PostalDeliveryPresenter
import app.fenlania.FenlaNiaAdapter
import app.postal.policies.PostalDeliveryPoliciesItem
import resources.DialogThemeResources
import resources.ViewIds as FormFieldId
import resources.HomeIconResources
import resources.SwitchToPaperlessStrings
import unnamed.DialogDismisser
import validation.ValidationError

@AndroidEntryPoint
class SwitchToPaperlessActivity : HiltSwitchToPaperlessActivity(),
    PostalDeliveryPresenter.PostalDeliveryView,
    PostalDeliveryPresenter.PostalDeliveryRouter,
    FenlaNiaAdapter.SwitchToPaperlessItemClickListener {

    @Inject
    lateinit var presenter: PostalDeliveryPresenter

    /**
     * Every click handler and callback below reaches the presenter through this property, so
     * injection must have happened before any of them fire.
     */
    override val lifecycleComponent: PostalDeliveryPresenter get() = presenter

    /**
     * Set by showUpdating and replaced in hideUpdateProgress with whatever DialogDismisser.dismiss
     * returns.
     */
    private var loadingDialog: androidx.appcompat.app.AlertDialog? = null

    private lateinit var binding: ScrollContentBinding

    private lateinit var switchToPaperlessAdapter: FenlaNiaAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollContentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(HomeIconResources.homeAsUp)
            setHomeActionContentDescription(SwitchToPaperlessStrings.homeContentDescription)
        }

        // The activity is both the adapter's context and its item listener, so row taps from the
        // list arrive in onItemClick.
        switchToPaperlessAdapter = FenlaNiaAdapter(this)
        switchToPaperlessAdapter.setOnSwitchToPaperlessItemClickListener(this)
        binding.recyclerView.adapter = switchToPaperlessAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // The submit button reads no form fields itself; it only asks the presenter to reset its
        // error index.
        binding.fourthInclude.submitButton.setOnClickListener {
            lifecycleComponent.resetErrorIndex()
        }

        // Both the third and first included layouts retry the same way, by refreshing the
        // policies.
        binding.thirdInclude.actionButton.setOnClickListener {
            lifecycleComponent.refreshPolicies()
        }

        binding.firstInclude.actionButton.setOnClickListener {
            lifecycleComponent.refreshPolicies()
        }
    }

    override fun onDestroy() {
        // Closes any update dialog before the activity is torn down, so it is not left on a
        // destroyed window.
        hideUpdateProgress()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The home tap is also passed on to super, and super's result is returned.
        if (item.itemId == android.R.id.home) {
            lifecycleComponent.navigateToHome()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun showPolicyData(switchToPaperlessListItems: List<PostalDeliveryPoliciesItem>) {
        switchToPaperlessAdapter.setSwitchToPaperlessListItems(switchToPaperlessListItems)
    }

    override fun clearSelection() {

        // Walks the RecyclerView's attached child views, and each child's position i is the card
        // index given to the presenter.
        binding.recyclerView.run {
            for (i in 0 until childCount) {

                // bind wraps the existing card view and inflates nothing.
                val formCardBinding = FormCardBinding.bind(getChildAt(i))
                // The revalidated email errors and the current email text are sent to the
                // presenter for the same index.
                val emailValidationErrors = formCardBinding.emailInput.revalidate()
                val emailValidationMessage = formCardBinding.emailInput.text.toString()
                lifecycleComponent.applyEmailErrors(emailValidationErrors, i)

                // The password input is reported to the presenter as the mobile field, both its
                // errors and its text.
                val mobileValidationErrors = formCardBinding.passwordInput.revalidate()
                val mobileValidationMessage = formCardBinding.passwordInput.text.toString()
                lifecycleComponent.applyMobileErrors(mobileValidationErrors, i)

                lifecycleComponent.updateContactDetails(
                    emailValidationMessage,
                    mobileValidationMessage,
                    i
                )
            }
        }
        // Runs once, after every attached card has reported its errors and contact details.
        lifecycleComponent.onSubmit()
    }

    override fun scrollToFieldAt(index: Int) {

        // The target is the list's y offset plus the card's y inside it; for example a list at 200
        // and a card at 600 give a scroll to 800.
        val smoothScroll: Int =
            (binding.recyclerView.y + binding.recyclerView.getChildAt(index).y).toInt()

        binding.scrollView.smoothScrollTo(0, smoothScroll)
    }

    override fun showEmailErrors(errorList: List<Int>, index: Int) {

        // index must be an attached child position, because the get operator throws for others;
        // the safe call only covers a card without this layout.
        binding.recyclerView[index].findViewById<FormFieldTextInputLayout>(FormFieldId.formEmailLayout)
            ?.setOrClearErrors(errorList)
    }

    override fun showPolicies() {

        binding.container.isVisible = true
    }

    override fun hideUpdateProgress() {
        loadingDialog = DialogDismisser.dismiss(loadingDialog)
    }

    override fun onItemClick(position: Int) {
        lifecycleComponent.scrollToField(position)
    }

    override fun navigateAway() {
        finish()
    }

    override fun resetSelection() {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    override fun showNoSelectionWarning() {
        // The warning takes the form of a disabled submit button, and hideSelectionWarning enables
        // it again.
        binding.fourthInclude.submitButton.isEnabled = false
    }

    override fun hideSelectionWarning() {
        binding.fourthInclude.submitButton.isEnabled = true
    }

    override fun setupViews() {
        // The same activity is passed as both the presenter's view and its router.
        lifecycleComponent.attach(this, this)
    }

    override fun showMobileErrors(errorList: List<Int>, index: Int) {
        // The mobile errors go to the password layout, with the same index rule as
        // showEmailErrors.
        binding.recyclerView[index].findViewById<FormFieldTextInputLayout>(FormFieldId.formPasswordLayout)
            ?.setOrClearErrors(errorList)
    }

    override fun showLoadError() {
        binding.firstInclude.root.isVisible = true
    }

    override fun showConnectionError() {
        binding.thirdInclude.root.isVisible = true
    }

    override fun hideLoading() {
        binding.secondInclude.root.isGone = true
    }

    override fun showLoading() {
        binding.secondInclude.root.isVisible = true
    }

    override fun showEmptyState() {
        binding.thirdInclude.root.isGone = true
    }

    override fun showUpdateSuccess() {
        // Clearing focus is all this does to mark a successful update.
        currentFocus?.clearFocus()
    }

    override fun showUpdateSuccessMessage() {
        // The toast is not cancelable and its dismiss action moves on to settings.
        MessageToast(this)
            .setBodyText(getString(SwitchToPaperlessStrings.updateSuccessMessage))
            .setAlertTimeout()
            .setDismissAction {
                lifecycleComponent.navigateToSettings()
            }
            .setCancelable(false)
            .show()
    }

    override fun showUpdating() {
        // Kept in loadingDialog so it can be dismissed later; the user cannot cancel it.
        loadingDialog = MessageAlertBuilder(this)
            .setBodyText(getString(SwitchToPaperlessStrings.updatingMessage))
            .setCancelable(false)
            .show()
    }

    override fun showProgressBar() {
        binding.firstInclude.root.isGone = true
    }

    override fun showUpdateError() {
        // Positive asks the presenter to retry loading; cancel moves on through navigateToNext.
        androidx.appcompat.app.AlertDialog
            .Builder(this, DialogThemeResources.alert)
            .setTitle(SwitchToPaperlessStrings.title)
            .setMessage(SwitchToPaperlessStrings.message)
            .setPositiveButton(SwitchToPaperlessStrings.positiveButton) { _, _ ->
                lifecycleComponent.retryLoad()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                lifecycleComponent.navigateToNext()
            }
            .show()
    }

    override fun showUpdateConnectionError() {
        // The only button sends the user back through navigateToPrevious.
        androidx.appcompat.app.AlertDialog
            .Builder(this, DialogThemeResources.alert)
            .setTitle(SwitchToPaperlessStrings.title)
            .setMessage(SwitchToPaperlessStrings.updateConnectionErrorMessage)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                lifecycleComponent.navigateToPrevious()
            }
            .show()
    }

    override fun onItemToggled(groupIndex: Int, itemIndex: Int, isSelected: Boolean) {
        lifecycleComponent.setItemSelected(groupIndex, itemIndex, isSelected)
    }

    /**
     * Validation changes reported by a card are forwarded with that card's index, just as
     * clearSelection does.
     */
    override fun onEmailValidationChanged(
        validationEmailErrors: List<ValidationError>,
        index: Int
    ) {
        lifecycleComponent.applyEmailErrors(validationEmailErrors, index)
    }

    override fun onMobileValidationChanged(
        validationMobileErrors: List<ValidationError>,
        index: Int
    ) {
        lifecycleComponent.applyMobileErrors(validationMobileErrors, index)
    }

    override fun showUpdateProgress() {
        // Only hides the keyboard; the progress dialog itself comes from showUpdating.
        hideKeyboard()
    }

    override fun hideProgressBar() {
        binding.container.isGone = true
    }

    companion object {

        /**
         * The intent carries no extras, so the screen gets no start arguments.
         */
        fun intentFor(context: Context): Intent =
            Intent(context, SwitchToPaperlessActivity::class.java)
    }
}
