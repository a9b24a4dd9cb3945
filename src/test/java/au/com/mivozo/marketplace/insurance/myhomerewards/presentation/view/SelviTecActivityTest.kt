/*
 * Seeds the server with one storm peril, two home tasks, one home policy, and a completion of the
 * smoke-alarm task on that policy. The test then walks to My Home Rewards the way a customer
 * would. It passes through the splash, builds home, waits for the policy row, opens the bottom
 * sheet and its first button, and builds SelviTecActivity from the intent this starts. From there
 * it taps through Compose semantics: first the onboarding's got-it, then the welcome banner. It
 * lays the screen out repeatedly until the gutters task shows, and checks that the completed task
 * is absent and that the completed-tasks endpoint was called.
 */
package au.com.mivozo.marketplace.insurance.myhomerewards.presentation.view

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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
import testing.startPicassoProvider
import testing.waitUntil

/**
 * A home policy holder opens My Home Rewards from the insurance tab, on the home policy it
 * lists, dismisses its onboarding, opens the task list from the welcome banner and sees the tasks
 * still to do; a task the policy has completed is not among them.
 */
@RunWith(RobolectricTestRunner::class)
class SelviTecActivityTest {
    companion object {
        /**
         * Used for the completion, the held policy and the asserted request path alike, so all
         * three must agree.
         */
        private const val POLICY = "HOM012345678"
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server.motorInsuranceClaims.addPeril("STORM", "Storm", "images/storm.png", "Less storm damage")
            server.motorInsuranceClaims.addTask("GUTTERS", "Every 6 months", 10, "Clean your gutters",
                "Clear leaves from the gutters", "STORM")
            server.motorInsuranceClaims.addTask("SMOKE_ALARM", "Every year", 5, "Test your smoke alarm",
                "Press the test button")
            // Completing SMOKE_ALARM on this policy is what must keep "Test your smoke alarm" out
            // of the list.
            server.motorInsuranceClaims.completeTask(POLICY, "SMOKE_ALARM", 5.0,
                "2026-03-01T10:00:00.000+11:00", "2027-03-01T10:00:00.000+11:00")
            server.motorInsuranceClaims.addHeldPolicy(POLICY, "AAMI", "Home", "Active", "12 Main St Sydney NSW 2000",
                "2026-01-01", "2027-01-01", false)
        }
    }

    /**
     * Set only by openFromTheInsuranceTab; nodes, texts, tap and awaitTrue all read it, so it must
     * run first.
     */
    private lateinit var activity: SelviTecActivity

    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        startPicassoProvider()
    }

    /** Opens My Home Rewards from the insurance tab's sheet, on the home policy the tab lists. */
    private fun openFromTheInsuranceTab() {
        // The splash runs first and what it starts is taken and dropped; home is then built
        // directly.
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext<Application>())).setup().get()
        // One child in the products list is the single held policy; `?.` keeps polling while the
        // list is not yet in the tree.
        waitUntil("the home policy") { home.findViewById<RecyclerView>(R.id.insuranceTabProductsList)?.childCount == 1 }
        home.findViewById<View>(ViewIds.insuranceTabBottomSheetButton).performClick()
        // The latest dialog is the bottom sheet opened by the line above.
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.button_pair_first).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Takes started intents one by one until the SelviTec one; if they run out first, the
        // sequence ends and `first` throws.
        val rewards = generateSequence { shadowOf(home).nextStartedActivity }
            .first { it.component?.className == SelviTecActivity::class.java.name }
        activity = Robolectric.buildActivity(SelviTecActivity::class.java, rewards).setup().get()
    }

    /**
     * Depth-first: the first ViewRootForTest found is used, even if the window holds more than
     * one.
     */
    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    /**
     * Unmerged nodes keep each text on its own node, so a text inside a button is found by itself.
     */
    private fun nodes(): List<SemanticsNode> =
        composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)

    /**
     * A node's Text property is a list, so one node can add several strings here.
     */
    private fun texts(): List<String> = nodes().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }

    /** Taps the nearest clickable element around the text, as a finger on it would. */
    private fun tap(text: String) {
        shadowOf(Looper.getMainLooper()).idle()
        // The match ignores case, so "Got it" also finds a node showing "GOT IT". With no match,
        // the error lists every text on screen.
        var node: SemanticsNode? = nodes().firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(text, ignoreCase = true) }
        } ?: throw AssertionError("No '$text' among ${texts()}")
        // Climbs from the text's node to the nearest ancestor with a click action, since a label
        // inside a button usually has none itself.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        // Invokes the click action directly rather than sending a touch; `!!` fails if no node up
        // to the root can be clicked.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until the condition holds; the answers come back on the HTTP client's thread. */
    private fun awaitTrue(what: () -> Boolean) {
        // Polls for up to 20 seconds, sleeping 20 ms between rounds.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            // State that the view model writes on other threads is applied here.
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idle()
            // A pager composes its pages while it is laid out: lay the screen out as a frame would.
            val screen = activity.window.decorView
            // Exact 1080 × 1920 specs give the same size every round, whatever the qualifier.
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            screen.layout(0, 0, 1080, 1920)
            if (what()) return
            Thread.sleep(20)
        }
        // The failure shows what was on screen and every request the server received, to tell a
        // missing answer from a missing render.
        throw AssertionError("Not shown: ${texts()}; the server had ${server.requests()}")
    }

    @Test
    fun theTaskListShowsTheTasksThePolicyHasStillToDo() {
        openFromTheInsuranceTab()
        // The onboarding must be dismissed before the banner beneath it can be tapped.
        tap(activity.getString(app.res.StringResources.got_it))
        tap(activity.getString(app.res.StringResources.taskBannerTitle))

        awaitTrue { texts().contains("Clean your gutters") }
        assertFalse(texts().contains("Test your smoke alarm"))
        assertTrue(server.requests().contains("GET /digital-app/api/rewards/v1/home-policies/$POLICY/completed-resilience-tasks"))
        // `first` throws if the heading is missing, so this mainly checks that the available-tasks
        // heading is shown.
        assertEquals(activity.getString(app.res.StringResources.available_tasks),
            texts().first { it == activity.getString(app.res.StringResources.available_tasks) })
    }
}
