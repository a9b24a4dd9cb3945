/*
 * Supplies navigation for a reauthentication screen that comes before a PIN change. The forgot-PIN
 * and entered-PIN routes start their next screen with the forwarded result, then finish, so the
 * original caller receives the final outcome.
 */
package au.com.mivozo.marketplace.base.presentation.settings.view

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReauthForPinChangeActivity : HiltReauthForPinChangeActivity() {

    override fun navigateToForgotPin() {
        // FLAG_ACTIVITY_FORWARD_RESULT makes ForgotPinActivity answer this activity's caller, so
        // finishing here is what lets the result skip this screen.
        startActivity(ForgotPinActivity.createIntent(this).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
        finish()
    }

    override fun navigateWithPin(pin: String) {
        startActivity(
            ChangePinActivity.createIntent(this, pin).addFlags(
                Intent.FLAG_ACTIVITY_FORWARD_RESULT
            )
        )
        finish()
    }

    override fun navigateToHelp() {
        finish()
    }

    override fun navigateToPreviousScreen() {
        startActivity(ForgotPinActivity.createIntent(this))
    }

    companion object IntentFactory {
        fun createIntent(context: Context, showDisclaimer: Boolean): Intent =
            Intent(context, ReauthForPinChangeActivity::class.java).putExtra("extra_show_disclaimer", showDisclaimer)
    }
}
