/*
 * Hosts a two-field registration form and leaves every decision to ContactDetailsPresenter, which
 * setupViews attaches with this activity as both its Display and its Router. onCreate builds the
 * toolbar and fields and wires their listeners. onResume passes the date of birth and postcode
 * extras to the presenter. Submit and the up arrow also call into the presenter, which answers
 * through the show, clear, goToNextStep and goBack callbacks. The companion's createIntent carries
 * extras from earlier screens forward so they reach the password screen.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.NavUtils
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import au.com.mivozo.marketplace.common.presentation.widget.validation.collectWarnings
import au.com.mivozo.marketplace.common.presentation.widget.validation.scrollToFirstError
import app.res.DrawableResources
import app.res.StringResources
import registration.ContactDetailsPresenter
import app.ui.binding.LinearFormBinding
import deeplink.openInCustomTab
import validation.ValidationError
import java.net.URI

@StabilityInferred(parameters = 0)
class RegistrationContactDetailsActivity : RegistrationContactDetailsActivityBase(),
    ContactDetailsPresenter.Display,
    ContactDetailsPresenter.Router,
    SpannableTextView.SpannableTextClickListener {

    /**
     * Must be assigned before onCreate's listeners or onResume read lifecycleComponent, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ContactDetailsPresenter
    /**
     * The same list feeds collectWarnings and scrollToFirstError, so a field added here joins
     * form-level validation.
     */
    private lateinit var fieldList: List<FormFieldTextInputLayout>
    private lateinit var binding: LinearFormBinding

    override val lifecycleComponent: ContactDetailsPresenter
        get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LinearFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appBarToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true) // ensure you can nagivate back
            setHomeAsUpIndicator(DrawableResources.homeAsUpIndicator)
            setHomeActionContentDescription(StringResources.homeActionDescription)
            title = null
        }
        // Order here is the order the two layouts are held in for collectWarnings and
        // scrollToFirstError.
        fieldList = listOf(binding.firstInputFieldLayout, binding.secondInputFieldLayout)
        fieldList.attachAllToScrollView(binding.scrollView)

        binding.submitButton.setOnClickListener { onSubmitClicked(it) }
        // The first field's validation changes go to the presenter as postcode errors, and the
        // second field's as name errors.
        binding.firstInputField.setValidationChangeListener { lifecycleComponent.showPostcodeErrors(it) }
        binding.secondInputField.setValidationChangeListener { lifecycleComponent.showNameErrors(it) }
        binding.spannableText.setSpannableTextOnClickListener(this)
        binding.secondInputFieldLayout.setHelperText( StringResources.mobileHelperText )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow does not navigate by itself; the presenter decides what happens.
            // Returning true stops the default up handling.
            lifecycleComponent.continueToNext()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not once, so the presenter gets the same values again each
        // time the screen returns.
        val args = intent.extras
        if (args != null) {
            // Missing keys fall back to 0 and "unknown" rather than failing.
            val dob = args.getLong("date_of_birth", 0)
            val postcode = args.getString("postcode", "unknown")
            lifecycleComponent.publishAddressSelected(dob, postcode)
        }
    }

    override fun setupViews() {
        // One object serves both roles, so the presenter's display calls and routing calls both
        // land in this activity.
        this.lifecycleComponent.attach(this, this)
    }

    override fun showAddressErrorMessages(errors: List<Int>) {
        binding.firstInputFieldLayout.setOrClearErrors(errors)
    }

    override fun showNameErrorMessages(errors: List<Int>) {
        binding.secondInputFieldLayout.setOrClearErrors(errors)
    }

    override fun clearErrors() {
        hideKeyboard()
    }

    override fun showErrors() {
        // Keyboard is hidden before scrolling so the first invalid field can be brought into view.
        hideKeyboard()
        fieldList.scrollToFirstError()
    }

    override fun getValidationErrors(): List<ValidationError> {

        return fieldList.collectWarnings()

    }

    override fun showLinks(urls: List<URI>) {
        binding.spannableText.setClickableTextUrls(urls)
    }

    override fun openLink(url: URI) {
        openInCustomTab(url)
    }

    override fun onUrlClick(url: URI) {
        lifecycleComponent.openUrl(url)
    }

    override fun goToNextStep() {
        // Passes the incoming intent along with the current text of both fields, so extras
        // gathered earlier are carried to the password step.
        startActivity(RegistrationPasswordActivity.createEmailIntent(this, intent, binding.firstInputField.text.toString(), binding.secondInputField.text.toString()))
    }

    override fun goBack() {
        hideKeyboard()
        // Open the home screen first when launched from the guest restriction dialog
        if (intent != null && intent.getBooleanExtra("parent_home_guest_restriction_dialog", false)) {
            // Home is started first, then up navigation runs, whenever the flag is set.
            startActivity(BottomNavigationActivity.createIntent(this))
        }
        NavUtils.navigateUpFromSameTask(this)
    }

    private fun onSubmitClicked(view: View) {
        lifecycleComponent.validateForm()
    }

    companion object {
        // Carries over the extras built for the password screen
        fun createIntent(
            context: Context,
            intent: Intent,
            firstName: String,
            surname: String,
            dateOfBirth: Long,
            postcode: String
        ): Intent {
            // A password-screen intent is built only to reuse the extras it puts together from the
            // names, date of birth and postcode. If it has no extras, a plain intent without
            // extras is returned.
            val extras = RegistrationPasswordActivity.createPersonalDetailsIntent(context, intent, firstName, surname, dateOfBirth, postcode).extras
            if (extras != null) {
                return Intent(context, RegistrationContactDetailsActivity::class.java).putExtras(extras)
            }
            return Intent(context, RegistrationContactDetailsActivity::class.java)
        }
    }
}
