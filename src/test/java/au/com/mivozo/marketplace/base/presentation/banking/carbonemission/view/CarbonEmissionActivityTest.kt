/*
 * Checks the carbon insights screen against a shared fake server. The test stores a summary and
 * two accounts on the server, then starts the activity with its own intent and waits for the list
 * to fill. The summary's title is read from one view, and each account's name and switch from the
 * list's rows. The switch states must follow the flag passed for each account, in the order the
 * accounts were added.
 */
package au.com.mivozo.marketplace.base.presentation.banking.carbonemission.view

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.ServerRule
import testing.viewsOf
import testing.waitUntil

/** Carbon insights show the bank's summary and each account that can have them, with the customer's choice. */
@RunWith(RobolectricTestRunner::class)
class CarbonEmissionActivityTest {
    companion object {
        private val server = MarketplaceServer()

        /**
         * As a class rule it wraps every test of this class, and all of them share the one server
         * held in the companion object.
         */
        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun theSummaryAndTheAccountsWithTheirChoiceAreShown() {
        server.bankingAccountsCards.setCarbonInsightsSummary("Your carbon footprint", "Estimated from your spending",
            "How we estimate", "Estimates", "By merchant category", "Per dollar spent")
        server.bankingAccountsCards.addCarbonInsightsAccount("acc-1", "633000", "12345678", "Everyday account", true)
        server.bankingAccountsCards.addCarbonInsightsAccount("acc-2", "633000", "87654321", "Bills account", false)
        val activity = Robolectric.buildActivity(CarbonEmissionActivity::class.java,
            CarbonEmissionActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()
        val accounts = activity.findViewById<RecyclerView>(ViewIds.recycler_screen_list)
        // The rows appear only after the server answers, so the test waits for exactly two
        // children before reading them.
        waitUntil("the accounts") { accounts.childCount == 2 }

        assertEquals("Your carbon footprint", activity.findViewById<TextView>(ViewIds.recycler_screen_empty).text.toString())
        val first = accounts.getChildAt(0).viewsOf(TextView::class.java).map { it.text.toString() }
        assertTrue(first.toString(), first.contains("Everyday account"))
        // The expected list assumes row 0 is acc-1 (added with true) and row 1 is acc-2 (added
        // with false). single() fails if a row holds no switch or more than one.
        assertEquals(listOf(true, false), (0..1).map { accounts.getChildAt(it).viewsOf(SwitchCompat::class.java).single().isChecked })
    }
}
