/*
 * Seeds the class's server with one wealth account and two investments, then opens
 * WealthAccountDetailsActivity for that account number. It waits for the balance to be filled in
 * and checks the header and investment texts as formatted for display. It then taps "Manage my
 * super" and checks that ManageSuperActivity was started.
 */
package au.com.mivozo.marketplace.base.presentation.banking.wealth.view

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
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
 * A superannuation account shows its fund, balance and investments as the server holds them,
 * and its "Manage my super" opens the fund's management screen.
 */
@RunWith(RobolectricTestRunner::class)
class WealthAccountDetailsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun theFundItsBalanceAndItsInvestmentsAreShown() {
        // The first argument is the number that the intent asks for. The balance string comes back
        // currency-formatted, so 48250.10 shows as $48,250.10.
        server.bankingAccountsCards.addWealthAccount("880011", "Mivozo Super", "48250.10", "MIV0001AU", "11222333444", "care@super.example")
        // The two investment amounts, 36187.58 and 12062.52, add up to the account's 48250.10, and
        // their shares of 75 and 25 add up to 100. Each share shows with a percent sign.
        server.bankingAccountsCards.addWealthInvestment("880011", "Balanced growth", "36187.58", "75")
        server.bankingAccountsCards.addWealthInvestment("880011", "Cash", "12062.52", "25")
        val intent = Intent(ApplicationProvider.getApplicationContext(), WealthAccountDetailsActivity::class.java)
            .putExtra("account_number", "880011")
        val activity = Robolectric.buildActivity(WealthAccountDetailsActivity::class.java, intent).setup().get()
        val balance = activity.findViewById<TextView>(ViewIds.header_balance_text)
        // The balance text stays empty until the server's answer is shown, so the check polls for
        // it rather than asserting at once.
        waitUntil("the account's balance") { balance.text.isNotEmpty() }

        assertEquals("$48,250.10", balance.text.toString())
        assertEquals("Mivozo Super", activity.findViewById<TextView>(ViewIds.status_name_text).text.toString())
        assertEquals("MIV0001AU", activity.findViewById<TextView>(ViewIds.status_note_text).text.toString())
        // `containsAll` lets the texts appear in any order and alongside other texts. The whole
        // list is passed as the failure message.
        val funds = activity.findViewById<ViewGroup>(ViewIds.switch_list).viewsOf(TextView::class.java).map { it.text.toString() }
        assertTrue(funds.toString(), funds.containsAll(listOf("Balanced growth", "$36,187.58", "75%", "Cash", "25%")))

        // `first` throws if no visible text reads exactly "Manage my super".
        activity.window.decorView.viewsOf(TextView::class.java).first { it.text.toString() == "Manage my super" }.performClick()
        assertEquals(ManageSuperActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
