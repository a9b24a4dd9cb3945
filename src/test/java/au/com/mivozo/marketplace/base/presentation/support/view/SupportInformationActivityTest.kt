/*
 * Opens the support screen, taps its licence row the way a finger would, and checks that the
 * licences text appears with its heading. The activity is built and fully set up under a tall
 * screen qualifier. The test then finds the Compose root in the view tree, locates the composable
 * tagged "softwareLicence" in its unmerged semantics tree, and sends it a touch-down and a
 * touch-up at its centre. Finally it polls the view tree for a TextView containing "Apache
 * License". Every helper walks its tree depth-first and recursively.
 */
package au.com.mivozo.marketplace.base.presentation.support.view

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The support screen's licence row opens the third-party licences, read from R.raw.open_licences. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class SupportInformationActivityTest {

    @Test
    fun theLicenceRowShowsTheOpenSourceLicences() {
        val intent = SupportInformationActivity.newIntent(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(SupportInformationActivity::class.java, intent).setup().get()
        // Runs the work posted during setup, so the composition exists before the tree is
        // searched.
        shadowOf(Looper.getMainLooper()).idle()
        // The `!!` fails the test at once if the screen has no Compose root.
        val root = composeRoot(activity.window.decorView)!!

        tap(root, "softwareLicence")

        val licences = waitFor { textViews(activity.window.decorView).firstOrNull { "Apache License" in it.text } }
        assertTrue(licences.text.toString().startsWith("Third party software licences"))
    }

    /**
     * Depth-first search: the first RootForTest found down any branch is returned, and later
     * siblings are not visited.
     */
    private fun composeRoot(view: View): View? = when {
        view is RootForTest -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Lists the node itself followed by all its descendants in pre-order.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** Taps the middle of the composable with this test tag, as a finger would. */
    private fun tap(root: View, tag: String) {
        // `first` throws NoSuchElementException if no node carries the tag, so a renamed tag fails
        // here, not at the later wait.
        val node = nodes((root as RootForTest).semanticsOwner.unmergedRootSemanticsNode)
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        // The bounds are in the root's coordinates, the same ones the root view's touch events
        // use; for example, bounds from x 0 to 400 and y 100 to 200 give the point (200, 150).
        val centre = node.boundsInRoot.center
        val down = SystemClock.uptimeMillis()
        // Both events share the same down time, which makes them one gesture; the up comes 50 ms
        // later at the same point, so it reads as a tap and not a drag.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, centre.x, centre.y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, centre.x, centre.y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each round idles the main looper, tries `find`, and sleeps 20 ms. It returns the first
     * non-null result and throws an AssertionError once 10 seconds have passed.
     */
    private fun <T : Any> waitFor(find: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("The licences did not show")
    }
}
