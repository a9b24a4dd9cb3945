package au.com.mivozo.marketplace.base.data.telematics

import android.Manifest
import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.TripHistoryActivity
import com.google.gson.JsonParser
import com.talvario.mobilesdk.core.api.CmtCore
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSensor
import server.MarketplaceServer
import testing.ServerRule
import testing.ShadowFilterEngine
import testing.awaitValue
import testing.runIdlingMainLooper
import testing.startedTelematics
import testing.viewsOf
import testing.waitUntil

/**
 * Recording a trip: with telematics started as the app starts it and the driver signed in,
 * the phone moves at speed (GPS fixes and motion readings as a device delivers them); the SDK's
 * detector starts a drive in the app's recording service, the drive ends once the phone has stood
 * still for five minutes, and its recording (the filter engine's tick files, through the sensor
 * engine's uploader) reaches the server, which the SDK then tells of the upload; trip history then lists
 * the drive, its distance and time from its recording.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, as the SDK keeps process-wide state; the filter engine's package is
// instrumented so that its native methods run on the host's stand-in.
@Config(instrumentedPackages = ["au.com.mivozo.marketplace.base.data.telematics", "com.talvario.FilterEngine"],
    shadows = [ShadowFilterEngine::class])
class TripRecordingTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val sensors = app.getSystemService(SensorManager::class.java)
    private val motionSensors = listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE).map { ShadowSensor.newInstance(it) }
    private val wallClockAtBoot = System.currentTimeMillis() - SystemClock.elapsedRealtime()
    private var recordingService: TelematicsListenerService? = null
    private var startId = 0

    @Test
    fun recordsADriveEndsItAndUploadsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        motionSensors.forEach { shadowOf(sensors).addSensor(it) }
        val account = server.talvarioSdk.addAccount("drive@example.com", "+61400000165", "Dana")
        val driver = UserIdentifier.Email("drive@example.com")
        startedTelematics()
        runIdlingMainLooper {
            CmtCore.authenticationManager.requestPin(driver)
            CmtCore.authenticationManager.login(driver, server.talvarioSdk.pinSentTo("drive@example.com")!!)
        }

        // A minute northwards at 72 km/h, a fix a second; then seven minutes parked, a fix every ten seconds.
        repeat(60) { step -> deviceAt(step, speed = 20f, thenSeconds = 1) }
        repeat(42) { deviceAt(60, speed = 0f, thenSeconds = 10) }

        val startStop = awaitValue("the drive's recording on the server") {
            server.talvarioDrives.deliveredTicks(account).filter { "\"drive_id\"" in it && "\"level\"" in it }
                .map { JsonParser.parseString(it).asJsonObject }.takeIf { ticks -> ticks.any { it["level"].asString == "LOW" } }
        }
        assertEquals(listOf("HIGH", "LOW"), listOf(startStop.first(), startStop.last()).map { it["level"].asString })
        assertEquals("DISTANCE", startStop.last()["trigger"].asString)
        assertEquals(1, startStop.map { it["drive_id"].asString }.distinct().size)
        assertTrue(server.talvarioDrives.deliveredTicks(account).any { "\"speed\":20.0" in it })

        val history = Robolectric.buildActivity(TripHistoryActivity::class.java, TripHistoryActivity.createIntent(app)).setup().get()
        val list = history.findViewById<RecyclerView>(ViewIds.telematicsRecyclerView)
        waitUntil("the recorded drive in trip history") { list.adapter?.itemCount == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        // A minute's drive of about 1.3 km, ended once the phone had stood still for five minutes.
        val trip = list.findViewHolderForAdapterPosition(0)!!.itemView.viewsOf(TextView::class.java).map { it.text.toString() }
        assertTrue(trip.toString(), trip.any { it.startsWith("1 Kms, 6m") })
    }

    /** The engine's errors reach the log: started with no driver signed in, it reports clearing its data. */
    @Test
    @Config(instrumentedPackages = ["com.talvario.sdk.internal.onecmt"]) // a sandbox apart from the drive's
    fun theEnginesErrorsReachTheLog() {
        startedTelematics()
        waitUntil("the engine's error in the log") {
            ShadowLog.getLogsForTag("LogoutDataReset2").any { it.type == Log.ERROR && "Logout detected" in it.msg }
        }
    }

    /** A fix [step] × 22 m north of the start, moving at [speed] m/s, with motion readings; then time passes. */
    private fun deviceAt(step: Int, speed: Float, thenSeconds: Long) {
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -33.89 + step * 0.0002
            longitude = 151.18
            this.speed = speed
            accuracy = 5f
            time = wallClockAtBoot + SystemClock.elapsedRealtime()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        motionSensors.forEach {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(it)
                .setTimestamp(fix.elapsedRealtimeNanos).setValues(floatArrayOf(speed / 50, 0.1f, 9.8f)).build())
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(thenSeconds))
        Thread.sleep(100) // the SDK's own threads take the fix in
        // The system starts the recording service when the SDK asks, and hands it each start request.
        generateSequence { shadowOf(app).nextStartedService }.forEach { request ->
            val service = recordingService
                ?: Robolectric.buildService(TelematicsListenerService::class.java, request).create().get().also { recordingService = it }
            service.onStartCommand(request, 0, ++startId)
        }
    }
}
