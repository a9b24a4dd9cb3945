/*
 * Tests DeviceContextChangeChecker, which compares the live permissions with the last device
 * context stored as JSON in shared preferences. The checker reads the location permission through
 * a lambda over the mutable location field, so changing that field changes what the next
 * detectChange call sees. The first test goes through three states in order: nothing stored, a
 * stored record that matches, and the location permission changed. The second test builds a whole
 * device context from DeviceContextProvider2 and checks only its OS version.
 */
package app.sensor

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.os.Build
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The heartbeat's device context: the change rule (the first permission that differs from the
 * stored device context) and the record that it stores.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceContextChangeCheckerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A preferences file used only by this test class, so the first detectChange starts with no
     * stored context.
     */
    private val prefs = app.getSharedPreferences("sensor_engine_test", Context.MODE_PRIVATE)
    /**
     * Read on each detectChange through the ReadingsSource lambda, not copied when the checker is
     * built.
     */
    private var location = LocationPermissionState.LOCATION_AUTHORIZED_ALWAYS
    private val checker = DeviceContextChangeChecker(
        prefs, PermissionCheckerImpl(app), ReadingsSource { location }, Gson(), DeviceBuildInfo())

    @Test
    fun firstRunThenNoChangeThenTheLocationPermissionChange() {
        // With nothing stored, the result is FIRST_TIME.
        assertEquals(DeviceContextChange.FIRST_TIME, checker.detectChange())

        // Granting these two makes activity_perm and bluetooth_perm read 1, while the phone-call
        // permission stays ungranted to match phone_call_perm 0.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.BLUETOOTH_CONNECT)
        // The location entry is stored as the enum's ordinal, so the record matches only while
        // location is still LOCATION_AUTHORIZED_ALWAYS.
        prefs.setLastDeviceContext(Gson().toJson(mapOf(
            "gps_loc" to LocationPermissionState.LOCATION_AUTHORIZED_ALWAYS.ordinal,
            "activity_perm" to 1, "phone_call_perm" to 0, "bluetooth_perm" to 1)))
        assertEquals(DeviceContextChange.NOTHING_CHANGED, checker.detectChange())

        // Location is now the only value that differs from the stored record, so it is the change
        // reported.
        location = LocationPermissionState.LOCATION_PERMISSION_DENIED
        assertEquals(DeviceContextChange.LOCATION_PERMISSION_CHANGED, checker.detectChange())
    }

    @Test
    fun theDeviceContextCarriesTheAndroidReleaseAsItsOsVersion() {
        // The provider is built with the fixed clock from SensorCollectorTest and with fixed
        // answers for every other source.
        val context = DeviceContextProvider2(
            SensorCollectorTest.FixedClock(1_700_000_000_000L),
            PermissionCheckerImpl(app), app.getSystemService(LocationManager::class.java),
            ReadingsSource { location }, DeviceBuildInfo(), Activatable { true },
            OnPhoneFeaturesProvider { DeviceContextData.OnPhoneFeatures() },
            AdditionalInfoSource { DeviceContextData.AdditionalInfo() },
            object : KeyValueSource { override fun getKey() = "1.0"; override fun getValue() = "1" },
            object : SensorStatus { override fun isReady() = true; override fun getLevel() = 0.8f },
            EnabledCheck2 { false },
        ).createDeviceContext(SensorEvent2.TIMER_DAILY, null)

        // osVersion is taken from Build.VERSION.RELEASE.
        assertEquals(Build.VERSION.RELEASE, context.osVersion)
    }
}
