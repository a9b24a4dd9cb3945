/*
 * Shows the terms-and-conditions step of registration and lets TermsPresenter, reached through
 * lifecycleComponent, decide what to show and where to go. onCreate reads the brand and the
 * registration flag from the intent. It passes them to the presenter together with the
 * terms-enabled resource and the TalkBack state, and connects the two buttons to proceed and
 * decline. The presenter answers through Display methods, which set links, click listeners or
 * visibility on introText and detailText. It also answers through Router methods, which start the
 * next screen and finish this one.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view

import accessibility.isTalkBackEnabled
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import au.com.mivozo.marketplace.base.presentation.login.view.BankingLoginActivity
import au.com.mivozo.marketplace.base.presentation.login.view.LoginActivity
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import brand.Brand
import deeplink.openInCustomTab
import app.ui.binding.ProductActionBinding
import app.links.AppUrl
import registration.TermsPresenter
import res.BoolResources
import res.DrawableResources
import app.res.StringResources
import java.net.URI
import javax.inject.Inject

class RegistrationTermsAndConditionsActivity :
    RegistrationTermsAndConditionsActivityBase(),
    TermsPresenter.Display,
    TermsPresenter.Router,
    SpannableTextView.SpannableTextClickListener {
    @Inject
    lateinit var presenter: TermsPresenter
    private lateinit var binding: ProductActionBinding

    /**
     * Starts banking login and finishes this activity, so Back does not return to the terms.
     */
    override fun goToMivozoFlow() {
        startActivity(BankingLoginActivity.newIntent(this))
        finish()
    }

    /**
     * Starts the login screen and finishes this one.
     */
    override fun goToSummary() {
        startActivity(LoginActivity.newIntent(this))
        finish()
    }

    override fun showTermsLinks(urls: List<URI>) =
        binding.introText.setClickableTextUrls(urls)

    /**
     * Both hide methods only attach this activity as the span click listener, so link taps inside
     * the text reach onUrlClick. They change no visibility.
     */
    override fun hideMarketingConsent() =
        binding.detailText.setSpannableTextOnClickListener(spannableTextOnClickListener = this)

    override fun hideAnalyticsConsent() =
        binding.introText.setSpannableTextOnClickListener(spannableTextOnClickListener = this)

    override fun showTermsRequired() {
        // GONE also removes the space detailText took in the layout.
        binding.detailText.visibility = View.GONE
    }

    override fun onUrlClick(url: URI) =
        lifecycleComponent.openLink(url)

    override fun showAnalyticsConsent() {
        // A tap anywhere on introText opens the terms page and replaces any earlier click
        // listener.
        binding.introText.setOnClickListener { onTermsClicked(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProductActionBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            setSupportActionBar(it.toolbar.toolbar)
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(DrawableResources.upIndicator)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
            title = null
        }

        // API 33 and later use the typed getSerializableExtra, while older versions use the
        // untyped call with a cast. Either way, brand is null when the extra is absent.
        val brand =
            if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra(
                "intent_extra_brand",
                Brand::class.java
            )
            else intent.getSerializableExtra("intent_extra_brand") as Brand?

        lifecycleComponent.setBrand(
            brand = brand,
            returning = intent.getBooleanExtra(
                "intent_is_registration",
                false
            )
        )

        // The terms-enabled value comes from a boolean resource, so it can differ by resource
        // configuration.
        lifecycleComponent.onTermsAccepted(resources.getBoolean(BoolResources.termsEnabled))
        binding.primaryButton.setOnClickListener { onBackClicked(it) }
        binding.secondaryButton.setOnClickListener { onCancelClicked(it) }
        // A single TalkBack check feeds both the analytics toggle and the opt-in toggle, so they
        // start out equal.
        isTalkBackEnabled().let {
            lifecycleComponent.onAnalyticsToggled(it)
            lifecycleComponent.onOptInChanged(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow counts as declining, the same as the secondary button.
        if (item.itemId == android.R.id.home) {
            lifecycleComponent.decline()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun openLink(url: URI) =
        openInCustomTab(url)

    override fun goToOtherFlow() {
        // Forwards every extra received here, including the ones createIntent put, to the
        // personal-details screen and then finishes.
        startActivity(RegistrationPersonalDetailsActivity.createIntentFromExtras(this, intent))
        finish()
    }

    override fun showDisclaimerLinks(urls: List<URI>) {
        binding.detailText.setClickableTextUrls(urls)
    }

    override fun showMarketingConsent() {
        // A tap anywhere on detailText opens the registration disclaimer and replaces any earlier
        // click listener.
        binding.detailText.setOnClickListener { onDisclaimerClicked(it) }
    }

    override fun goToHome() {
        // Only finishes, which returns to whatever activity lies below this one in the task.
        finish()
    }

    override fun setupViews() {
        lifecycleComponent.attach(this, this)
    }

    /**
     * The View parameter is ignored; it only matches the click-listener signature.
     */
    private fun onTermsClicked(ignore: View) =
        lifecycleComponent.openLink(AppUrl.TERMS_AND_CONDITIONS.toUri())

    private fun onDisclaimerClicked(ignore: View) =
        lifecycleComponent.openLink(AppUrl.REGISTRATION_DISCLAIMER.toUri())

    private fun onBackClicked(ignore: View) {
        lifecycleComponent.proceed()
    }

    private fun onCancelClicked(ignore: View) {
        lifecycleComponent.decline()
    }

    override val lifecycleComponent: TermsPresenter
        get() = presenter

    companion object {
        private fun createDefaultIntent(context: Context) =
            Intent(context, RegistrationTermsAndConditionsActivity::class.java)

        /**
         * Same as the personal-details version, except the intent here is non-null. Missing extras
         * give a plain intent.
         */
        fun createIntentFromExtras(context: Context, intent: Intent) =
            intent.extras?.let {
                createDefaultIntent(context)
                    .putExtras(it)
            } ?: createDefaultIntent(context)

        fun createIntent(
            context: Context,
            brand: Brand? = null,
            isRegistration: Boolean = false,
            registrationByBankApp: Boolean = false
        ): Intent {
            // All three extras are always written. With the defaults, a receiver reads false for
            // both flags and gets no brand back.
            return Intent(context, RegistrationTermsAndConditionsActivity::class.java)
                .putExtra("intent_extra_brand", brand)
                .putExtra("intent_is_registration", isRegistration)
                .putExtra("intent_registration_by_bank_app", registrationByBankApp)
        }
    }
}
