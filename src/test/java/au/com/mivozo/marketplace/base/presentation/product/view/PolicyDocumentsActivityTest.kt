/*
 * Requests a policy document by e-mail and checks the in-app review prompt that follows.
 * openDocuments builds the details screen for a home policy, waits for it to load, and follows its
 * documents button. requestFirstDocument lays out the list, taps the first row and builds the
 * request screen from the intent it started. The tests check either the server's recorded requests
 * or the review dates stored in InAppReviewDataStore.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import policy.InsuranceType
import au.com.mivozo.marketplace.base.data.inappreview.InAppReviewDataStore
import au.com.mivozo.marketplace.base.data.inappreview.InAppReviewService
import formatting.DatePattern
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import server.MarketplaceServer
import testing.ServerRule
import testing.shownDialogTexts
import testing.waitUntil

/**
 * A document picked from the documents of a policy (opened from its details) is e-mailed by the insurer
 * that holds the policy.
 */
@RunWith(RobolectricTestRunner::class)
class PolicyDocumentsActivityTest {
    /**
     * The server is shared across all four tests, so the count of document requests only grows;
     * the test below compares counts rather than totals.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The same number is given both a portfolio entry and home details, and the document
            // is attached to it.
            server.homeProductsRewards.addPolicy("HOM0012345", "Home")
            server.motorInsuranceClaims.addHomePolicyDetails("HOM0012345", "AAMI", "Active", "1 Main St Sydney NSW 2000",
                "Home Buildings", 500000.0, "2026-03-01", "2027-03-01")
            // This is the only document, so the first row of the list is this one.
            server.motorInsuranceClaims.addPolicyDocument("HOM0012345", "Certificate of currency", "Proof of your cover")
        }
    }

    /** The policy's documents, opened from its details (as the insurance tab opens them) by the documents action. */
    private fun openDocuments(policyNumber: String): PolicyDocumentsActivity {
        // Built directly with HOME as the type, the way the insurance tab would open it.
        val details = Robolectric.buildActivity(PolicyDetailsActivity::class.java, PolicyDetailsActivity.createIntent(
            ApplicationProvider.getApplicationContext(), policyNumber, InsuranceType.HOME)).setup().get()
        // The documents button is tapped only once the details have loaded.
        waitUntil("the policy's details") { "Policy number $policyNumber" in SplashActivityTest.shownTexts(details.window.decorView) }
        details.findViewById<View>(R.id.titleDocumentsButton).performClick()
        // nextStartedActivity takes the started intent off the shadow's queue, so each call sees
        // the next screen.
        val documents = shadowOf(details).nextStartedActivity
        assertEquals(PolicyDocumentsActivity::class.java.name, documents.component!!.className)
        return Robolectric.buildActivity(PolicyDocumentsActivity::class.java, documents).setup().get()
    }

    /** Taps the first document and opens the request screen it starts. */
    private fun requestFirstDocument(documents: PolicyDocumentsActivity): RequestPolicyDocumentActivity {
        val list = documents.findViewById<RecyclerView>(ViewIds.list_recycler_view)
        // Without a measure and layout the list has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // !! fails the test right here if there is no first row.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val request = shadowOf(documents).nextStartedActivity
        assertEquals(RequestPolicyDocumentActivity::class.java.name, request.component!!.className)
        return Robolectric.buildActivity(RequestPolicyDocumentActivity::class.java, request).setup().get()
    }

    @Test
    fun aPickedDocumentIsEmailedToTheAddressGiven() {
        // Uses the full route: details, then documents, then request.
        val request = requestFirstDocument(openDocuments("HOM0012345"))

        request.findViewById<EditText>(ViewIds.request_policy_document_email).setText("jo@example.com")
        request.findViewById<android.view.View>(ViewIds.request_policy_document_submit).performClick()

        // Polls the shown dialogs until the "document sent" text appears.
        waitUntil("the document sent") { request.getString(StringResources.documentSent) in shownDialogTexts() }
        // single() throws unless exactly one request was recorded; the other tests in the class
        // never submit a valid request.
        val sent = server.homeProductsRewards.documentRequests().single()
        // "home" comes from the HOME insurance type the details were opened with.
        assertEquals("home", sent.line)
        assertEquals("HOM0012345", sent.policyId)
        assertEquals("jo@example.com", sent.emailAddress)
        // The title "Certificate of currency" is sent with each word capitalised.
        assertEquals("Certificate Of Currency", sent.documentType)
    }

    @Test
    fun aMalformedAddressIsNotSent() {
        val request = requestFirstDocument(openDocuments("HOM0012345"))
        // The count is taken before submitting, since earlier tests may already have left requests
        // on the shared server.
        val before = server.homeProductsRewards.documentRequests().size

        request.findViewById<EditText>(ViewIds.request_policy_document_email).setText("not an address")
        request.findViewById<android.view.View>(ViewIds.request_policy_document_submit).performClick()
        // Idling, sleeping 300ms and idling again lets any request started by the click finish and
        // post back before the count is read.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        // An unchanged count means nothing was sent for the malformed address.
        assertEquals(before, server.homeProductsRewards.documentRequests().size)
    }

    /** Coming back from a document request, the screen asks for an in-app review, the first one recorded. */
    @Test
    fun comingBackFromARequestAsksForAReviewTheFirstTime() {
        // The test reads the first-display date through its own service after the screen has run.
        val prompts = InAppReviewService(InAppReviewDataStore())
        val documents = openDocuments("HOM0012345")
        val request = requestFirstDocument(documents)
        // Precondition: no prompt has been recorded before the request.
        assertNull(prompts.getReviewPromptFirstDisplayedDate())

        // Delivers RESULT_OK for the request intent, as if the request screen had returned; the
        // idle then runs the work this posts.
        shadowOf(documents).receiveResult(request.intent, android.app.Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(prompts.getReviewPromptFirstDisplayedDate())
    }

    /** Once the prompt has been shown, the next one waits until a month has passed since the last. */
    @Test
    fun afterTheFirstPromptTheNextWaitsAMonth() {
        val store = InAppReviewDataStore()
        // Dates are written and parsed with the same pattern the stored values use.
        val format = DateTimeFormatter.ofPattern(DatePattern.LOCAL_DATE_TIME_PATTERN.toString())
        // A count of 1 marks the first prompt as already shown, so the spacing rule applies.
        InAppReviewService(store).setReviewPromptCount(1)
        val documents = openDocuments("HOM0012345")

        // A stored date one week old is left as it is after the result, so no new prompt was
        // recorded.
        val lastWeek = LocalDateTime.now().minusWeeks(1).format(format)
        store.reviewPromptNextDisplayDate = lastWeek
        shadowOf(documents).receiveResult(requestFirstDocument(documents).intent, android.app.Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(lastWeek, store.reviewPromptNextDisplayDate)

        // A stored date two months old is replaced after the result; only the calendar day is
        // compared, since the time written differs from now.
        store.reviewPromptNextDisplayDate = LocalDateTime.now().minusMonths(2).format(format)
        shadowOf(documents).receiveResult(requestFirstDocument(documents).intent, android.app.Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LocalDateTime.now().toLocalDate(), LocalDateTime.parse(store.reviewPromptNextDisplayDate, format).toLocalDate())
    }
}
