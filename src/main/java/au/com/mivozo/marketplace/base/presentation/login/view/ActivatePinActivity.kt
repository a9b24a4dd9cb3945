/*
 * Hooks a PIN activation screen into its base activity's navigation: a successful PIN opens bottom
 * navigation with the PIN-activated quick action, while back or forgot-PIN opens the forgot-PIN
 * screen.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import deeplink.QuickAction

class ActivatePinActivity : ActivatePinActivityBase() {

    companion object {
        /**
         * The flag is stored under a literal key, so any reader must use the identical string.
         */
        fun createIntent(context: Context, isLoginPreferenceOn: Boolean): Intent =
            Intent(context, ActivatePinActivity::class.java)
                .putExtra(
                    "extra_pin_is_login_preference_on_successful_entry",
                    isLoginPreferenceOn
                )
    }

    override fun navigateToPreviousScreen() {
        startActivity(ForgotPinActivity.createIntent(this))
        // Finishing drops this screen, so backing out of forgot-PIN skips it.
        finish()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        lifecycleComponent.setActivityName("ACTIVATE_PIN_ACTIVITY")
    }

    override fun navigateWithPin(pin: String) {
        startActivity(
            BottomNavigationActivity.createIntent(
                context = this,
                quickAction = QuickAction.PIN_ACTIVATED
            )
        )
        finish()
    }

    override fun navigateToHelp() = finish()

    override fun navigateToForgotPin() {
        // Unlike navigateToPreviousScreen, this keeps the activity on the back stack.
        startActivity(ForgotPinActivity.createIntent(this))
    }
}
