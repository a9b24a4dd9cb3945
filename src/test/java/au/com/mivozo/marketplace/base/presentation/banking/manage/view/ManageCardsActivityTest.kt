/*
 * Robolectric test that seeds a fake server with two cards, one marked manageable and one not, and
 * opens Manage cards. It waits until each of the screen's two recycler lists shows exactly one row
 * and checks which list each masked number lands in. It then taps the managed row and reads the
 * started intent's class and card id extra.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view

import android.content.Context
import android.view.View
import android.widget.TextView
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
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.viewsOf
import testing.waitUntil

/**
 * Manage cards lists the customer's cards from the server, those the app can manage apart
 * from the rest, and a managed card opens its settings.
 */
@RunWith(RobolectricTestRunner::class)
class ManageCardsActivityTest {
    companion object {
        /**
         * The class rule serves this instance; the two cards below are added to it inside the
         * test.
         */
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theServersCardsAreListedAndAManagedCardOpensItsSettings() {
        // The last argument splits the cards: 7001, with true, is expected in the managed list and
        // 7002, with false, in the other.
        server.bankingAccountsCards.addManagedCard("card-7001", "\u2022\u2022\u2022\u2022 7001", "Visa Debit Card", true)
        server.bankingAccountsCards.addManagedCard("card-7002", "\u2022\u2022\u2022\u2022 7002", "Visa Credit", false)
        val activity = Robolectric.buildActivity(ManageCardsActivity::class.java, ManageCardsActivity.newIntent(context))
            .setup().get()
        // manage_cards_secondary_list holds the manageable card, and manage_cards_recycler_view
        // holds the other.
        val managed = activity.findViewById<RecyclerView>(ViewIds.manage_cards_secondary_list)
        val others = activity.findViewById<RecyclerView>(ViewIds.manage_cards_recycler_view)
        // Both counts must be exactly one at the same moment, so one list holding both cards does
        // not pass.
        waitUntil("both card lists") { managed.childCount == 1 && others.childCount == 1 }

        assertTrue(textsOf(managed.getChildAt(0)).toString(), textsOf(managed.getChildAt(0)).contains("\u2022\u2022\u2022\u2022 7001"))
        assertTrue(textsOf(others.getChildAt(0)).toString(), textsOf(others.getChildAt(0)).contains("\u2022\u2022\u2022\u2022 7002"))
        // Only the managed row is clicked, and the settings screen is expected to receive its id.
        managed.getChildAt(0).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CardSettingsActivity::class.java.name, started.component!!.className)
        // The card id travels under the card_id extra key.
        assertEquals("card-7001", started.getStringExtra("card_id"))
    }

    /**
     * Every TextView under the row that viewsOf finds, as plain strings.
     */
    private fun textsOf(row: View): List<String> = row.viewsOf(TextView::class.java).map { it.text.toString() }
}
