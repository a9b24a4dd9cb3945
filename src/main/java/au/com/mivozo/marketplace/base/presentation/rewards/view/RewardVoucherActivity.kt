/*
 * Shows a voucher page in a web view and connects the close controls to RouterPresenter, attached
 * as display and navigator. onCreate sets up the toolbar, instruments the web view and loads the
 * URL from the intent extra. No custom web view client is set. Back presses and the home button
 * both call presenter.onLogout. navigateToHome is the callback that finishes the screen.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.res.ResourceIds
import app.res.StringResources
import app.sso.RouterPresenter
import app.ui.util.getSerializable
import app.util.addBackCallback
import au.com.mivozo.marketplace.common.application.LifecycleListener
import com.dynatrace.android.agent.Dynatrace
import java.net.URI
import javax.inject.Inject

/**
 * Displays voucher details for the rewards web portal in a wrapped web view.
 */
class RewardVoucherActivity :
    RewardVoucherComponentActivity(),
    RouterPresenter.RouterDisplay,
    RouterPresenter.RouterNavigator {

    @Inject
    lateinit var presenter: RouterPresenter

    override val lifecycleComponent: LifecycleListener
        get() = presenter

    override fun setupViews() {
        presenter.attach(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.progressSection.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(getDrawable(ResourceIds.homeAsUpIcon))
            setHomeActionContentDescription(StringResources.closeLabel)
        }
        binding.webView.apply {
            // The key must match the one written by createIntent below.
            val url = intent.getSerializable("intent_extra_url").toString()
            // The view is instrumented before loadUrl, so the first page load already runs on the
            // instrumented view.
            Dynatrace.instrumentWebView(this)
            loadUrl(url)
        }
        // Back presses go through onLogout, the same as the home button, instead of finishing
        // right away.
        addBackCallback { presenter.onLogout() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            presenter.onLogout()
        }
        // The result of super is still returned after the presenter is notified.
        return super.onOptionsItemSelected(item)
    }

    override fun navigateToHome() {
        finish()
    }

    companion object IntentFactory {
        fun createIntent(context: Context, url: URI): Intent =
            Intent(context, RewardVoucherActivity::class.java)
                .putExtra("intent_extra_url", url)
    }
}
