/*
 * Asks a registering bank customer whether to continue, and sends every choice to ElvaVoPresenter,
 * which navigates by calling back the Router methods here. setupViews attaches the router, so the
 * presenter must be injected before that call or any click. Continue opens the terms screen with
 * this activity's extras, cancel opens it with a fixed brand and flag, and back returns to the
 * welcome screen.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.res.ResourceIds
import app.res.StringResources
import app.ui.binding.ButtonPanelBinding2
import app.util.addBackCallback
import au.com.mivozo.marketplace.base.presentation.startup.view.WelcomeActivity
import brand.Brand
import registration.ElvaVoPresenter

/**
 * Asks a bank customer to continue or cancel during registration. Up, system back and both buttons
 * are all routed to ElvaVoPresenter.
 */
class RegisterBankCustomerActivity : RegisterBankCustomerActivityBase(), ElvaVoPresenter.Router {

    lateinit var presenter: ElvaVoPresenter

    private lateinit var binding: ButtonPanelBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonPanelBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // setup action bar
        setSupportActionBar(binding.wrap.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.registrationUpIndicator)
            setHomeActionContentDescription(StringResources.registrationUpDescription)

            // set the title to nothing
            title = null
        }

        binding.primaryButton.setOnClickListener(this::onBackClicked)
        binding.dismissButton.setOnClickListener(this::onNextClicked)

        // Registers a back callback so system back reaches the presenter's onBack instead of just
        // finishing, matching the up button.
        addBackCallback { lifecycleComponent.onBack() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            lifecycleComponent.onBack()
            // Returning true consumes the up event, so the superclass handling does not run as
            // well.
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun onNextClicked(view: View) {
        lifecycleComponent.onContinue()
    }

    private fun onBackClicked(view: View) {
        lifecycleComponent.onCancel()
    }

    override fun navigateToNext() {
        // Passes this activity's own intent, so extras it was started with travel on to the terms
        // screen.
        startActivity(RegistrationTermsAndConditionsActivity.createIntentFromExtras(this, intent))
    }

    override fun navigateToCancel() {
        // The cancel path builds a new intent with a fixed brand and a true flag instead of
        // forwarding extras.
        startActivity(RegistrationTermsAndConditionsActivity.createIntent(this, Brand.MIVOZO, true))
    }

    override fun navigateBack() {
        // The welcome screen is started before finishing, so leaving does not fall back to an
        // older activity.
        startActivity(WelcomeActivity.createIntent(this))
        finish()
    }

    override fun setupViews() {
        lifecycleComponent.attachRouter(this)
    }

    override val lifecycleComponent: ElvaVoPresenter
        get() = presenter

    companion object RegisterBankCustomerLauncher {
        fun createIntent(context: Context): Intent = Intent(
            context,
            RegisterBankCustomerActivity::class.java
        )
    }
}
