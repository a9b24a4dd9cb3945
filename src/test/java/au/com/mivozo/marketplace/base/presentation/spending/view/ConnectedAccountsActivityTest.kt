/*
 * Robolectric test that adds two banking accounts to the shared server, one with true and one with
 * false as the third argument. It opens ConnectedAccountsActivity, lays out its list until rows
 * appear, and expects a single row showing the first account's name. Clicking that row's switch
 * must leave exactly that account number in SpendingDataStore's disabled set.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.mivozo.marketplace.base.data.spending.SpendingDataStore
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

/**
 * Spending insights, connected accounts: the bank accounts that spending insights cover
 * are listed, and one switched off is no longer read for spending.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectedAccountsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun theCoveredAccountsAreListedAndOneSwitchedOffIsSaved() {
        server.homeProductsRewards.addBankingAccount("123456789", "Everyday Account", true)
        server.homeProductsRewards.addBankingAccount("987654321", "Home Loan", false)
        val activity = Robolectric.buildActivity(ConnectedAccountsActivity::class.java,
            ConnectedAccountsActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.listScreenList)
        // Rows only become children of the list after a layout pass, so each poll measures and
        // lays out the list at 1080 by 1920 until at least one row is attached.
        waitUntil("the connected accounts") {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            list.childCount > 0
        }
        // Exactly one row: the account added with false is not listed.
        assertEquals(1, list.childCount)
        val row = list.getChildAt(0)
        assertTrue(row.viewsOf(TextView::class.java).any { it.text.toString() == "Everyday Account" })

        row.findViewById<SwitchCompat>(ViewIds.banner_switch_toggle).performClick()

        // A new SpendingDataStore is read here, so the disabled number must have been stored by
        // the click, not just kept by the screen.
        assertEquals(hashSetOf("123456789"), SpendingDataStore().disabledSpendingAccounts)
    }
}
