package testing

import android.os.Handler
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Compose's AndroidUiDispatcher.Main is built once per JVM on the main looper, and the global
 * snapshot manager (which applies state written outside composition: click handlers, view models,
 * HTTP callbacks) runs on it. The dispatcher posts one "run the queue" message and marks itself
 * scheduled until that message runs. When Robolectric ends a test it drops the messages still
 * queued on the main looper and the frame requests of the choreographer; the dispatcher stays
 * marked, never asks again, and in every later test such state changes are never applied and
 * nothing recomposes. Before each test this clears the marks, so the test's first dispatch or
 * frame request asks afresh and runs the stranded work with its own, as in a fresh process.
 * Registered in META-INF/services, so Robolectric runs it for every test.
 */
class ComposeDispatcherRelease : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate")
            .apply { isAccessible = true }.get(null) as Lazy<*>
        // On the main thread the windows' recomposers use this same dispatcher (CurrentThread).
        if (main.isInitialized()) release(main.value as CoroutineContext)
    }

    private fun release(context: CoroutineContext) {
        val dispatcher = context[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        val callback = field("dispatchCallback").get(dispatcher)
        synchronized(field("lock").get(dispatcher)!!) {
            // Whatever was asked for before is dropped or about to be; the first dispatch or frame
            // request of this test asks afresh, and runs the waiting work with its own.
            (field("handler").get(dispatcher) as Handler).removeCallbacks(callback as Runnable)
            dispatcher.choreographer.removeFrameCallback(callback as Choreographer.FrameCallback)
            field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
            field("scheduledFrameDispatch").setBoolean(dispatcher, false)
        }
    }
}
