/*
 * Shows the personal-details step of registration as a form of four validated fields and leaves
 * every decision to PersonalDetailsPresenter, which it reaches through lifecycleComponent.
 * onCreate inflates the layout and sets up the toolbar with an up arrow. It then connects each
 * input's validation changes, the submit button and the message links to presenter calls. The
 * presenter answers through the Display and Router methods here, which show errors or links or
 * navigate. fieldList and binding are set in onCreate, so no callback that uses them may run
 * before it.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view

import accessibility.isTalkBackEnabled
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.app.NavUtils
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import au.com.mivozo.marketplace.common.presentation.widget.validation.collectWarnings
import au.com.mivozo.marketplace.common.presentation.widget.validation.scrollToFirstError
import deeplink.openInCustomTab
import app.ui.binding.FormLayoutBinding
import registration.PersonalDetailsPresenter
import res.DrawableResources
import app.res.StringResources
import validation.ValidationError
import java.net.URI
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class RegistrationPersonalDetailsActivity :
    RegistrationPersonalDetailsActivityBase(),
    PersonalDetailsPresenter.Display,
    PersonalDetailsPresenter.Router,
    SpannableTextView.SpannableTextClickListener {
    @Inject
    lateinit var presenter: PersonalDetailsPresenter
    private lateinit var fieldList: List<FormFieldTextInputLayout>
    private lateinit var binding: FormLayoutBinding

    /**
     * This does not open the url right away. It makes a tap on messageText ask the presenter to
     * open it, replacing any earlier click listener on that view.
     */
    override fun openPrivacyPolicy(url: URI) {
        binding.messageText.setOnClickListener { lifecycleComponent.openUrl(url) }
    }

    /**
     * The original intent is passed along with the email, address and phone text and the
     * date-of-birth millis. getDateOfBirthMillis runs here, so a date that is not in dd-MM-uuuu
     * form throws before the next activity starts.
     */
    override fun goToNextStep() {
        startActivity(
            RegistrationContactDetailsActivity.createIntent(
                this,
                intent,
                binding.emailInput.text.toString(),
                binding.addressInput.text.toString(),
                getDateOfBirthMillis(),
                binding.phoneInput.text.toString()
            )
        )
    }

    /**
     * Each of these four methods sends its list to one layout: personal errors to nameLayout, dob
     * errors to addressLayout, email errors to phoneLayout and surname errors to emailLayout.
     */
    override fun showPersonalErrorMessages(errors: List<Int>) =
        binding.nameLayout.setOrClearErrors(errors)

    override fun showDobErrorMessages(errors: List<Int>) =
        binding.addressLayout.setOrClearErrors(errors)

    override fun showEmailErrorMessages(errors: List<Int>) =
        binding.phoneLayout.setOrClearErrors(errors)

    override fun showSurnameErrorMessages(errors: List<Int>) =
        binding.emailLayout.setOrClearErrors(errors)

    /**
     * The keyboard is hidden before leaving. When the extra parent_home_guest_restriction_dialog
     * is true, the bottom-navigation home screen is started first, and up navigation still runs
     * afterwards in both cases.
     */
    override fun goBack() {
        hideKeyboard()
        if (intent?.getBooleanExtra("parent_home_guest_restriction_dialog", false) == true)
            startActivity(BottomNavigationActivity.createIntent(this))
        NavUtils.navigateUpFromSameTask(this)
    }

    override fun showErrors() {
        hideKeyboard()
        // Hiding the keyboard first keeps it from covering the field that gets scrolled into view.
        fieldList.scrollToFirstError()
    }

    override fun setPadding(start: Int, top: Int) {
        binding.nameInput.applyPadding(start, top)
    }

    override fun openLink(url: URI) =
        openInCustomTab(url)

    override fun setupViews() {
        lifecycleComponent.attach(this, this)
    }

    override fun showLinks(urls: List<URI>) {
        binding.messageText.setClickableTextUrls(urls)
    }

    override fun getValidationErrors(): List<ValidationError> = fieldList.collectWarnings()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned here before any other method reads it, and setSupportActionBar
        // uses the toolbar nested in bottomBar.
        binding = FormLayoutBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            setSupportActionBar(it.bottomBar.toolbar)
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(DrawableResources.upIndicator)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
            // A null title leaves the toolbar with only the up arrow.
            title = null
        }

        with(binding) {
            // This order is emailLayout, addressLayout, nameLayout, phoneLayout, and the same list
            // feeds scrollToFirstError and collectWarnings.
            fieldList = listOf(
                emailLayout,
                addressLayout,
                nameLayout,
                phoneLayout,
            )
            fieldList.attachAllToScrollView(scrollView)
            // Submit only asks the presenter to validate. The result comes back as goToNextStep or
            // showErrors.
            submitButton.setOnClickListener { lifecycleComponent.validateForm() }
            emailInput.setValidationChangeListener { errors ->
                lifecycleComponent.showSurnameErrors(errors)
            }
            emailLayout.setHelperText(StringResources.firstNameHelperText)
            addressInput.setValidationChangeListener { errors ->
                lifecycleComponent.showDobErrors(errors)
            }
            nameLayout.setHelperText(StringResources.dateOfBirthHelperText)
            nameInput.setValidationChangeListener { errors ->
                lifecycleComponent.showPersonalDetailErrors(errors)
            }
            phoneInput.setValidationChangeListener { errors ->
                lifecycleComponent.showEmailErrors(errors)
            }
            messageText.setSpannableTextOnClickListener(spannableTextOnClickListener = this@RegistrationPersonalDetailsActivity)
        }

        // Runs after all listeners are attached, passing whether TalkBack is on as the initial
        // consent state.
        lifecycleComponent.onPrivacyConsentChanged(isChecked = isTalkBackEnabled())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through the presenter instead of navigating directly, and returning
        // true marks the item as handled.
        if (item.itemId == android.R.id.home) {
            lifecycleComponent.goBack()
            return true
        }
        // Other items fall through to super, so its result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onUrlClick(url: URI) =
        lifecycleComponent.openUrl(url)

    /**
     * Reads nameInput as day-month-year. For example, 05-03-1990 becomes 5 March 1990 at midnight
     * in the device's default zone and is then converted to epoch millis, so the same text gives
     * different millis in different zones. LocalDate.parse throws DateTimeParseException for text
     * in any other form.
     */
    private fun getDateOfBirthMillis(): Long {
        return ZonedDateTime.of(
            LocalDate.parse(
                /* text = */ binding.nameInput.text.toString(),
                /* formatter = */ DateTimeFormatter.ofPattern("dd-MM-uuuu")
            ).atStartOfDay(),
            ZoneId.systemDefault()
        ).toInstant().toEpochMilli()
    }

    /**
     * The base class and the handlers reach the presenter only through this getter, so it must not
     * be read before injection sets presenter.
     */
    override val lifecycleComponent: PersonalDetailsPresenter
        get() = presenter

    companion object {
        private fun createDefaultIntent(context: Context) =
            Intent(context, RegistrationPersonalDetailsActivity::class.java)

        /**
         * Copies every extra of the given intent onto a new intent for this screen. A null intent,
         * or one without extras, gives a plain intent.
         */
        fun createIntentFromExtras(context: Context, intent: Intent?) =
            intent?.extras?.let {
                createDefaultIntent(context)
                    .putExtras(it)
            } ?: createDefaultIntent(context)
    }
}
