/*
 * Drives the policy picker against a local test server that holds two policies, one car and one
 * home. The class rule keeps the server running for the whole class. Both tests go through `pick`,
 * which opens the picker, waits for the list to fill and taps one row. The tests then check either
 * the intent the tap started or the dialog it showed.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.claim.summary.PolicySummary
import app.res.StringResources
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.MarketplaceServer
import testing.ServerRule
import testing.waitUntil

/**
 * A customer starts a claim from the policy picker: it lists the policies the server says
 * they hold, and a policy that can be claimed on online opens the claim's introduction.
 */
@RunWith(RobolectricTestRunner::class)
class SelectPolicyActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun holdPolicies() {
            // The two policies differ in their final flag (true for the car policy, false for the
            // home one), and that flag is what the two tests tell apart: row 0 opens the
            // introduction, row 1 shows a dialog.
            server.motorInsuranceClaims.addHeldPolicy("MOT222", "AAMI", "Car", "Active", "2019 Toyota Corolla",
                "2026-01-01", "2027-01-01", true)
            server.motorInsuranceClaims.addHeldPolicy("HOM333", "GIO", "Home", "Active", "1 Smith St Sydney NSW 2000",
                "2026-01-01", "2027-01-01", false)
        }
    }

    /** Opens the picker as the claim list does, waits for both policies and taps the one at [position]. */
    private fun pick(position: Int): SelectPolicyActivity {
        val picker = Robolectric.buildActivity(SelectPolicyActivity::class.java,
            SelectPolicyActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()
        val list = picker.findViewById<RecyclerView>(ViewIds.listContentItemList)
        // Both counts are needed: the adapter can report two items before layout has made the
        // child views, and `getChildAt` only returns laid-out children.
        waitUntil("the held policies (server had ${server.requests()})") {
            list.adapter!!.itemCount == 2 && list.childCount == 2
        }
        list.getChildAt(position).performClick()
        // Runs the work the click posted to the main thread, so the started activity or dialog
        // exists before the caller checks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return picker
    }

    @Test
    fun aPolicyClaimableOnlineOpensTheClaimIntroduction() {
        val picker = pick(0)

        val started = shadowOf(picker).nextStartedActivity
        assertEquals(UpliftClaimIntroductionActivity::class.java.name, started.component!!.className)
        // The summary travels as a serialized extra. The server was given the type "Car", yet the
        // summary carries "Car Insurance", so the app builds the cover description from the type.
        val summary = started.getSerializableExtra("intent_extra_claim_lodgement") as PolicySummary
        assertEquals("MOT222", summary.policyNumber)
        assertEquals("AAMI", summary.policyBrandName)
        assertEquals("Car Insurance", summary.coverDescription)
    }

    @Test
    fun aPolicyNotClaimableOnlineAsksToCallTheBrand() {
        val picker = pick(1)

        // Nothing is started for a policy that cannot be claimed online. The dialog's message must
        // end with the brand's label from resources followed by a full stop.
        assertNull(shadowOf(picker).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(message, message.endsWith(picker.getString(StringResources.brand_label_gio) + "."))
    }
}
