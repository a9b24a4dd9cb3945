/*
 * Gives RegisterPinActivityBase its launch intent and its three exits. The base class decides when
 * each exit runs, and every exit finishes this activity, so it never stays on the back stack.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view

import android.content.Context
import android.content.Intent
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.elvavo.view.OneLastStepActivity
import deeplink.QuickAction

/**
 * Activity for Register Pin
 */
class RegisterPinActivity : RegisterPinActivityBase() {

    companion object RegisterPinLauncher {
        fun createIntent(
            context: Context,
            oldPin: String = "",
            password: String? = null,
            showDisclaimer: Boolean = false
        ): Intent {
            // The defaults give an intent with no password and the disclaimer off, so callers pass
            // only what they need.
            return Intent(context, RegisterPinActivity::class.java)
                .putExtra("intent_extra_old_pin", oldPin)
                .putExtra("intent_extra_password", password)
                .putExtra("intent_show_disclaimer", showDisclaimer)
        }
    }

    override fun openElvaVo() {
        startActivity(OneLastStepActivity.newIntent(this))
        finish()
    }

    override fun openNextScreen() {
        // The PIN_SET quick action tells the home screen that a PIN was just set.
        startActivity(
            BottomNavigationActivity.createIntent(context = this, QuickAction.PIN_SET)
        )
        finish()
    }

    override fun closeScreen() {
        finish()
    }
}
