package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.TelematicsRepository
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.rootProvided
import testing.waitUntil

/**
 * Job 64, its policy selection: a driver registered for telematics opens the onboarding's insurance
 * section (as the motor connect tab does) and picks the motor policy that earns driver rewards; the
 * server then holds it as the telematics account's policy association.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class OnboardingActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun theDriverPicksTheMotorPolicyAndTheServerAssociatesIt() {
        server.authOnboarding.addUser("dana", "Red-Kite-31", "Dana", "Driver", "dana@example.com", "1990-04-01")
        server.motorInsuranceClaims.addHeldPolicy("MOT-1001", "AAMI", "Car", "Active", "2019 Toyota Corolla",
            "2026-01-01", "2027-01-01", true)
        server.motorInsuranceClaims.setEligibleForDriverRewards("MOT-1001")
        var registered = false
        rootProvided<IdentityRepository>("identityRepositoryProvider").login("dana", "Red-Kite-31")
            .andThen(rootProvided<TelematicsRepository>("telematicsRepositoryProvider").register().ignoreElement())
            .subscribe { registered = true }
        waitUntil("the telematics registration") { registered }

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java,
            OnboardingActivity.createIntent(ApplicationProvider.getApplicationContext<Application>(), true)).setup().get()
        val policies = awaitValue("the motor policy") {
            onboarding.findViewById<RecyclerView>(R.id.errorStateList)?.takeIf { it.childCount == 1 }
        }
        policies.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        onboarding.findViewById<View>(R.id.retryButton)!!.performClick()

        waitUntil("the association") { server.telematics.associatedPolicy() != null }
        assertEquals("MOT-1001", server.telematics.associatedPolicy())
    }
}
