/*
 * Adds a policy number through the add-policy screen, opened as manage insurance opens it, against
 * an in-process server that holds exactly one policy. Each test types a number, presses the action
 * button, and then checks both the screen (finishing, or showing a snackbar) and the server's
 * portfolio.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import insurance.InsuranceScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue

/** A policy the insurer holds is added to the portfolio from manage insurance; one it does not hold is refused. */
@RunWith(RobolectricTestRunner::class)
class AddPolicyActivityTest {
    /**
     * The server is shared by both tests, so a policy added by one test is still there in the
     * next.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun holdPolicy() {
            // Numbers longer than 8 characters are sent as insurance policies.
            server.homeProductsRewards.addPolicy("MOT123456789", "Insurance")
        }
    }

    /**
     * JUnit creates a new test-class instance for each test, so each test gets its own freshly
     * built screen.
     */
    private val activity = Robolectric.buildActivity(AddPolicyActivity::class.java,
        AddPolicyActivity.createIntent(ApplicationProvider.getApplicationContext(),
            screen = InsuranceScreen.MANAGE_INSURANCE_SCREEN)).setup().get()

    /**
     * The screen's input and action button are the only controls the tests drive.
     */
    private fun submit(policyNumber: String) {
        activity.findViewById<EditText>(ViewIds.inputField).setText(policyNumber)
        activity.findViewById<View>(ViewIds.actionButton).performClick()
    }

    @Test
    fun aPolicyTheInsurerHoldsIsAddedAndTheScreenCloses() {
        submit("MOT123456789")

        // takeIf maps false to null, so this waits until the screen is finishing.
        awaitValue { activity.isFinishing.takeIf { it } }
        // 101 is the result code asserted on success; it differs from the add-account screen's
        // code.
        assertEquals(101, shadowOf(activity).resultCode)
        assertEquals(listOf("MOT123456789"), server.homeProductsRewards.portfolio())
    }

    @Test
    fun aPolicyTheInsurerDoesNotHoldIsRefused() {
        // At 12 characters this number is sent as a policy too, but the server does not hold it.
        submit("HOM999999999")

        val message = awaitValue { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) }
        // Only the first line of the snackbar is compared with the failure title.
        assertEquals(activity.getString(StringResources.add_policy_failed_title), message.text.lines().first())
        assertFalse(activity.isFinishing)
        assertFalse(server.homeProductsRewards.portfolio().contains("HOM999999999"))
    }
}
