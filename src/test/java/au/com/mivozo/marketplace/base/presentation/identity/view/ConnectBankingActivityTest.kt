/*
 * Builds the screen the resolver picks for a LINK_BANK_ACCOUNT step, presses its button, and
 * checks that it starts the insurance step-up primer and finishes itself. No server takes part.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import app.verification2.AuthStepType
import au.com.mivozo.marketplace.base.application.AuthorisationRedirectResolver
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A product that needs linked banking redirects to the connect-banking screen, whose button
 * goes on to the insurance step-up primer.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectBankingActivityTest {

    @Test
    fun connectingGoesOnToTheStepUpPrimer() {
        // The step list has one step, so the resolver picks the screen for linking banking alone.
        val intent = Intent(
            ApplicationProvider.getApplicationContext(),
            AuthorisationRedirectResolver.resolveAuthorisationActivity(listOf(AuthStepType.LINK_BANK_ACCOUNT)),
        )
        val connect = Robolectric.buildActivity(ConnectBankingActivity::class.java, intent).setup().get()

        // frame_button_button is the screen's one action button in this test.
        connect.findViewById<View>(ViewIds.frame_button_button).performClick()

        assertEquals(InsuranceStepUpPrimerActivity::class.java.name, shadowOf(connect).nextStartedActivity.component?.className)
        // The screen finishes as it opens the primer, so going back does not return to it.
        assertTrue(connect.isFinishing)
    }
}
