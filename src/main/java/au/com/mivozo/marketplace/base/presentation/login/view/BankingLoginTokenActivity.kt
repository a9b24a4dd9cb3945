/*
 * Shows a detail screen for a user whose first name, surname and email arrive as intent extras
 * written by newIntent. onCreate reads the three extras and passes them to the TokenLoginPresenter
 * only if all of them are present. The action button asks the presenter to submit the token login.
 * Acting as router, the activity starts the registration priming screen and finishes itself. The
 * presenter is also exposed as the BankingNavigator.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.auth6.TokenLoginPresenter
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationBankingPrimingActivity
import app.contract.SavablePresenter
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ScrollDetailBinding
import javax.inject.Inject
import app.receipt.BankingNavigator

@Suppress("ScopeFunctionConversion")
@AndroidEntryPoint
class BankingLoginTokenActivity :
    BaseBankingLoginTokenActivity(),
    TokenLoginPresenter.TokenLoginView,
    TokenLoginPresenter.TokenLoginRouter {

    @Inject lateinit var presenter: TokenLoginPresenter
    /**
     * Inflated in onCreate and used there to wire the action button.
     */
    private lateinit var binding: ScrollDetailBinding
    override val lifecycleComponent: TokenLoginPresenter
        get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.actionButton.setOnClickListener {
            onContinueClicked()
        }
        // On API 33 and above the typed getSerializableExtra is used; below that the untyped call
        // is cast, and a value that is not a String would throw ClassCastException.
        val firstName = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(EXTRA_REGISTER_TOKEN_FIRST_NAME, String::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_REGISTER_TOKEN_FIRST_NAME) as String?
        }
        val surname = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(EXTRA_REGISTER_TOKEN_SURNAME, String::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_REGISTER_TOKEN_SURNAME) as String?
        }
        val userEmail = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(EXTRA_REGISTER_TOKEN_USER_EMAIL, String::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_REGISTER_TOKEN_USER_EMAIL) as String?
        }
        // If any extra is missing, for example when the activity is started without newIntent,
        // setUserDetails is not called.
        if (firstName != null && surname != null && userEmail != null) {
            lifecycleComponent.setUserDetails(firstName, surname, userEmail)
        }
    }

    /**
     * The same presenter instance serves as the BankingNavigator.
     */
    override val navigator: BankingNavigator
        get() = lifecycleComponent

    override fun navigateToRegistration(
        firstName: String,
        surname: String,
        userEmail: String,
    ) {

        startActivity(
            RegistrationBankingPrimingActivity.createIntent(
                this,
                firstName,
                surname,
                userEmail
            )
        )
        // Finishing removes this screen, so going back from registration does not return here.
        finish()
    }

    override fun setupViews() {
        // Typed as the token-login display, so attach resolves to the presenter's own overload
        // rather than BankingNavigator's.
        val display: TokenLoginPresenter.TokenLoginView = this
        lifecycleComponent.attach(display, this)
    }

    private fun onContinueClicked() {
        lifecycleComponent.submitTokenLogin()
    }

    /**
     * The keys are private, so newIntent is the only way shown to build an intent that onCreate
     * can read.
     */
    companion object {
        private const val EXTRA_REGISTER_TOKEN_FIRST_NAME = "intent_extra_register_token_first_name"
        private const val EXTRA_REGISTER_TOKEN_SURNAME = "intent_extra_register_token_surname"
        private const val EXTRA_REGISTER_TOKEN_USER_EMAIL = "intent_extra_register_token_user_email"

        /**
         * Each value is stored as a String extra, which onCreate reads back with
         * getSerializableExtra because String is Serializable.
         */
        fun newIntent(context: Context, firstName: String, surname: String, email: String): Intent {
            return Intent(context, BankingLoginTokenActivity::class.java)
                .putExtra(EXTRA_REGISTER_TOKEN_FIRST_NAME, firstName)
                .putExtra(EXTRA_REGISTER_TOKEN_SURNAME, surname)
                .putExtra(EXTRA_REGISTER_TOKEN_USER_EMAIL, email)
        }
    }

    /**
     * The presenter is returned as the object that saves instance state.
     */
    override fun getInstanceSaver(): SavablePresenter = lifecycleComponent
}
