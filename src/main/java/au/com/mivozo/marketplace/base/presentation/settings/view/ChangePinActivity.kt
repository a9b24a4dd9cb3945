/*
 * Ends the PIN-change flow from HiltChangePinActivity by closing the activity in every navigation
 * hook. createIntent packs the old PIN, an optional password and a disclaimer flag into the launch
 * intent.
 */
package au.com.mivozo.marketplace.base.presentation.settings.view

import android.content.Context
import android.content.Intent
import au.com.mivozo.marketplace.base.presentation.elvavo.view.OneLastStepActivity
import deeplink.QuickAction

class ChangePinActivity : HiltChangePinActivity() {
    override fun closeScreen() {
        finish()
    }

    override fun openNextScreen() {
        // Returns RESULT_OK with an intent that carries QuickAction.PIN_SET, so the caller can
        // tell which action finished.
        setResult(RESULT_OK, ProfileFragment.createIntent(this, QuickAction.PIN_SET))
        finish()
    }

    override fun openElvaVo() {
        // Finishing after the start means Back from OneLastStepActivity skips this screen.
        startActivity(OneLastStepActivity.newIntent(this))
        finish()
    }

    companion object IntentFactory {
        /**
         * The defaults are an empty old PIN, a null password and no disclaimer. For example,
         * ForgotPinActivity passes a password with showDisclaimer = true and leaves oldPin as "".
         */
        fun createIntent(
            context: Context,
            oldPin: String = "",
            password: String? = null,
            showDisclaimer: Boolean = false
        ): Intent =
            Intent(context, ChangePinActivity::class.java)
                .putExtra("intent_extra_old_pin", oldPin)
                .putExtra("intent_extra_password", password)
                .putExtra("intent_show_disclaimer", showDisclaimer)
    }
}
