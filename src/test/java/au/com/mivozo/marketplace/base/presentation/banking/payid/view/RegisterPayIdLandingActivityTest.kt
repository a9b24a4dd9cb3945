/*
 * Drives PayID registration through the landing screen, terms, candidate list, account list,
 * manage screen and SMS code screen, all against one seeded server. Robolectric records a started
 * activity instead of launching it, so the test builds each screen by hand from the intent the
 * previous screen recorded. The helper build turns a recorded intent into a set-up activity. The
 * helper tapRow turns a row's label into the intent that the row's click records. At the end the
 * test reads the server's state to confirm the PayID was registered.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.viewsOf
import testing.waitUntil

/**
 * From the PayID landing screen the customer asks for the PayIDs they may create; the
 * server's candidates and terms open the terms screen, which goes on to the list of candidates. A
 * candidate and the account it goes to are picked, and the code sent by SMS registers the PayID to
 * that account on the server.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterPayIdLandingActivityTest {
    companion object {
        /**
         * The server is held in the companion so that the class rule and the seeding below share
         * one instance across every test in the class.
         */
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun candidates() {
            // The candidate's handle is passed when the eligible account is added, so the account
            // list later shows "Everyday" under the candidate "0412 345 678".
            val phone = server.bankingPayments.addCandidatePayId("alias-1", "Phone", "0412 345 678")
            server.bankingPayments.addEligibleAccount(phone, "acc-1", "123-456", "12345678", "Everyday", "1500.00")
        }
    }

    @Test
    fun theServersCandidatesAndTermsOpenTheTermsScreen() {
        val intent = RegisterPayIdLandingActivity.createIntent(ApplicationProvider.getApplicationContext())
        val landing = Robolectric.buildActivity(RegisterPayIdLandingActivity::class.java, intent).setup().get()

        landing.findViewById<Button>(ViewIds.image_card_action_button).performClick()
        // The click only leads to a started activity after the server replies, so the test polls
        // for the recorded intent instead of reading it once.
        val toTerms = awaitValue("the terms screen opened") { shadowOf(landing).nextStartedActivity }

        assertTrue(server.requests().any { it.startsWith("GET /marketplace/api/bank/payid/v1/candidatePayIds") })
        assertEquals(PayIdTermsAndConditionsActivity::class.java.name, toTerms.component?.className)
        val terms = Robolectric.buildActivity(PayIdTermsAndConditionsActivity::class.java, toTerms).setup().get()
        assertEquals("Create your PayID", terms.findViewById<TextView>(ViewIds.listTitleText).text.toString())
        assertEquals("Before you start", terms.findViewById<TextView>(ViewIds.listSubtitleText).text.toString())
        val agree = terms.findViewById<Button>(ViewIds.listActionButton)
        assertEquals("I agree", agree.text.toString())

        agree.performClick()
        val toCandidates = shadowOf(terms).nextStartedActivity
        assertEquals(CandidatePayIdListActivity::class.java.name, toCandidates.component?.className)

        // Each step builds the screen that the previous tap recorded: the candidate row opens the
        // account list, and the "Everyday" row opens the manage screen.
        val accounts = build(tapRow(build(toCandidates), "0412 345 678"))
        val manage = build(tapRow(accounts, "Everyday"))
        manage.findViewById<View>(ViewIds.bannerButton).performClick()
        // The manage screen starts the code screen for a result, so its intent comes from the
        // for-result record rather than the plain one.
        val otp = build(shadowOf(manage).nextStartedActivityForResult.intent)
        // The test reads the code back from the server instead of fixing it, so the code typed is
        // whatever the server sent for alias-1.
        val code = awaitValue("the code sent") { server.bankingPayments.payIdCodeSentFor("alias-1") }
        otp.findViewById<EditText>(ViewIds.otp_code_input).setText(code)
        otp.findViewById<View>(ViewIds.otp_submit_button).performClick()

        // Success is judged by the server's state: alias-1 must end up linked to account 12345678,
        // the number seeded above.
        waitUntil("the PayID registered") { server.bankingPayments.payIdAccount("alias-1") == "12345678" }
    }

    /**
     * Builds whichever activity class the intent names, so one helper serves every step. The cast
     * is unchecked because the class is looked up by name at run time.
     */
    @Suppress("UNCHECKED_CAST")
    private fun build(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** Taps the list row that shows [text]; returns the screen it opens. */
    private fun tapRow(activity: Activity, text: String): Intent {
        val label = awaitValue("the row of $text") {
            // On each poll, every RecyclerView is measured with unspecified specs and laid out at
            // a fixed 1080 by 2000. This binds the rows before the labels are searched.
            activity.window.decorView.viewsOf(RecyclerView::class.java).forEach { it.measure(0, 0); it.layout(0, 0, 1080, 2000) }
            activity.window.decorView.viewsOf(TextView::class.java).firstOrNull { it.text.toString() == text }
        }
        var row: View = label
        // Starting at the matched label, the loop walks up through its parents to the first view
        // that has a click listener, and clicks that view as the row.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        return awaitValue("the row's screen") { shadowOf(activity).nextStartedActivity }
    }
}
