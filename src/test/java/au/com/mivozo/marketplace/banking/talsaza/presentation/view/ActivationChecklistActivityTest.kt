/*
 * Seeds two checklist tiers on the shared server (tier 1 with two tasks, tier 2 with one), opens
 * the checklist, and polls until a tier-1 task's text is visible. It then checks that tier 2's
 * heading is shown while its task stays hidden, and clicks a task row to see which activity is
 * started. Visibility is judged with isShown, so rows of a collapsed stage count as hidden even
 * though they exist as views.
 */
package au.com.mivozo.marketplace.banking.talsaza.presentation.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.startPicassoProvider
import testing.viewsOf
import testing.waitUntil

/**
 * The activation checklist shows the server's stages with the one in progress open on its tasks,
 * and a task opens its own screen.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationChecklistActivityTest {
    /**
     * One server shared by the class and started around it by the rule.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun theStageInProgressShowsItsTasksAndATaskOpensItsScreen() {
        startPicassoProvider()
        server.bankingAccountOpening.addChecklistTier(1, "SETUP", "Set up your account", "The first steps")
        server.bankingAccountOpening.addChecklistTask(1, 4, "PIN", "Set your card PIN", "mivozo-marketplace://cards", true)
        server.bankingAccountOpening.addChecklistTask(1, 7, "GPAY", "Set up Google Pay", "mivozo-marketplace://cards", false)
        server.bankingAccountOpening.addChecklistTier(2, "PAY", "Start paying", "Pay your bills")
        server.bankingAccountOpening.addChecklistTask(2, 9, "BILL", "Pay a bill", "mivozo-marketplace://pay", false)
        val activity = Robolectric.buildActivity(ActivationChecklistActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.activation_checklist_list)
        // The data arrives asynchronously, and rows are only bound on layout, so each poll has to
        // measure and lay out the list again.
        waitUntil("the checklist") {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            visibleTexts(list).contains("Set up Google Pay")
        }

        assertTrue(visibleTexts(list).toString(), visibleTexts(list).contains("Start paying"))
        // The task exists in tier 2 but that stage is not open, so its row is not shown.
        assertFalse(visibleTexts(list).toString(), visibleTexts(list).contains("Pay a bill"))
        // The TextView carries no click listener itself, so the loop climbs its parents to the
        // first that has one, which is the row the click goes to.
        var row: View = list.viewsOf(TextView::class.java).first { it.text == "Set up Google Pay" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()

        // Robolectric records started activities instead of launching them; nextStartedActivity
        // takes the most recent intent off that record.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ActivationChecklistTaskActivity::class.java.name, started.component!!.className)
    }

    /**
     * isShown is true only when the view and every ancestor are visible and the view is attached
     * to a window.
     */
    private fun visibleTexts(list: RecyclerView) =
        list.viewsOf(TextView::class.java).filter { it.isShown }.map { it.text.toString() }
}
