/*
 * Seeds two notifications once for the class and opens the inbox. It waits until both rows are
 * laid out in server order, then taps the first. It builds the details screen from the intent the
 * tap recorded and checks three things: the server marks N-1 read, the details show N-1's subject
 * and message, and N-2 stays unread. subjects forces a tall layout so that every row is attached
 * before its text is read.
 */
package au.com.mivozo.marketplace.shared.notification.presentation.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.waitUntil
import testing.ServerRule

/**
 * The inbox lists the customer's notifications; tapping one opens its details, which marks
 * it read on the server.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationListActivityTest {
    /**
     * A single server, seeded once, serves the whole class.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        /**
         * Runs once before the tests. Each call gives an id, a subject, a message and two
         * timestamps, and the ids are what the read checks use.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server.sharedServices.addNotification("N-1", "Renew your policy", "Your car policy renews soon.",
                "2026-12-01T09:00:00.000+1100", "2027-01-01T09:00:00.000+1100")
            server.sharedServices.addNotification("N-2", "Dollar Tracker", "You spent less this month.",
                "2026-12-02T09:00:00.000+1100", "2027-01-02T09:00:00.000+1100")
        }
    }

    /**
     * Measuring with 0 means no size limit. The 4000-pixel layout attaches every row as a child.
     * It returns each attached row's subject in order, which is empty before the adapter has data.
     */
    private fun subjects(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(ViewIds.subjectView).text.toString() }
    }

    @Test
    fun openingANotificationShowsItAndMarksItRead() {
        val intent = NotificationListActivity.createIntent(ApplicationProvider.getApplicationContext())
        val inbox = Robolectric.buildActivity(NotificationListActivity::class.java, intent).setup().get()
        val list = inbox.findViewById<RecyclerView>(ViewIds.notificationList)
        // Waiting for exactly two rows means both seeded notifications have arrived before their
        // order is checked.
        waitUntil("listing the notifications") { subjects(list).size == 2 }
        assertEquals(listOf("Renew your policy", "Dollar Tracker"), subjects(list))

        // Row 0 is N-1, "Renew your policy", as the assertion above shows.
        list.getChildAt(0).findViewById<View>(ViewIds.itemLayout).performClick()
        // Robolectric records the start without launching it, so the details screen is built by
        // hand from the recorded intent.
        val opened = shadowOf(inbox).nextStartedActivity
        assertEquals(NotificationDetailsActivity::class.java.name, opened.component?.className)

        val details = Robolectric.buildActivity(NotificationDetailsActivity::class.java, opened).setup().get()
        // Marking as read happens once the details screen opens, not at the tap, so this waits
        // after building it.
        waitUntil("marking the notification read") { server.sharedServices.isNotificationRead("N-1") }
        waitUntil("showing the notification") {
            details.findViewById<TextView>(ViewIds.subjectText).text.toString() == "Renew your policy"
        }
        assertTrue(details.findViewById<TextView>(ViewIds.messageText).text.contains("renews soon"))
        // N-2 staying unread shows that only the opened notification was marked.
        assertFalse(server.sharedServices.isNotificationRead("N-2"))
    }
}
