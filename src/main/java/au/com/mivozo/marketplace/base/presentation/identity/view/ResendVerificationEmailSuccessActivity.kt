/*
 * Shows a confirmation screen after a verification email is resent. It inflates a card layout and
 * sets up a toolbar with an up indicator and no title. It then passes both the up button and the
 * card's action button to the injected presenter. setupViews registers the activity as that
 * presenter's router, and pop() closes the screen.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import au.com.mivozo.marketplace.common.application.applyWindowInsets
import app.ui.binding.ItemCardBinding2
import javax.inject.Inject
import app.auth3.RouterHost
import app.res.ResourceIds
import app.res.StringResources

class ResendVerificationEmailSuccessActivity : HiltResendVerificationEmailSuccessActivity(), RouterHost.Router {
  @Inject
  internal lateinit var presenter: RouterHost

  private lateinit var binding: ItemCardBinding2

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ItemCardBinding2.inflate(layoutInflater)
    setContentView(binding.root)

    setSupportActionBar(binding.includedBar.toolbar)
    // supportActionBar may be null, so each setting goes through a safe call; clearing the title
    // leaves no title text on the toolbar.
    with(supportActionBar) {
      this?.setDisplayHomeAsUpEnabled(true)
      this?.setHomeButtonEnabled(true)
      this?.setHomeAsUpIndicator(ResourceIds.homeAsUpIndicator)
      this?.setHomeActionContentDescription(StringResources.navigateUpDescription)
      this?.title = null
    }

    applyWindowInsets()
    applyTranslucentStatusPadding(binding.includedBar.toolbar)
    binding.actionButton.setOnClickListener { onActionClick() }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // The home press is forwarded to the presenter but not consumed, because the method still
      // returns the superclass result.
      android.R.id.home -> lifecycleComponent.navigateBack()
    }
    return super.onOptionsItemSelected(item)
  }

  override fun setupViews() {
    // Registers this activity with the presenter behind lifecycleComponent, so the presenter can
    // call back into it through the router methods such as pop().
    lifecycleComponent.setRouter(this)
  }

  override val lifecycleComponent: RouterHost
    get() = presenter

  override fun pop() {
    finish()
  }

  private fun onActionClick() {
    lifecycleComponent.navigateUp()
  }

  companion object IntentLauncher {
    /**
     * Builds an explicit intent with no extras.
     */
    fun createIntent(context: Context): Intent = Intent(
      context,
      ResendVerificationEmailSuccessActivity::class.java
    )
  }
}
