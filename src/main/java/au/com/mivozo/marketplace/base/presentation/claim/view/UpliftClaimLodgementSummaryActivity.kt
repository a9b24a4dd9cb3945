/*
 * Lets the user pick an incident date for a claim and confirm it before lodging. onCreate wires
 * the date field, the submit button and the footer to the presenter, then passes it the
 * PolicySummary extra. The presenter calls back the show methods to fill the banner, title, errors
 * and progress overlay. The date field takes no typing: focus changes go to the presenter, which
 * opens a DatePickerDialog through setIncidentDate, and that picker's listener writes the
 * formatted date back into the field. Submitting sends the field text to the presenter, which can
 * open the webview screen through navigateTo, and this screen then finishes.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import brand.Brand
import deeplink.openInCustomTab
import app.ui.binding.ScrollFormBinding2
import app.dialog.OverlayView
import java.net.URI
import java.time.LocalDate
import app.links.AppUrl
import app.claim.summary.PolicySummary
import claim.excess.ClaimLodgementSummaryPresenter
import app.res.AppColors
import app.res.StringResources
import app.ui.snackbar.SnackbarHelper

/**
 * Allows a user to confirm and verify the claim they are going to lodge against their existing cover.
 */
class UpliftClaimLodgementSummaryActivity : BaseUpliftClaimLodgementSummaryActivity(), ClaimLodgementSummaryPresenter.Display, ClaimLodgementSummaryPresenter.Router {

    lateinit var presenter: ClaimLodgementSummaryPresenter

    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Created in onCreate; showProgress and hideProgress depend on it.
     */
    private lateinit var loadingIndicator: OverlayView
    private lateinit var binding: ScrollFormBinding2

    override val lifecycleComponent: ClaimLodgementSummaryPresenter get() = presenter

    override fun setupViews() {
        lifecycleComponent.attach(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScrollFormBinding2.inflate(layoutInflater)

        setContentView(binding.root)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }

        loadingIndicator = OverlayView(this)

        with(binding) {
            container.setOnClickListener {
                // A tap anywhere on the container resets the presenter's state.
                lifecycleComponent.reset()
            }
            // A null key listener blocks keyboard input, so the date comes only from the picker
            // while the field can still take focus.
            input.keyListener = null
            inputLayout.hideErrors()
            // Both gaining and losing focus are reported; the presenter decides whether to open
            // the picker.
            input.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
                lifecycleComponent.updateDateSelection(hasFocus)
            }
            input.setValidationChangeListener {
                lifecycleComponent.showValidationErrors(it)
            }
            submit.setOnClickListener {
                // The raw field text is sent, in the layout produced by incidentDateFormat in the
                // date listener.
                lifecycleComponent.confirmIncidentDate(input.text.toString())
            }

            showSummaryContent()
            // LinkMovementMethod lets the spans in the footer text receive clicks.
            footer.movementMethod = LinkMovementMethod.getInstance()
            footer.setOnClickListener {
                lifecycleComponent.navigateBack()
            }
        }

        val claimLodgementDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("intent_extra_claim_lodgement", PolicySummary::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("intent_extra_claim_lodgement") as? PolicySummary
        }

        claimLodgementDetails?.let {
            lifecycleComponent.setClaimLodgementDetails(it)
        }
    }

    override fun clearFields() {
        with(binding) {
            dropDown.toggle()
        }
    }

    override fun navigateTo(url: URI, identity: Boolean, brand: Brand) {
        startActivity(ClaimLodgementWebviewActivity.createIntent(this, url, identity, brand))
        finish()
    }

    override fun showSummaryContent() {
        // The whole link text is coloured with the link colour and appended after the declaration
        // text.
        val linkSpan = SpannableString(getString(StringResources.termsLinkText)).apply {
            setSpan(1, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(ContextCompat.getColor(this@UpliftClaimLodgementSummaryActivity, AppColors.linkColor)),
                    0,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // The trailing space keeps the declaration body apart from the link text that follows.
        val preLinkText = "${getString(StringResources.claimDeclarationIntro)} ${getString(StringResources.claimDeclarationBody)} "
        val spannableBuilder = SpannableStringBuilder()
                .append(preLinkText)
                .append(linkSpan)
        // BufferType.SPANNABLE keeps the spans intact in the TextView.
        binding.footer.setText(spannableBuilder, TextView.BufferType.SPANNABLE)
    }

    override fun showClaimDetails(claimLodgementDetails: PolicySummary) {
        binding.banner.bindItem(claimLodgementDetails)
    }

    override fun setIncidentDate(defaultDate: LocalDate) {
        // LocalDate months run from 1 to 12 but the dialog expects 0 to 11, so March (3) is passed
        // as 2.
        val picker = DatePickerDialog(this, createDateSetListener(),
                defaultDate.year,
                defaultDate.monthValue.dec(),
                defaultDate.dayOfMonth)

        // Cancelling revalidates the field and drops its focus, so a later tap gains focus again
        // and reports it to the presenter.
        picker.setOnCancelListener {
            binding.run {
                input.revalidate()
                input.clearFocus()
            }
        }

        picker.show()
    }

    /**
     * The result of revalidating the field is judged by the presenter's hasOnlyWarnings check.
     */
    override fun isFormValid(): Boolean = lifecycleComponent.hasOnlyWarnings(binding.input.revalidate())

    override fun showErrorList(errors: List<Int>) {
        binding.apply {
            inputLayout.setOrClearErrors(errors)
        }
    }

    override fun showGenericError() {
        snackbarComponent.showIndefiniteDismissible(binding.scroll)
    }

    override fun showServerError() {
        with(binding) {
            // Retry resends the current field text through onIncidentDateEntered rather than
            // confirmIncidentDate.
            snackbarComponent.showIndefiniteRetryAlt(scroll) {
                lifecycleComponent.onIncidentDateEntered(input.text.toString())
            }
        }
    }

    override fun showProgress() {
        loadingIndicator.show()
    }

    override fun hideProgress() {
        loadingIndicator.hide()
    }

    override fun showFieldError() {
        // The single required-date error replaces whatever error list was shown.
        binding.inputLayout.setOrClearErrors(listOf(StringResources.incidentDateRequired))
    }

    override fun showPolicyAndClaimType(brand: String, coverDescription: String) {
        binding.title.setText(getString(StringResources.policyAndCoverType, brand, coverDescription))
    }

    /**
     * A new listener is built for each picker, bound to the current binding.
     */
    private fun createDateSetListener(): DatePickerDialog.OnDateSetListener = binding.run {
        DatePickerDialog.OnDateSetListener { _, year, month, day ->
            input.setText(getString(StringResources.incidentDateFormat, day, month.inc(), year))
            input.clearFocus()
            // Focus moves to submit, so the date field stays unfocused after a date is chosen.
            submit.requestFocus()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up button goes through the back dispatcher so that any registered
                // callbacks run; super is still called.
                onBackPressedDispatcher.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun goBack() {
        // Opens the terms link in a custom tab and leaves this activity open.
        openInCustomTab(AppUrl.TERMS_AND_CONDITIONS.toUri())
    }

    companion object Launcher {

        /**
         * The key must match the one read in onCreate and the one used by the introduction screen.
         */
        fun createIntent(context: Context, claimLodgementDetails: PolicySummary) =
                Intent(context, UpliftClaimLodgementSummaryActivity::class.java)
                        .putExtra("intent_extra_claim_lodgement", claimLodgementDetails)
    }
}
