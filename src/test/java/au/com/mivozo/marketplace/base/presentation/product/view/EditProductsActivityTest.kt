package au.com.mivozo.marketplace.base.presentation.product.view

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import editing.ScreenEditType
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import testing.startedAndSignedIn
import testing.viewsOf
import testing.waitUntil

/**
 * Editing the portfolio from manage insurance lists the policies the server says the
 * customer holds, under the insurance title; a new order is kept, and a removed policy is gone.
 */
@RunWith(RobolectricTestRunner::class)
class EditProductsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun holdPolicies() {
            server.motorInsuranceClaims.addHeldPolicy("MOT222", "AAMI", "Car", "Active", "2019 Toyota Corolla",
                "2026-01-01", "2027-01-01", true)
            server.motorInsuranceClaims.addHeldPolicy("HOM333", "GIO", "Home", "Active", "1 Smith St Sydney NSW 2000",
                "2026-01-01", "2027-01-01", false)
            server.authOnboarding.addUser("mia", "Quiet-River-4", "Mia", "Chen", "mia@example.com", "1988-02-11")
        }
    }

    // As ManageInsuranceActivity opens it.
    private fun open() = Robolectric.buildActivity(EditProductsActivity::class.java,
        EditProductsActivity.newIntent(ApplicationProvider.getApplicationContext(), true, ScreenEditType.INSURANCE_ONLY))
        .setup().get()

    /** The risks the screen's [count] rows show, top to bottom, once it shows that many. */
    private fun EditProductsActivity.rows(count: Int): List<String> {
        val list = findViewById<RecyclerView>(ViewIds.listRecyclerView)
        waitUntil("$count policies (server had ${server.requests()})") { list.adapter!!.itemCount == count }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until count).map { position ->
            val texts = list.findViewHolderForAdapterPosition(position)!!.itemView.viewsOf(TextView::class.java).map { it.text.toString() }
            texts.single { it in listOf("2019 Toyota Corolla", "1 Smith St Sydney NSW 2000", "2015 Jayco Starcraft") }
        }
    }

    /** Runs the screen's clock on until [condition] holds (its progress message shows for a while). */
    private fun runUntil(what: String, condition: () -> Boolean) = waitUntil(what) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        condition()
    }

    @Test
    fun theHeldPoliciesAreListedForReordering() {
        val activity = open()

        val list = activity.findViewById<RecyclerView>(ViewIds.listRecyclerView)
        waitUntil("the held policies (server had ${server.requests()})") { list.adapter!!.itemCount == 2 }
        assertEquals(activity.getString(StringResources.reorderInsuranceTitle), activity.title.toString())
    }

    @Test
    fun aNewOrderShowsWhenTheScreenOpensAgain() {
        startedAndSignedIn("mia", "Quiet-River-4")
        val screen = open()
        val before = screen.rows(2)

        // What dragging the top row's handle below the next one tells the screen.
        screen.onItemMoved(0, 1)
        shadowOf(screen).clickMenuItem(ViewIds.actionDone)
        runUntil("the order saved") { screen.isFinishing }

        assertEquals(before.reversed(), open().rows(2))
    }

    @Test
    fun aRemovedPolicyIsGoneFromTheListAndTheServer() {
        server.motorInsuranceClaims.addHeldPolicy("CAR444", "AAMI", "Caravan", "Active", "2015 Jayco Starcraft",
            "2026-01-01", "2027-01-01", false)
        startedAndSignedIn("mia", "Quiet-River-4")
        val screen = open()

        // What swiping the caravan's row away tells the screen; then the customer confirms.
        screen.onItemSwiped(screen.rows(3).indexOf("2015 Jayco Starcraft"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runUntil("the removal") {
            "CAR444" !in server.motorInsuranceClaims.heldPolicyNumbers() && ShadowDialog.getLatestDialog()?.isShowing != true
        }

        assertFalse("2015 Jayco Starcraft" in screen.rows(2))
        assertFalse("2015 Jayco Starcraft" in open().rows(2))
    }
}
