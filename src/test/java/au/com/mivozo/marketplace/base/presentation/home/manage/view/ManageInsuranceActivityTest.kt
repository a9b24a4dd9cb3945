/*
 * Robolectric tests that build ManageInsuranceActivity against one MarketplaceServer shared by the
 * whole class, click its text rows, and check which activity each click starts. The server is
 * started once through the class rule. Because of that, users and linked policies that one test
 * adds stay on the server for any test that runs after it in this class.
 */
package au.com.mivozo.marketplace.base.presentation.home.manage.view

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimListActivity
import au.com.mivozo.marketplace.base.presentation.product.view.AddPolicyActivity
import au.com.mivozo.marketplace.base.presentation.product.view.EditProductsActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.startedAndSignedIn

/**
 * Manage insurance opens the insurance-only product editor and the claims list, and "My policies"
 * takes a customer whose identity is assured to adding a policy.
 */
@RunWith(RobolectricTestRunner::class)
class ManageInsuranceActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /**
     * setup() takes the activity through create, start and resume before get() returns it. Each
     * call builds a new instance.
     */
    private fun open() = Robolectric.buildActivity(ManageInsuranceActivity::class.java,
        ManageInsuranceActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()

    @Test
    fun itsRowsOpenTheProductEditorAndTheClaimsList() {
        val activity = open()

        activity.findViewById<TextView>(ViewIds.manageInsuranceSecondaryText).performClick()
        // nextStartedActivity removes the intent it returns from the shadow's queue, so the next
        // assertion reads only the intent that the second click started. The !! fails if the
        // intent names no component.
        assertEquals(EditProductsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.findViewById<TextView>(ViewIds.manageInsuranceSubtitleText).performClick()
        assertEquals(ClaimListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** A policy linked to the profile earlier assures the customer's identity. */
    @Test
    fun myPoliciesOpensAddingAPolicyForACustomerWithALinkedPolicy() {
        server.authOnboarding.addUser("ana", "Green-Ladder-7", "Ana", "Ruiz", "ana@example.com", "1990-05-03")
        server.homeProductsRewards.linkPolicy("MOT123456")
        // Sign-in happens before open(), so the activity is created with the customer already
        // signed in and the linked policy already on the server.
        startedAndSignedIn("ana", "Green-Ladder-7")
        val activity = open()

        activity.findViewById<TextView>(ViewIds.manageInsuranceTitleText).performClick()

        assertEquals(AddPolicyActivity::class.java.name, SplashActivityTest.nextStartedActivity(activity).component!!.className)
    }
}
