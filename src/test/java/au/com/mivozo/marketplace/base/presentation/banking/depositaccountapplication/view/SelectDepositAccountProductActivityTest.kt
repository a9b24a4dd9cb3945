/*
 * Checks that the deposit product list shows only the category named in the intent, and that a
 * product's Open button starts a view intent on the server's address. Both tests add products to
 * one server shared by the class, so the first test's products are still there in the second, and
 * the category filter keeps them apart. The second test also clears the products disclaimer and
 * puts it back in a finally block, so later tests see the server as before.
 */
package au.com.mivozo.marketplace.base.presentation.banking.depositaccountapplication.view

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Opening a new deposit account lists the server's products of the chosen category, and a new
 * customer's "Open" leads to the application form for that product.
 */
@RunWith(RobolectricTestRunner::class)
class SelectDepositAccountProductActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun theCategorysProductsAreListedAndOpenLeadsToTheApplicationForm() {
        server.bankingAccountOpening.addDepositProduct("Everyday", "EverydayOptions", "Everyday Options",
            "No monthly account fees", "Earn bonus interest", "Open", "")
        server.bankingAccountOpening.addDepositProduct("Savings", "GrowthSaver", "Growth Saver",
            "Grow your savings", "Bonus interest", "Open", "")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = Intent(context, SelectDepositAccountProductActivity::class.java)
            .putExtra("select_deposit_account_application_product_category", "Everyday")
        val activity = Robolectric.buildActivity(SelectDepositAccountProductActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.listRecycler)
        waitUntil("the products") {
            list.measure(0, 0)
            // A RecyclerView creates rows only within its laid-out bounds. Each poll therefore
            // measures it with specs of 0 (unspecified) and lays it out at 1080 by 4000 pixels,
            // which is tall enough for the rows to exist and their texts to be read.
            list.layout(0, 0, 1080, 4000)
            texts(list).contains("Everyday Options")
        }

        // Growth Saver was added under Savings, so it must not appear in the Everyday list.
        assertFalse(texts(list).toString(), texts(list).contains("Growth Saver"))
        list.viewsOf(Button::class.java).first { it.text == "Open" }.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The started intent must carry the server's base URL followed by everyday-options as its
        // data.
        assertEquals(server.url() + "everyday-options", started.dataString)
    }

    /** A server that sends no products disclaimer still has the category's products listed. */
    @Test
    fun theProductsAreListedWhenTheServerSendsNoDisclaimer() {
        server.bankingAccountOpening.addDepositProduct("JalroBex", "JalroBex", "Pay Later Account",
            "Spread your purchases", "No interest", "Open", "")
        server.bankingAccountOpening.setProductsDisclaimer(null)
        try {
            val context = ApplicationProvider.getApplicationContext<Context>()
            val intent = Intent(context, SelectDepositAccountProductActivity::class.java)
                .putExtra("select_deposit_account_application_product_category", "JalroBex")
            val activity = Robolectric.buildActivity(SelectDepositAccountProductActivity::class.java, intent).setup().get()
            val list = activity.findViewById<RecyclerView>(ViewIds.listRecycler)
            waitUntil("the products") {
                list.measure(0, 0)
                list.layout(0, 0, 1080, 4000)
                texts(list).contains("Pay Later Account")
            }
        } finally {
            // This runs even if the wait fails, because the server outlives this test.
            server.bankingAccountOpening.setProductsDisclaimer("")
        }
    }

    private fun texts(list: RecyclerView) = list.viewsOf(TextView::class.java).map { it.text.toString() }
}
