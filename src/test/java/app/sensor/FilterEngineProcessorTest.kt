/*
 * Tests that FilterEngineProcessor sends tuples to the engine and lets other data pass downstream.
 * The engine records only its rate and user-property calls. The processor's output is set to a
 * configuration before the flow is collected.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

/** The filter engine processor takes tuples out of the stream into the engine, at the state's rate. */
class FilterEngineProcessorTest {
    /**
     * Being both a Tuple and Named with the name "ui" makes this record go to the engine as the
     * user property "ui".
     */
    private class UiTuple : BaseData(), Tuple, Named {
        override fun name() = "ui"
    }

    @Test
    fun tuplesGoToTheEngineAndOtherDataPassesOn() = runBlocking {
        val sent = mutableListOf<String>()
        // Every engine call except these two goes to NoOpFilterEngine.
        val engine = object : SensorEngine by NoOpFilterEngine() {
            override fun setRate(hz: Int) { sent += "rate $hz" }
            override suspend fun setUserProperty(key: String, value: String) { sent += "$key=$value" }
        }
        // The second argument supplies the property value, which is why the engine sees "ui={}".
        val processor = FilterEngineProcessor(engine, { "{}" }, DelayUntilStartConfig(0) { true }, this)
        // A configuration of 1 shows up on the engine as "rate 1".
        processor.output.value = FilterEngineConfiguration(1)
        val sample = object : BaseData() {}
        val passed = mutableListOf<BaseData>()
        val job = launch { processor.transform()(flowOf(UiTuple(), sample)).collect { passed += it } }
        // Collection runs in a launched coroutine on the same runBlocking thread, so yielding is
        // what lets it run; the timeout ends the wait if it never finishes.
        withTimeout(5_000) { while (sent.size < 2 || passed.isEmpty()) yield() }
        job.cancel()

        assertEquals(listOf("rate 1", "ui={}"), sent)
        assertEquals(listOf(sample), passed)
    }
}
