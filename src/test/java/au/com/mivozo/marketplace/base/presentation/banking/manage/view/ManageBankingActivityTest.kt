/*
 * Robolectric test that seeds one checklist tier and one task in it on a fake server. It opens
 * Manage banking with its default intent and waits for the checklist view to show before tapping
 * the cards row.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view

import android.view.View
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.waitUntil

/**
 * Manage banking offers the new account's activation checklist while it is in progress on
 * the server, and its cards row opens Manage cards.
 */
@RunWith(RobolectricTestRunner::class)
class ManageBankingActivityTest {
    companion object {
        /**
         * Class-wide server; the checklist data below is added to it before the screen is built.
         */
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun theChecklistInProgressIsOfferedAndTheCardsRowOpensManageCards() {
        // Tier 1 and one task within it make up the checklist the screen is expected to offer.
        server.bankingAccountOpening.addChecklistTier(1, "START", "Get started", "Set up your account")
        server.bankingAccountOpening.addChecklistTask(1, 7, "GPAY", "Set up Google Pay", "mivozo-marketplace://cards", false)
        val activity = Robolectric.buildActivity(ManageBankingActivity::class.java).setup().get()
        // labelEleven is the checklist entry; it stays hidden until the server's checklist
        // arrives.
        val checklist = activity.findViewById<View>(ViewIds.labelEleven)
        waitUntil("the checklist offered") { checklist.visibility == View.VISIBLE }

        // labelEight is the cards row, and the start it triggers is read straight after the click.
        activity.findViewById<View>(ViewIds.labelEight).performClick()

        assertEquals(ManageCardsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
