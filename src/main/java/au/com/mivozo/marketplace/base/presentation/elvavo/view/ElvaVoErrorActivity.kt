/*
 * Shows a policy error banner and hands every user action to PolicyErrorPresenter, which calls
 * back into this activity as both its view and its router. onCreate inflates the banner layout,
 * wires the dismiss button to the presenter's home action and passes the TalkBack state to the
 * presenter. The presenter then switches the banner between two tap modes through showProgress and
 * hideProgress: either the whole banner text is tappable, or only its embedded contact links are.
 * Back presses run an empty callback, so the screen is left only through the presenter's home or
 * dial routes.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.util2.dialNumber
import app.elvavo.PolicyErrorPresenter
import app.res.StringResources
import app.ui.binding.SpannableBannerBinding
import app.util.addBackCallback
import accessibility.isTalkBackEnabled
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import au.com.mivozo.marketplace.common.application.LifecycleListener
import java.net.URI
import javax.inject.Inject

class ElvaVoErrorActivity : HiltElvaVoErrorActivity(),
    PolicyErrorPresenter.PolicyErrorView, PolicyErrorPresenter.PolicyErrorRouter, SpannableTextView.SpannableTextClickListener {

    @Inject
    lateinit var presenter: PolicyErrorPresenter

    /**
     * Exposes the injected presenter as this screen's LifecycleListener. Reading it before
     * injection throws, because the field is lateinit.
     */
    override val lifecycleComponent: LifecycleListener
        get() = presenter

    private lateinit var binding: SpannableBannerBinding

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, ElvaVoErrorActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SpannableBannerBinding.inflate(layoutInflater).also { setContentView(it.root) }
        binding.primaryButton.setOnClickListener(::onDismissClicked)
        // The presenter receives whether TalkBack is on, so it can choose the progress state from
        // that flag.
        presenter.setProgressVisible(isTalkBackEnabled())
        // The callback body is empty, so a back press starts no action on this screen.
        addBackCallback {
            // do nothing
        }
    }

    override fun setupViews() {
        presenter.attach(this, this)
    }

    override fun showProgress() {
        // In this state, a tap anywhere on the banner text goes to onRetryClicked.
        binding.bannerText.setOnClickListener(::onRetryClicked)
    }

    override fun hideProgress() {
        // Removes the whole-banner handler that showProgress set, then attaches the per-link
        // listener, so taps reach onUrlClick instead.
        binding.bannerText.setOnClickListener(null)
        binding.bannerText.setSpannableTextOnClickListener(this)
    }

    override fun showContactLinks(urls: List<URI>) {
        binding.bannerText.setClickableTextUrls(urls)
    }

    override fun onUrlClick(url: URI) {
        presenter.openLink(url)
    }

    override fun navigateToHome() {
        val intent = BottomNavigationActivity.newIntent(this)
        startActivity(intent)
        finish()
    }

    override fun navigateBack() {
        // Dials the contact phone number from string resources and keeps this screen open.
        navigateToUrl(getString(StringResources.contactPhoneNumber))
    }

    /**
     * Despite the name, the parameter is a phone number, and it goes straight to dialNumber.
     */
    override fun navigateToUrl(phoneNumber: String) {
        dialNumber(phoneNumber)
    }

    private fun onDismissClicked(view: View) {
        presenter.onHomeClicked()
    }

    /**
     * A banner tap in the progress state calls presenter.onBackClicked.
     */
    private fun onRetryClicked(view: View) {
        presenter.onBackClicked()
    }
}
