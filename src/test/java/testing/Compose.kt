package testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The compose root in this view's tree, if it holds one. */
fun composeRoot(view: View): RootForTest? = when (view) {
    is RootForTest -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
    else -> null
}

/** This semantics node and every node below it. */
fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

/** The first composable with this test tag, if it shows. */
fun tagged(root: RootForTest, tag: String) = nodes(root.semanticsOwner.unmergedRootSemanticsNode)
    .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

/** Runs the action that the composable with this test tag (or one inside it) offers. */
fun <T : Function<Boolean>> act(
    root: RootForTest, tag: String, key: SemanticsPropertyKey<AccessibilityAction<T>>, run: (T) -> Unit,
) {
    run(nodes(tagged(root, tag)!!).firstNotNullOf { it.config.getOrNull(key)?.action })
    pump()
}

/** Runs the main looper's due tasks, a bounded number: a spinning loading indicator never lets it idle. */
fun pump() {
    val looper = shadowOf(Looper.getMainLooper())
    repeat(500) { if (!looper.isIdle) looper.runOneTask() }
}

/**
 * Waits for [find] to give something, pumping the main looper; [advanceClock] lets the screens' timed steps (delays)
 * run too. Fails after 20 s, with [detail].
 */
fun <T : Any> waitFor(advanceClock: Boolean = false, detail: () -> String, find: () -> T?): T {
    val deadline = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < deadline) {
        pump()
        if (advanceClock) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        find()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("Nothing came within 20 s; ${detail()}")
}
