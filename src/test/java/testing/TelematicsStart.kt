package testing

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.livedata.ActivityLifecycleTracker
import org.robolectric.Shadows.shadowOf
import repository.TelematicsRepository

/**
 * Telematics as the application starts it when its switch is on, unless it has: the package carries
 * what a device's built package does (a version name and the Play services version that the manifest
 * merge adds; this build merges no manifests), and the SDK starts off the main thread (its start waits
 * on the main looper for the sign-in state).
 */
fun startedTelematics(): TelematicsRepository {
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
        versionName = "1.0"
        applicationInfo!!.metaData = Bundle().apply { putInt("com.google.android.gms.version", 12451000) }
    }
    val telematics = rootProvided<TelematicsRepository>("telematicsRepositoryProvider")
    if (telematics.model() == null) {
        runIdlingMainLooper { telematics.start() }
        app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker(telematics.model()!!))
    }
    return telematics
}
