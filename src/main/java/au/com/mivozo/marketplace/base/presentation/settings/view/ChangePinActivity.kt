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
        // The caller receives QuickAction.PIN_SET in the RESULT_OK data. ProfileFragment does not
        // compile yet: the intent is built by class name, as ProfileFragment.createIntent builds it.
        setResult(RESULT_OK, Intent().setClassName(this, PROFILE).putExtra("extra_alternate_login_status", QuickAction.PIN_SET))
        finish()
    }

    override fun openElvaVo() {
        // Finishing keeps back navigation from OneLastStepActivity from returning here.
        startActivity(OneLastStepActivity.newIntent(this))
        finish()
    }

    companion object IntentFactory {
        /**
         * The defaults suit a plain change. ForgotPinActivity passes a password and sets
         * showDisclaimer.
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

        private const val PROFILE = "au.com.mivozo.marketplace.base.presentation.settings.view.ProfileFragment"
    }
}
