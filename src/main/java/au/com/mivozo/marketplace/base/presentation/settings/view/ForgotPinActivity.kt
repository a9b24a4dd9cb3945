/*
 * Reuses the PIN login screen as the first step of a forgotten-PIN flow. Once a password comes
 * back, it opens ChangePinActivity with that password and the disclaimer shown, then closes.
 */
package au.com.mivozo.marketplace.base.presentation.settings.view

import android.content.Context
import android.content.Intent
import au.com.mivozo.marketplace.base.presentation.login.view.ForgotPasswordActivity
import au.com.mivozo.marketplace.base.presentation.pin.view.PinLoginActivity

class ForgotPinActivity : PinLoginActivity() {

    override fun navigateToForgotPassword() {
        finish()
    }

    override fun navigateToPinLogin(username: String?) {
        // This activity stays open, so Back from ForgotPasswordActivity returns here.
        startActivity(
            ForgotPasswordActivity.createIntentWithDetails(this, firstName = username)
        )
    }

    override fun navigateToNextStep(password: String) {
        // For example, ActivatePinActivity forwards to this activity, and this activity forwards
        // again, so ChangePinActivity's RESULT_OK reaches the screen that first started
        // ActivatePinActivity.
        startActivity(
            ChangePinActivity.createIntent(this, password = password, showDisclaimer = true)
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        )
        finish()
    }

    companion object IntentFactory {
        fun createIntent(context: Context): Intent =
            Intent(context, ForgotPinActivity::class.java)
    }
}
