package testing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.MarketplaceServer

/**
 * The README's start, not part of the suite (run it by name, -Dtest=Start): runs the app from its manifest's launcher
 * against the server replacement, opens the screen the splash routes to and prints what it shows. The flags given as
 * settings (-DiprFlag=true and the others) apply to the run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class Start {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun start() {
        val next = SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        var texts = emptyList<String>()
        val deadline = System.currentTimeMillis() + 10_000
        while (texts.isEmpty() && System.currentTimeMillis() < deadline) {
            // A bounded number of tasks: a spinning loading indicator never lets the looper idle.
            repeat(500) { if (!shadowOf(Looper.getMainLooper()).isIdle) shadowOf(Looper.getMainLooper()).runOneTask() }
            texts = shownTexts(screen.window.decorView)
            Thread.sleep(20)
        }
        println("The first screen (${screen.javaClass.simpleName}) shows: $texts")
    }

    private fun shownTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is RootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { composeTexts(it) }
}
