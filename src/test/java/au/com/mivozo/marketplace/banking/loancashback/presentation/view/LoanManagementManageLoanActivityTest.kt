/*
 * Follows the redraw flow across three activities, building each from the intent the one before it
 * started: the management page, the register screen, then the confirmation. Each step waits for
 * its own content before acting: two rows on the page, the button label on the register screen and
 * the reference text on the confirmation. The reference is not set by the test. It is read from
 * the server after submitting, and the confirmation must show exactly that value.
 */
package au.com.mivozo.marketplace.banking.loancashback.presentation.view

import android.content.Context
import android.os.Looper
import android.widget.Button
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
import org.robolectric.Shadows.shadowOf
import res.ToolbarIds
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.startPicassoProvider
import testing.waitUntil
import java.time.Duration

/**
 * A loan's management page offers redraw; registering for it from there reaches the
 * confirmation, which shows the reference number that the server keeps for the loan.
 */
@RunWith(RobolectricTestRunner::class)
class LoanManagementManageLoanActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startPicasso() = startPicassoProvider()

    @Test
    fun registeringForRedrawFromTheLoansPageEndsOnItsConfirmation() {
        // The loan's id is what the intent below and both server reads use.
        server.bankingAccountsCards.addRedrawLoan("loan-61", "Home loan")
        val manageLoan = Robolectric.buildActivity(LoanManagementManageLoanActivity::class.java,
            LoanManagementManageLoanActivity.createIntent(context, "loan-61")).setup().get()
        val rows = manageLoan.findViewById<RecyclerView>(ToolbarIds.detailList)
        // Two rows are expected and the second, index 1, is the redraw row clicked below.
        waitUntil("the redraw row") { rows.childCount == 2 }
        rows.getChildAt(1).performClick()

        val register = Robolectric.buildActivity(RegisterRedrawActivity::class.java,
            shadowOf(manageLoan).nextStartedActivity).setup().get()
        val submit = register.findViewById<Button>(ToolbarIds.formSubmitButton)
        // The label matching is taken as the sign that the register screen has loaded before it is
        // clicked.
        waitUntil("the register button") { submit.text.toString() == "Register for redraw" }
        submit.performClick()
        // The confirmation is not started right away on click. Each attempt moves the main looper
        // clock by 200 ms and then checks for a queued intent, until one appears.
        val confirmation = awaitValue("the confirmation") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(register).nextStartedActivity
        }
        // !! fails the test at once if the server holds no registration for the loan after
        // submitting.
        val reference = server.bankingAccountsCards.redrawRegistrationOf("loan-61")!!

        val confirmed = Robolectric.buildActivity(RegisterRedrawConfirmationActivity::class.java, confirmation)
            .setup().get()
        val list = confirmed.findViewById<RecyclerView>(ToolbarIds.footerList)
        waitUntil("the reference number") {
            // ?. keeps the condition false, rather than throwing, while the header row is not yet
            // bound.
            list.findViewById<TextView>(ToolbarIds.redrawConfirmationHeaderDescription)?.text?.toString() == reference
        }
        // The second read shows the reference did not change while the confirmation loaded.
        assertEquals(reference, server.bankingAccountsCards.redrawRegistrationOf("loan-61"))
    }
}
