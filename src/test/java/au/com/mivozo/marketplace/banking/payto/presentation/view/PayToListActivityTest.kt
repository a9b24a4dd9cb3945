package au.com.mivozo.marketplace.banking.payto.presentation.view

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.ServerRule
import testing.startPicassoProvider
import testing.viewsOf
import testing.waitUntil

/**
 * Job 41: the PayTo agreements screen (opened by the banking page's PayTo link) lists the server's
 * active agreements in its first tab; cancelled ones are not among them.
 */
@RunWith(RobolectricTestRunner::class)
class PayToListActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startPicasso() = startPicassoProvider()

    private fun texts(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2400)
        return list.viewsOf(TextView::class.java).map { it.text.toString() }.filter { it.isNotEmpty() }
    }

    @Test
    fun theActiveTabListsTheServersActiveAgreements() {
        server.payTo.addAgreement("pt-1", "Gym Co", "Membership", "Active", "acc-1")
        server.payTo.addAgreement("pt-2", "Streaming Co", "Subscription", "Cancelled", "acc-1")
        val activity = Robolectric.buildActivity(PayToListActivity::class.java, PayToListActivity.createIntent(context))
            .setup().get()

        val list = { activity.findViewById<RecyclerView?>(res.ToolbarIds.payToList) }
        waitUntil { list()?.adapter?.itemCount == 1 }

        val shown = texts(list()!!)
        assertEquals(listOf(true, false), listOf("Gym Co" in shown, "Streaming Co" in shown))
    }
}
