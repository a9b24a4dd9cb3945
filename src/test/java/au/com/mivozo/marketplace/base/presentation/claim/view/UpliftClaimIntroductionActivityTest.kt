/*
 * Walks the claim lodgement from the introduction through the incident-date summary to the claim
 * form, against a local server where only policy MOT111 is lodgeable. `confirmIncidentDate` signs
 * the customer in, opens the introduction, follows it to the summary, types a date and submits.
 * The tests then check what started, what the server recorded and whether the summary stays. The
 * IPR test swaps the sign-in step for a full sign-in through the IPR log-in screens before the
 * same flow runs.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.claim.summary.PolicySummary
import app.res.StringResources
import app.res.ViewIds
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import au.com.mivozo.marketplace.base.presentation.ipr.view.IprLoginActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import org.forgerock.android.auth.FRUser
import org.robolectric.annotation.Config
import com.google.android.material.textfield.TextInputLayout
import au.com.mivozo.marketplace.application.MarketplaceApplication
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import java.net.URI
import javax.inject.Provider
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
import testing.act
import testing.composeRoot
import testing.rootProvided
import testing.viewsOf
import testing.snackbarText
import testing.tagged
import testing.waitUntil

/**
 * A customer lodges a claim on their car policy: the introduction leads to the summary,
 * the incident date is confirmed, and the lodgement context the server gives opens the claim form.
 */
@RunWith(RobolectricTestRunner::class)
class UpliftClaimIntroductionActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // HOM999, used in the refusal test, is never added, so the server turns its lodgement
            // down.
            server.motorInsuranceClaims.addLodgeablePolicy("MOT111", "AAMI", true)
        }
    }

    /** The user details a sign-in left in the app's own store (the lodgement names the customer's email). */
    private fun signedInAs(email: String) {
        // Reads the store out of the Hilt component's private provider field by reflection and
        // sets the email there; the lodgement takes the customer's email from it.
        val component = ApplicationProvider.getApplicationContext<MarketplaceApplication>().generatedComponent()
        val field = component.javaClass.getDeclaredField("userSettingsDataStoreProvider").apply { isAccessible = true }
        ((field.get(component) as Provider<*>).get() as UserSettingsDataStore).userEmail = email
    }

    /** As the policy picker opens it for the chosen policy. */
    private fun introductionFor(policyNumber: String) = UpliftClaimIntroductionActivity.createIntent(
        ApplicationProvider.getApplicationContext(), PolicySummary(policyNumber, "AAMI", null, "Car insurance",
            ItemDetails.SubtitleItem(false, listOf("Toyota Corolla"), false)))

    /**
     * Polls for up to `millis` ms, idling the main looper on each pass so posted work runs. It
     * returns the first intent the screen started, or null on timeout, which the callers'
     * assertions then report.
     */
    private fun awaitStarted(screen: android.app.Activity, millis: Long = 20_000): Intent? {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(screen).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /**
     * The sign-in runs first because the lodgement names the signed-in email. The introduction
     * must finish as it opens the summary, and the returned summary has only been submitted; its
     * outcome is still pending.
     */
    private fun confirmIncidentDate(policyNumber: String, date: String,
                                    signIn: () -> Unit = { signedInAs("jess@example.com") }): UpliftClaimLodgementSummaryActivity {
        signIn()
        val intro = Robolectric.buildActivity(UpliftClaimIntroductionActivity::class.java, introductionFor(policyNumber))
            .setup().get()
        intro.findViewById<View>(ViewIds.summaryActionButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(intro.isFinishing)

        val summaryIntent = shadowOf(intro).nextStartedActivity
        assertEquals(UpliftClaimLodgementSummaryActivity::class.java.name, summaryIntent.component!!.className)
        val summary = Robolectric.buildActivity(UpliftClaimLodgementSummaryActivity::class.java, summaryIntent).setup().get()
        // The date is typed as dd-MM-yyyy. The lodgement URL and the server record carry it as
        // yyyy-MM-dd, so "14-03-2026" becomes "2026-03-14".
        summary.findViewById<EditText>(ViewIds.scrollFormInput).setText(date)
        summary.findViewById<View>(ViewIds.scrollFormSubmit).performClick()
        return summary
    }

    @Test
    fun theConfirmedIncidentDateOpensTheClaimFormOfThePolicy() {
        val summary = confirmIncidentDate("MOT111", "14-03-2026")

        val form = awaitStarted(summary)
        // The server's request log goes in the failure message, so a wrong or missing form shows
        // what the app sent.
        assertEquals("server had ${server.requests()}", ClaimLodgementWebviewActivity::class.java.name, form?.component?.className)
        assertEquals(URI(server.url() + "claims/lodge?policy=MOT111&incidentDate=2026-03-14"),
            form!!.getSerializableExtra("intent_extra_url"))
        assertTrue(form.getBooleanExtra("intent_extra_ipr_enabled", false))
        // The server records each lodgement as "policy date email".
        assertEquals("MOT111 2026-03-14 jess@example.com", server.motorInsuranceClaims.lodgements().last())
        assertTrue(summary.isFinishing)
    }

    /** With IPR on, the customer signs in through the IPR log-in (leaving quick log-in for later): their claim reaches the server. */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    fun withIprOnTheClaimOfTheCustomerSignedInThereReachesTheServer() {
        server.authOnboarding.addUser("ivy@example.com", "Birch-Lane-4", "Ivy", "Moss", "ivy@example.com", "1990-05-02")
        val summary = confirmIncidentDate("MOT111", "15-03-2026") {
            // IPR is turned on and its repository started through the root component before the
            // log-in screen is built, so the sign-in takes the IPR path.
            rootProvided<AppConfig>("appConfigProvider").iprFlag = true
            rootProvided<IprRepository>("iprRepositoryProvider").start()
            val login = Robolectric.buildActivity(IprLoginActivity::class.java,
                SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())).setup().get()
            // The compose tree is polled until the skip item is tagged, so the actions below find
            // their nodes.
            val root = waitFor { composeRoot(login.window.decorView)?.takeIf { tagged(it, "skipMenuItem") != null } }
            act(root, "skipMenuItem", SemanticsActions.OnClick) { it() }
            waitFor { tagged(root, "loginButton") }
            act(root, "usernameTextField", SemanticsActions.SetText) { it(AnnotatedString("ivy@example.com")) }
            act(root, "passwordTextField", SemanticsActions.SetText) { it(AnnotatedString("Birch-Lane-4")) }
            act(root, "loginButton", SemanticsActions.OnClick) { it() }
            waitFor { tagged(root, "maybeLaterButton") }
            act(root, "maybeLaterButton", SemanticsActions.OnClick) { it() }
            waitFor { shadowOf(login).nextStartedActivity }
            // Disposes the log-in screen's compositions once it has moved on, before the summary
            // flow carries on.
            login.window.decorView.viewsOf(ComposeView::class.java).forEach(ComposeView::disposeComposition)
        }

        assertEquals(ClaimLodgementWebviewActivity::class.java.name, awaitStarted(summary)?.component?.className)
        assertEquals("MOT111 2026-03-15 ivy@example.com", server.motorInsuranceClaims.lodgements().last())
        // Signs the IPR user out after the test, so later tests do not begin signed in.
        FRUser.getCurrentUser()?.logout()
    }

    /**
     * Wraps the shared `waitFor` so any time-out message includes the server's request log.
     */
    private fun <T : Any> waitFor(find: () -> T?): T = testing.waitFor(detail = { "server had ${server.requests()}" }, find = find)

    @Test
    fun aPolicyClaimsCannotBeLodgedOnStaysOnTheSummary() {
        val summary = confirmIncidentDate("HOM999", "14-03-2026")

        waitUntil("the refusal") { summary.snackbarText() != null }
        assertEquals(null, shadowOf(summary).nextStartedActivity)
        // The refusal came from the server: the lodge request was sent, yet nothing for HOM999 was
        // recorded and the summary stays open.
        assertTrue(server.requests().contains("POST /marketplace/api/claim-lodgement/v1/lodge"))
        assertTrue(server.motorInsuranceClaims.lodgements().none { it.startsWith("HOM999") })
        assertTrue(!summary.isFinishing)
    }

    @Test
    fun noIncidentDateIsAskedForOnTheSummary() {
        // Counted before, so the check below does not depend on lodgements made by other tests on
        // the shared server.
        val lodged = server.motorInsuranceClaims.lodgements().size
        val summary = confirmIncidentDate("MOT111", "")
        // Runs the posted validation before the field's error is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(summary.getString(StringResources.IncidentDateValidationRequired),
            summary.findViewById<TextInputLayout>(ViewIds.scrollFormInputLayout).error?.toString())
        assertEquals(null, shadowOf(summary).nextStartedActivity)
        assertEquals(lodged, server.motorInsuranceClaims.lodgements().size)
    }
}
