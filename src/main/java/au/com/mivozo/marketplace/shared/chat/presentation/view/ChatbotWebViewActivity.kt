/*
 * Shows a chatbot page in a web view, with a toolbar title and a URL taken from the intent that
 * createIntent builds. onCreate sets up the action bar and the user agent, then passes the URL to
 * the UrlPresenter. setupViews binds this activity as both the display view and the router, so the
 * presenter can call openLink, which loads pages with single sign-on, and finish4, which closes
 * the screen. The back press and the toolbar up button both go through the presenter's dismiss
 * instead of finishing directly.
 */
package au.com.mivozo.marketplace.shared.chat.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import app.browser.UrlPresenter
import app.ui.util.getSerializable
import app.res.ResourceIds
import app.res.StringResources
import app.util.addBackCallback
import app.verification2.IdentityProvider
import java.net.URI

class ChatbotWebViewActivity : ChatbotWebViewActivityBase(), UrlPresenter.DisplayView, UrlPresenter.Router {
  /**
   * Must be assigned before lifecycleComponent is first read, or access throws.
   */
  lateinit var presenter: UrlPresenter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setSupportActionBar(binding.progressSection.toolbar)
    supportActionBar?.run {
      setDisplayHomeAsUpEnabled(true)
      setHomeButtonEnabled(true)
      setHomeAsUpIndicator(getDrawable(ResourceIds.homeIndicator))
      setHomeActionContentDescription(StringResources.homeContentDescription)
      title = intent.getStringExtra(EXTRA_TITLE)
    }
    binding.webView.settings.userAgentString = USER_AGENT
    // The URI is read as a Serializable extra, which matches how createIntent stores it.
    lifecycleComponent.openUrl(intent.getSerializable(EXTRA_CHATBOT_URL))
    addBackCallback {
      lifecycleComponent.dismiss()
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        lifecycleComponent.dismiss()
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override val lifecycleComponent: UrlPresenter
    get() = presenter

  override fun setupViews() {
    lifecycleComponent.bind(this, this)
  }

  override fun openLink(url: URI, overrideEnabled: Boolean, authType: IdentityProvider) {
    loadUrlWithSingleSignOn(url, overrideEnabled, authType)
  }

  override fun finish4() {
    finish()
  }

  companion object {
    private const val EXTRA_CHATBOT_URL = "intent_extra_chatbot_external_url"
    private const val EXTRA_TITLE = "intent_extra_title"
    /**
     * Computed once from the device's SDK level and applied to every page in the web view.
     */
    private val USER_AGENT = "AAMI_App/4.1.0 Android/${Build.VERSION.SDK_INT}"

    fun createIntent(context: Context, url: URI, title: String?) = Intent(context, ChatbotWebViewActivity::class.java)
      .putExtra(EXTRA_CHATBOT_URL, url)
      .putExtra(EXTRA_TITLE, title)
  }
}
