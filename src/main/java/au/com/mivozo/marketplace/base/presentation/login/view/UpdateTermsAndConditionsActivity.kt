/*
 * Runs the screen that asks the user to accept updated terms and conditions and hands every
 * decision to the injected presenter. onCreate reads the origin from the launch intent and passes
 * it to presenter.setFlow. It then wires the accept button, the decline button, the up arrow and
 * taps on message links to presenter calls. The presenter answers through the view and router
 * callbacks: it supplies document links to show, opens a web page, or picks one of three exits.
 * All of these touch the binding, so they depend on onCreate having inflated it first.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import app.auth5.AuthPromptType
import app.auth6.TermsAndConditionsPresenter
import app.auth6.TermsAndConditionsPresenter.TermsAndConditionsRouter
import app.auth6.TermsAndConditionsPresenter.TermsAndConditionsView
import deeplink.openInCustomTab
import app.res.ResourceIds
import app.res.StringResources
import databinding.ActivityUpdateTermsAndConditionsBinding
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import deeplink.QuickAction
import java.net.URI
import javax.inject.Inject

class UpdateTermsAndConditionsActivity : UpdateTermsAndConditionsActivityBase(),
    TermsAndConditionsView, TermsAndConditionsRouter, SpannableTextView.SpannableTextClickListener {
    @Inject
    lateinit var presenter: TermsAndConditionsPresenter
    override val lifecycleComponent: TermsAndConditionsPresenter get() = presenter
    private lateinit var binding: ActivityUpdateTermsAndConditionsBinding

    /**
     * The extra keys here must match the strings read back in onCreate and navigateToMain. When
     * alternateLoginStatus is left at null, the stored extra reads back as null.
     */
    companion object IntentFactory {
        fun createIntent(
            context: Context,
            origin: AuthPromptType,
            alternateLoginStatus: QuickAction? = null,
        ): Intent =
            Intent(context, UpdateTermsAndConditionsActivity::class.java)
                .putExtra("extra_terms_and_conditions_origin", origin)
                .putExtra("extra_alternate_login_status", alternateLoginStatus)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUpdateTermsAndConditionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.footer.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.termsHomeIndicator)
            setHomeActionContentDescription(StringResources.termsHomeDescription)
            title = ""
        }

        // API 33 and later use the typed overload. Older versions use the deprecated untyped call
        // with a nullable cast, so a missing extra yields null rather than an exception.
        val origin = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("extra_terms_and_conditions_origin", AuthPromptType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(
                "extra_terms_and_conditions_origin",
            ) as AuthPromptType?
        }
        // origin can be null, and it is passed on unchecked.
        presenter.setFlow(origin)

        binding.primaryButton.setOnClickListener { presenter.onAccept() }
        binding.secondaryButton.setOnClickListener { presenter.onDecline() }

        binding.messageText.setSpannableTextOnClickListener(this)
    }

    override fun setupViews() {
        presenter.attach(this, this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow counts as a decline, but the result still comes from super, so the base
        // class handling also runs.
        if (item.itemId == android.R.id.home) {
            presenter.onDecline()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onUrlClick(url: URI) {
        presenter.onLinkClicked(url)
    }

    /**
     * binding is lateinit, so the presenter may call this only after onCreate has inflated the
     * layout.
     */
    override fun showDocumentLinks(urls: List<URI>) {
        binding.messageText.setClickableTextUrls(urls)
    }

    override fun navigateToWebPage(url: URI) {
        openInCustomTab(url)
    }

    override fun navigateToOnboardingComplete() {
        // Start the home screen as a fresh task, dropping this activity from the back stack
        startActivity(
            BottomNavigationActivity.newIntentWithLoginStatus(this, QuickAction.INITIAL_LOGIN)
                .setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                        or Intent.FLAG_ACTIVITY_NEW_TASK,
                ),
        )
    }

    override fun navigateToMain() {
        // This is null when createIntent was called without alternateLoginStatus.
        // BottomNavigationActivity then receives a null login status.
        val loginStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "extra_alternate_login_status",
                QuickAction::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("extra_alternate_login_status") as QuickAction?
        }
        // Unlike navigateToOnboardingComplete, no task flags are set and this activity is not
        // finished here.
        startActivity(BottomNavigationActivity.newIntentWithLoginStatus(this, loginStatus))
    }

    override fun navigateToSplash() {
        // Finishes only this activity and returns to whatever screen lies beneath it.
        finish()
    }
}
