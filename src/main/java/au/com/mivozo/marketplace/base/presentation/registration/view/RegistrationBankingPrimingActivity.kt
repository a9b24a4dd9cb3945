/*
 * Shows a priming screen in the banking registration flow that holds the user's first name,
 * surname and email for the next step. onCreate reads those three extras and stores them in a
 * PrimingPresenter only when all three are present. Tapping the button asks the presenter to
 * proceed, and the presenter, acting as Router, calls goToPersonalDetails with the values to carry
 * forward.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.ScrollContentBinding4
import javax.inject.Inject
import registration.PrimingPresenter

class RegistrationBankingPrimingActivity : RegistrationBankingPrimingActivityBase(),
    PrimingPresenter.Display,
    PrimingPresenter.Router {

    @Inject
    lateinit var presenter: PrimingPresenter

    /**
     * Exposes the injected presenter to the base class. Reading it before injection throws,
     * because the field is lateinit.
     */
    override val lifecycleComponent: PrimingPresenter get() = presenter

    private lateinit var binding: ScrollContentBinding4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollContentBinding4.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // The button listener is set before the extras are read, so a tap always goes through
        // proceed.
        binding.button.setOnClickListener { v: View -> onContinueClicked(v) }
        val firstName =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
                INTENT_EXTRA_REGISTER_PRIMING_FIRST_NAME,
                String::class.java
            )
            else intent.getSerializableExtra(INTENT_EXTRA_REGISTER_PRIMING_FIRST_NAME) as String?
        val surname =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
                INTENT_EXTRA_REGISTER_PRIMING_SURNAME,
                String::class.java
            )
            else intent.getSerializableExtra(INTENT_EXTRA_REGISTER_PRIMING_SURNAME) as String?
        val userEmail =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
                INTENT_EXTRA_REGISTER_PRIMING_USER_EMAIL,
                String::class.java
            )
            else intent.getSerializableExtra(INTENT_EXTRA_REGISTER_PRIMING_USER_EMAIL) as String?
        if (firstName != null && surname != null && userEmail != null) {
            // If any extra is missing, storeDetails is skipped and the presenter keeps whatever it
            // held before.
            lifecycleComponent.storeDetails(firstName, surname, userEmail)
        }
    }

    private fun onContinueClicked(view: View?) {
        lifecycleComponent.proceed()
    }

    /**
     * Opens the credentials step with the same three values and then finishes this screen, so Back
     * from the next step does not return here.
     */
    override fun goToPersonalDetails(firstName: String, surname: String, userEmail: String) {
        startActivity(
            RegistrationBankingCredentialsActivity.createIntent(
                this,
                firstName,
                surname,
                userEmail
            )
        )
        finish()
    }

    /**
     * This activity is passed as both Display and Router.
     */
    override fun setupViews() {
        lifecycleComponent.attach(this, this)
    }

    companion object {
        private const val INTENT_EXTRA_REGISTER_PRIMING_FIRST_NAME =
            "intent_extra_register_priming_first_name"
        private const val INTENT_EXTRA_REGISTER_PRIMING_SURNAME =
            "intent_extra_register_priming_surname"
        private const val INTENT_EXTRA_REGISTER_PRIMING_USER_EMAIL =
            "intent_extra_register_priming_user_email"

        /**
         * Each value is stored under the key that onCreate reads back.
         */
        fun createIntent(context: Context, firstName: String, surname: String, email: String): Intent {
            return Intent(context, RegistrationBankingPrimingActivity::class.java).putExtra(
                INTENT_EXTRA_REGISTER_PRIMING_FIRST_NAME,
                firstName
            ).putExtra(INTENT_EXTRA_REGISTER_PRIMING_SURNAME, surname).putExtra(
                INTENT_EXTRA_REGISTER_PRIMING_USER_EMAIL,
                email
            )
        }
    }
}
