/*
 * Walks a not-me card dispute through three activities, each built by hand from the intent the
 * previous one started, since Robolectric only records started activities and does not launch
 * them. The select screen lists the card's transaction from the shared server, and the confirm
 * screen takes a reason and agreement and submits. The confirmation screen must then show the
 * reference the server stored. The other tests check that the reason field keeps a surrogate pair,
 * and that buildEntries turns a missing title into an empty one without any screen.
 */
package au.com.mivozo.marketplace.base.presentation.banking.dordeto.view

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.card3.LinkedCard
import app.contact.ReportReason
import app.display.FeedMode
import app.res.ViewIds
import app.transaction.TransactionEnrichedItem
import app.transactions.buildEntries
import app.transactions3.AmountType
import app.transactions3.DateSection
import app.transactions3.Transaction
import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.startPicassoProvider
import testing.viewsOf
import testing.waitUntil

/**
 * A card transaction that is not the customer's is ticked, confirmed with a reason and
 * submitted; the server keeps the dispute and the confirmation shows its reference.
 */
@RunWith(RobolectricTestRunner::class)
class SelectTransactionsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startPicasso() = startPicassoProvider()

    @Test
    fun aTransactionNotMineIsDisputedAndTheConfirmationShows() {
        server.bankingAccountsCards.addAccount("47470001", "Everyday", "Everyday account", "80.00", "80.00")
        server.bankingAccountsCards.addTransaction("47470001", "tx-47", "Unknown Store", "39.90", "debit", 2)
        server.bankingAccountsCards.setDisputableWithCard("47470001", "tx-47", "card-4701", "\u2022\u2022\u2022\u2022 4701")
        val made = Calendar.getInstance().apply {
            // This is two days before today at 10:00 in the device's time zone, as epoch
            // milliseconds. The Calendar is passed to the intent as the transaction's time.
            timeInMillis = LocalDate.now().minusDays(2).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        }
        val intent = SelectTransactionsActivity.createIntent(context, LinkedCard("card-4701", "\u2022\u2022\u2022\u2022 4701", "VISA"),
            null, "47470001", null, "tx-47", made, null, null, ReportReason.NOTME)
        // visible() attaches the activity to a window, so its views are laid out and can take
        // clicks.
        val select = Robolectric.buildActivity(SelectTransactionsActivity::class.java, intent).setup().visible().get()
        val list = select.findViewById<RecyclerView>(ViewIds.itemList)
        waitUntil("the card's transaction") { texts(list).contains("Unknown Store") }
        // The header's button continues with the ticked transaction.
        select.findViewById<TextView>(ViewIds.dialogNegativeButton).performClick()

        // Polls until the select screen has started another activity and returns that intent.
        val confirmIntent = awaitValue("the confirm screen") { shadowOf(select).nextStartedActivity }
        val confirm = Robolectric.buildActivity(SelectTransactionsConfirmAndSubmitActivity::class.java, confirmIntent)
            .setup().visible().get()
        waitUntil("the selected transaction") { texts(confirm.findViewById(ViewIds.itemsList)).contains("Unknown Store") }
        confirm.findViewById<EditText>(ViewIds.emailInput).setText("Card was stolen")
        confirm.findViewById<View>(ViewIds.agreeContainer).performClick()
        confirm.findViewById<View>(ViewIds.secondaryButton).performClick()

        // The screen keeps its progress dialog up for a second before it opens the confirmation.
        val done = awaitValue("the confirmation screen") {
            // Each poll moves the main looper's clock on by 200 ms, so after about five polls the
            // delayed start has run and its intent can be read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(confirm).nextStartedActivity
        }
        // single() holds because no other test here submits a dispute: the emoji test only types
        // text.
        val dispute = server.bankingDisputes.disputes().single()
        assertEquals(listOf("tx-47"), dispute.transactionIds)
        val confirmation = Robolectric.buildActivity(DordeToConfirmationActivity::class.java, done).setup().get()
        waitUntil("the reference") {
            confirmation.findViewById<TextView>(ViewIds.dordeto_confirmation_reference).text.contains(dispute.reference)
        }
    }

    @Test
    fun aDisputeTextWithAnEmojiIsKept() {
        // The screen is built straight from its own intent with no transactions, since nothing is
        // submitted.
        val confirm = Robolectric.buildActivity(SelectTransactionsConfirmAndSubmitActivity::class.java,
            SelectTransactionsConfirmAndSubmitActivity.createIntent(context, emptyList(), "tx-49", "47470001", null))
            .setup().visible().get()
        val input = confirm.findViewById<EditText>(ViewIds.emailInput)
        // The two escapes form one UTF-16 surrogate pair, and the assertion fails if the field
        // drops or splits either half.
        input.setText("Card was stolen \uD83D\uDE00")
        assertEquals("Card was stolen \uD83D\uDE00", input.text.toString())
    }

    @Test
    fun aPostedEnrichedTransactionWithoutATitleIsListedWithAnEmptyTitle() {
        val posted = Transaction(id = "tx-48", cardNumber = null, amount = BigDecimal("12.00"), description = "Corner Cafe",
            dateAndTime = Calendar.getInstance(), type = AmountType.DEBIT, runningBalance = null, isPending = false,
            itemisedDescription = null, extraInformation = null, iconUrl = null, title = null, subtitle = null,
            transactionDisplayStyle = FeedMode.ENRICHED, hasTransactionDetails = true, carbonFootprint = null,
            canDisputeNotMe = null, canDisputeNotRight = null, merchantGuid = null, linkedCard = null)
        // There is one date section holding only the posted transaction. The last entry built must
        // be its enriched item, or the cast throws.
        val entries = buildEntries(listOf(DateSection("Today", Calendar.getInstance(), postedItems = mutableListOf(posted))),
            showBalances = true, showCarbonFootprint = false, isSelected = false, expectedMerchantGuid = "",
            reason = ReportReason.NOTME, label = "47470001", cardValue = "", flagEnabled = false)
        // The transaction's title is null, and the entry must carry an empty string for it.
        assertEquals("", (entries.last() as TransactionEnrichedItem).title)
    }

    private fun texts(view: View) = view.viewsOf(TextView::class.java).map { it.text.toString() }
}
