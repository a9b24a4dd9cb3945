/*
 * Runs the help chat end to end against a class-wide fake server: it opens a chat session for
 * "Sam", runs the splash launch, builds the home screen, taps the help menu, and builds the chat
 * activity from the intent the home screen recorded. It then steps through the Compose chat until
 * the typed message is both stored by the server and shown on screen. The helpers read the Compose
 * semantics tree. nodes applies pending snapshot writes, moves the paused clock on by one frame,
 * and lays out the window before collecting nodes. awaitNode polls nodes, click climbs to a
 * clickable ancestor, and texts merges Compose text with classic TextViews. The test pauses the
 * choreographer, so resumeFrames must run after it.
 */
package au.com.mivozo.marketplace.shared.chat.presentation.view

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.data.rewards.RewardsDataStore
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import server.MarketplaceServer
import testing.ServerRule
import testing.startPicassoProvider
import testing.viewsOf
import testing.awaitValue
import testing.waitUntil

/**
 * The help menu of a home tab opens the help chat; from its landing the customer opens the
 * async chat, where the agent's greeting shows, and sends a message, which reaches the chat server and
 * stays in the conversation.
 */
@RunWith(RobolectricTestRunner::class)
class ChatHelpActivityTest {
    /**
     * A single server serves the whole class. The class rule wraps every test in the class, so
     * whatever one test stores on the server is still there for the others.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /**
     * Runs before each test, so the WorkManager and Picasso set-up are redone for every test
     * rather than carried over.
     */
    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        startPicassoProvider()
    }

    /**
     * Un-pauses the choreographer that the test paused before building the chat. Without this,
     * later Robolectric tests in the same process would start with frozen frames.
     */
    @After
    fun resumeFrames() = ShadowChoreographer.setPaused(false)

    @Test
    fun anAsyncMessageReachesTheChatServerAndShowsInTheConversation() {
        // The session name "Sam" is what the greeting check further down looks for in the
        // conversation.
        server.sharedServices.asyncChat.openSession("Sam")
        // Runs the splash screen's launch and takes its next started activity before any other
        // screen is built.
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        // Stored before the home screen is set up, so the home screen already finds the flag when
        // it is created.
        RewardsDataStore().onboardedToRewards = true
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext<Application>())).setup().get()
        // Selects the bottom navigation item whose id is 1. The help menu is then looked for in
        // that screen's toolbars.
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = 1
        // awaitValue polls the block until it returns non-null. It scans every Toolbar in the
        // window and takes the first one whose menu has the help item.
        val toolbar = awaitValue("the rewards tab's help menu") {
            home.window.decorView.viewsOf(Toolbar::class.java).firstOrNull { it.menu.findItem(R.id.menuHelp) != null }
        }

        // Runs the help item's action as a tap would. Robolectric only records the activity this
        // starts and does not launch it.
        toolbar.menu.performIdentifierAction(R.id.menuHelp, 0)
        // Drains the recorded started intents until one targets ChatHelpActivity. generateSequence
        // ends at the first null, so other intents are skipped and an empty queue makes this poll
        // return null and try again.
        val chatIntent = awaitValue("the help chat's start") {
            generateSequence { shadowOf(home).nextStartedActivity }
                .firstOrNull { it.component?.className == ChatHelpActivity::class.java.name }
        }
        // The chat's loading spinner animates without end: its frames run only as the test moves the clock on.
        ShadowChoreographer.setPaused(true)
        // Built from the captured intent, so the chat receives exactly the extras the home screen
        // put into it.
        val chat = Robolectric.buildActivity(ChatHelpActivity::class.java, chatIntent).setup().get()

        // Matches the async chat entry by its text resource. click then climbs to whichever
        // ancestor carries the click action.
        awaitNode(chat) { it.text() == chat.getString(R.string.asyncChatTitle) }.click()
        // The greeting text contains the session name set at the start of the test.
        waitUntil("the agent's greeting") { chat.texts().any { "Sam" in it } }
        // SetText injects the text into the field tagged "inputText" in the way typing would,
        // without a keyboard.
        awaitNode(chat) { it.config.getOrNull(SemanticsProperties.TestTag) == "inputText" }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Is my claim approved?"))
        // Waits for the send button to be enabled, that is, with no Disabled property, before
        // clicking it. Clicking while it is still disabled would do nothing.
        awaitNode(chat) {
            it.config.getOrNull(SemanticsProperties.TestTag) == "sendMessageButton" &&
                it.config.getOrNull(SemanticsProperties.Disabled) == null
        }.click()

        // Waits for the server to receive the message, then checks it holds exactly this one
        // message and nothing else.
        waitUntil("the message at the chat server") { server.sharedServices.asyncChat.customerMessages().isNotEmpty() }
        assertEquals(listOf("Is my claim approved?"), server.sharedServices.asyncChat.customerMessages())
        // Also checks that the sent message stays in the conversation after the send.
        waitUntil("the message in the conversation") { chat.texts().contains("Is my claim approved?") }
    }

    /**
     * Joins the node's Text values with the default ", " separator. A node with texts "Hi" and
     * "Sam" gives "Hi, Sam"; a node with no Text gives "".
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    /**
     * Walks up from this node to the nearest node that has an OnClick action. If no ancestor has
     * one, node ends as null and the !! throws.
     */
    private fun SemanticsNode.click() {
        var node: SemanticsNode? = this
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** What the conversation shows: the Compose texts and the text views of its HTML bubbles. */
    private fun android.app.Activity.texts(): List<String> =
        nodes(this).map { it.text() } + window.decorView.viewsOf(TextView::class.java).map { it.text.toString() }

    /** The screen's Compose nodes, once the state written on other threads is applied and a frame is laid out. */
    private fun nodes(activity: android.app.Activity): List<SemanticsNode> {
        // Applies Compose state written on other threads so it recomposes. Moving the paused clock
        // on by 16 ms lets about one frame run. Measuring and laying out at 1080 by 1920 gives the
        // nodes real bounds.
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        val screen = activity.window.decorView
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, 1080, 1920)
        // Unmerged nodes keep each text as its own node. A window with no Compose host gives an
        // empty list.
        return composeRoot(screen)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty()
    }

    /**
     * Depth-first search of the view tree for the first view that hosts Compose, which provides
     * the semantics owner.
     */
    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Recomputes nodes on every poll and keeps the last match, so found holds the node from the
     * poll that succeeded.
     */
    private fun awaitNode(activity: android.app.Activity, match: (SemanticsNode) -> Boolean): SemanticsNode {
        var found: SemanticsNode? = null
        waitUntil("a node on ${activity.javaClass.simpleName}") { nodes(activity).firstOrNull(match).also { found = it } != null }
        return found!!
    }
}
