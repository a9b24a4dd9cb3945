/*
 * Hosts the forgotten-PIN screen, whose shared logic lives in BaseForgotPinActivity, and supplies
 * its navigation targets. Once the password is verified it continues to PIN registration and
 * finishes. Its other routes either return through a shared-element transition or open the
 * forgotten-password form with the first name prefilled.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import au.com.mivozo.marketplace.base.presentation.registration.view.RegisterPinActivity

class ForgotPinActivity :
    BaseForgotPinActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate so the transitions are set up on an activity that is already
        // created.
        setupSharedElementTransitions()
    }

    override fun navigateToForgotPassword() {
        // The content frame is hidden before the reverse transition, so it is not visible while
        // the activity finishes.
        binding.contentFrame.visibility = View.INVISIBLE
        supportFinishAfterTransition()
    }

    /**
     * The presenter is told about the verification first, then the verified password is handed to
     * PIN registration and this screen finishes.
     */
    override fun navigateToNextStep(password: String) {
        lifecycleComponent.onPasswordVerified()
        startActivity(
            RegisterPinActivity.createIntent(
                context = this,
                password = password,
                showDisclaimer = true,
            )
        )
        finish()
    }

    /**
     * Only the first name is prefilled, and this screen is not finished, so back returns here.
     */
    override fun navigateToPinLogin(userFirstName: String?) {
        startActivity(
            ForgotPasswordActivity.createIntentWithDetails(
                context = this,
                firstName = userFirstName,
            )
        )
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(
                context,
                ForgotPinActivity::class.java,
            )
        }
    }
}
