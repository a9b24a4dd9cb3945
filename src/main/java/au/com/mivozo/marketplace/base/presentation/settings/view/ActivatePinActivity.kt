/*
 * Reuses the PIN setup screen and overrides each of its navigation hooks so that it ends by
 * closing the activity. A completed PIN entry returns result code 165, and the forgot-PIN path
 * hands off to ForgotPinActivity.
 */
package au.com.mivozo.marketplace.base.presentation.settings.view

import android.content.Context
import android.content.Intent
import au.com.mivozo.marketplace.base.presentation.pin.view.PinSetupActivity

class ActivatePinActivity : PinSetupActivity() {
    override fun navigateToHelp() {
        finish()
    }

    override fun navigateToForgotPin() {
        // FLAG_ACTIVITY_FORWARD_RESULT makes ForgotPinActivity report its result to this
        // activity's caller, because this activity finishes straight after.
        startActivity(
            Intent(this, ForgotPinActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        )
        finish()
    }

    override fun navigateWithPin(pin: String) {
        // Only the code 165 goes back; the entered pin is not put into the result.
        setResult(165)
        finish()
    }

    override fun navigateToPreviousScreen() {
        finish()
    }

    companion object IntentFactory {
        fun createIntent(context: Context, userHasApprovedPinLoginOption: Boolean): Intent =
            Intent(context, ActivatePinActivity::class.java)
                .putExtra(
                    "extra_pin_is_login_preference_on_successful_entry",
                    userHasApprovedPinLoginOption
                )
    }
}
