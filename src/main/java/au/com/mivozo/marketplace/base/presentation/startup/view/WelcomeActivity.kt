package au.com.mivozo.marketplace.base.presentation.startup.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import app.onboarding.WelcomePresenter
import app.res.ResourceIds2
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.registration.view.RegisterBankCustomerActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationTermsAndConditionsActivity
import brand.Brand

/**
 * Welcome screen for a guest: log in, or register with or without banking.
 */
class WelcomeActivity :
    WelcomeBaseActivity(),
    WelcomePresenter.WelcomeDisplay,
    WelcomePresenter.WelcomeRouter {

    lateinit var presenter: WelcomePresenter

    override val lifecycleComponent: WelcomePresenter
        get() = presenter

    private lateinit var title: TextView
    private lateinit var bankingSwitch: CompoundButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds2.activity_welcome)
        title = findViewById(ViewIds.welcomeTitle)
        bankingSwitch = findViewById(ViewIds.welcomeBankingSwitch)
        findViewById<Button>(ViewIds.welcomeLoginButton).setOnClickListener { presenter.onProceed() }
        // The switch only says which registration to open; registering is what routes.
        findViewById<Button>(ViewIds.welcomeRegisterButton).setOnClickListener {
            presenter.onBankingToggled(bankingSwitch.isChecked)
        }
    }

    override fun setupViews() {
        presenter.attach(display = this, router = this)
    }

    override fun showWelcome() {
        title.visibility = View.VISIBLE
    }

    override fun navigateNext() {
        startActivity(Intent().setClassName(this, LOGIN))
    }

    /**
     * A bank customer registers under the bank's brand: RegisterBankCustomerActivity hands its
     * extras on to the registration terms, which send that brand to the banking log-in.
     */
    override fun navigateToBankingOn() {
        startActivity(
            RegisterBankCustomerActivity.createIntent(this)
                .putExtras(RegistrationTermsAndConditionsActivity.createIntent(this, Brand.MIVOZO))
        )
    }

    override fun navigateToBankingOff() {
        startActivity(Intent().setClassName(this, REGISTER_PERSONAL_DETAILS))
    }

    companion object {
        // Screens of parts that are not in this build yet, opened by class name.
        private const val LOGIN = "au.com.mivozo.marketplace.base.presentation.login.view.LoginActivity"
        private const val REGISTER_PERSONAL_DETAILS =
            "au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationPersonalDetailsActivity"

        fun createIntent(context: Context): Intent = Intent(context, WelcomeActivity::class.java)
    }
}
