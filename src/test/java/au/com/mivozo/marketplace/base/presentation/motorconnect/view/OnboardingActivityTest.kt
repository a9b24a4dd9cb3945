/*
 * Runs the telematics onboarding against the fake server, with a tall screen qualifier and a
 * sandbox of its own. The first test seeds a user and an eligible motor policy and signs in
 * through the root-provided identity repository. It then taps each step's button through a local
 * helper that also records what emptyControls reports, and grants location before the location
 * step. Last, it picks the single listed policy and waits for the server's association. The second
 * test grants location up front and only checks that the background location step appears.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.emptyControls
import testing.rootProvided
import testing.startedTelematics
import testing.waitUntil

/**
 * A signed-in customer walks the telematics onboarding from its welcome through how it works,
 * privacy and the location permission step (granting it registers them and signs the SDK in) to the
 * policy selection, and picks the motor policy that earns driver rewards; the server then holds the
 * registration and the policy association. Each step shows a word on every control.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own for the telematics SDK (see TripHistoryActivityTest).
@Config(qualifiers = "h2000dp", instrumentedPackages = ["au.com.mivozo.marketplace.base.presentation.startup.view"])
class OnboardingActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun theDriverWalksToThePolicySelectionAndTheServerAssociatesThePolicy() {
        server.authOnboarding.addUser("dana", "Red-Kite-31", "Dana", "Driver", "dana@example.com", "1990-04-01")
        server.motorInsuranceClaims.addHeldPolicy("MOT-1001", "AAMI", "Car", "Active", "2019 Toyota Corolla",
            "2026-01-01", "2027-01-01", true)
        // Only this policy is marked eligible, and the list below is expected to hold exactly one
        // row.
        server.motorInsuranceClaims.setEligibleForDriverRewards("MOT-1001")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val telematics = startedTelematics()
        // The remote switch that sends a registered driver on to the policy selection.
        rootProvided<AppConfig>("appConfigProvider").setAdrPolicySelectionFlag(true)
        var signedIn = false
        rootProvided<IdentityRepository>("identityRepositoryProvider").login("dana", "Red-Kite-31")
            .subscribe { signedIn = true }
        // The sign-in must complete before the activity is built.
        waitUntil("the sign-in") { signedIn }

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java,
            OnboardingActivity.createIntent(app, false)).setup().get()
        // Each step shows a word on every control, title and message.
        val empty = linkedMapOf<String, List<String>>()
        fun tap(id: Int) {
            // Polls until the control exists and is shown, so each tap waits for its step to
            // appear.
            val control = awaitValue("view $id") { onboarding.findViewById<View>(id)?.takeIf { it.isShown } }
            // Scans the whole window before the click, so each entry describes the step the tapped
            // control belongs to.
            onboarding.window.decorView.emptyControls().takeIf { it.isNotEmpty() }?.let { empty[control.resources.getResourceEntryName(id)] = it }
            control.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap(ViewIds.item_card_action_button)
        tap(ViewIds.infoBannerAction)
        tap(ViewIds.card_action_button)
        // Granted before the location step's button is tapped, so that tap finds both permissions
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        tap(ViewIds.action_button)
        // Exactly one child means the seeded MOT-1001 row is in the list.
        val policies = awaitValue("the motor policy") {
            onboarding.findViewById<RecyclerView>(R.id.errorStateList)?.takeIf { it.childCount == 1 }
        }
        onboarding.window.decorView.emptyControls(setOf(ViewIds.titleText)).takeIf { it.isNotEmpty() }?.let { empty["policies"] = it }
        // Comparing with an empty map makes a failure message show every step and its findings at
        // once.
        assertEquals(emptyMap<String, List<String>>(), empty)
        policies.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The !! throws if the confirm button is absent, failing the test there.
        onboarding.findViewById<View>(R.id.retryButton)!!.performClick()

        waitUntil("the association") { server.telematics.associatedPolicy() != null }
        assertEquals("MOT-1001", server.telematics.associatedPolicy())
        // The registration made at the location step must also be on the server.
        assertNotNull(server.telematics.registeredAccount())
    }

    @Test
    fun withLocationAllowedButNotInTheBackgroundAgreeingOpensTheBackgroundLocationStep() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        startedTelematics()
        // Permissions are held before the screen is created, and no user is signed in for this
        // test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java,
            OnboardingActivity.createIntent(app, false)).setup().get()
        for (id in listOf(ViewIds.item_card_action_button, ViewIds.infoBannerAction, ViewIds.card_action_button)) {
            awaitValue("view $id") { onboarding.findViewById<View>(id)?.takeIf { it.isShown } }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Passing needs only that actionPanelButton1 appears and is shown within awaitValue's
        // wait.
        awaitValue("the background location step") { onboarding.findViewById<View>(ViewIds.actionPanelButton1)?.takeIf { it.isShown } }
    }
}
