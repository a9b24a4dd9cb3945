package app.sensor

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The engine's recording service as its controller starts and stops it. */
@RunWith(RobolectricTestRunner::class)
class RecordingServiceControllerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val controller = RecordingServiceController(app)

    @Test
    fun aStopAfterAStartAskedForWhileStoppingLeavesTheServiceStopped() {
        controller.start()
        controller.resume() // the service is up
        controller.stop()
        shadowOf(app).clearStartedServices()

        controller.start() // while the service is still stopping
        controller.stop()
        controller.pause() // the service has stopped

        assertNull(shadowOf(app).nextStartedService)
    }
}
