/*
 * Seeds two claims once for the class, one with status "open" and one "closed", and expects the
 * claims list to show exactly one card. It polls the list until that card exists, checks its
 * texts, and taps it. It then checks the started intent's target and claim id, and opens
 * ClaimDetailsActivity from that same intent. Finally it waits for the claim's event time to
 * appear as formatted text.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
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
 * The claims list shows the customer's open claims from the server, and tapping one opens
 * its details, which load that claim with the date of its event.
 */
@RunWith(RobolectricTestRunner::class)
class ClaimListActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun haveClaims() {
            // The first argument is the id handed to the details screen. The second is the number
            // shown in the card title, and "Assessing damage" is the text shown as the card
            // subtitle and again on the details screen.
            server.motorInsuranceClaims.addClaim("CLM-1", "C100200", "open", "AAMI", "Car", "Car",
                "2019 Toyota Corolla", "Assessing damage", 0, true, "2026-11-02T09:30:00+11:00")
            // This claim is closed, so the list holding exactly one child means it was left out.
            server.motorInsuranceClaims.addClaim("CLM-2", "C100300", "closed", "GIO", "Home", "Home",
                "1 Smith St Sydney NSW 2000", "Claim settled", 0, true, "2026-03-02T09:30:00+10:00")
        }
    }

    @Test
    fun openClaimsAreListedAndATapOpensTheClaimDetails() {
        val claimList = Robolectric.buildActivity(ClaimListActivity::class.java,
            ClaimListActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()

        // `lateinit` lets the list be assigned inside the polling lambda and then used after it.
        lateinit var list: RecyclerView
        // The message is built when `waitUntil` is called, so it lists the requests the server had
        // seen by then.
        waitUntil("the open claim (server had ${server.requests()})") {
            // Until the list's view exists the lookup gives null, and returning false keeps the
            // polling going.
            list = claimList.findViewById(ViewIds.coordinator_list_recycler_view) ?: return@waitUntil false
            // A measure spec of 0 is UNSPECIFIED in both directions. The layout then gives the
            // list fixed bounds so that it creates and lays out its child cards for counting.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.childCount == 1
        }
        val card = list.getChildAt(0)
        assertEquals("Assessing damage", card.findViewById<TextView>(ViewIds.circleBannerSubtitle).text.toString())
        // `contains` lets the title carry other text around the claim number.
        assertEquals(true, card.findViewById<TextView>(ViewIds.circleBannerTitle).text.contains("C100200"))

        card.findViewById<android.view.View>(ViewIds.circleBannerContainer).performClick()
        // Runs whatever the click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(claimList).nextStartedActivity
        assertEquals(ClaimDetailsActivity::class.java.name, started.component!!.className)
        // The claim travels under this extra key, carrying the first `addClaim` argument of the
        // open claim.
        assertEquals("CLM-1", started.getStringExtra("intent_extra_claim_id"))

        val details = Robolectric.buildActivity(ClaimDetailsActivity::class.java, started).setup().get()
        waitUntil("the claim's details (server had ${server.requests()})") {
            // This text is the open claim's event timestamp as the details screen formats it.
            details.window.decorView.viewsOf(TextView::class.java).any { it.text.toString() == "Monday 02 Nov 2026, 09:30AM" }
        }
        assertEquals(true, details.window.decorView.viewsOf(TextView::class.java).any { it.text.toString() == "Assessing damage" })
    }
}
