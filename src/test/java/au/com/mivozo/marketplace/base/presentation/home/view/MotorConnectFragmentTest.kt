package au.com.mivozo.marketplace.base.presentation.home.view

import android.app.Application
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import app.livedata.ActivityLifecycleTracker
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talvario.mobilesdk.core.api.CmtCore
import com.talvario.sdk.Sdk
import java.util.concurrent.atomic.AtomicReference
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import repository.TelematicsRepository
import server.MarketplaceServer
import testing.ServerRule
import testing.forgetEarlierCmtCore
import testing.rootProvided
import testing.runIdlingMainLooper
import testing.startPicassoProvider
import testing.waitUntil

/**
 * Job 65: on the home screen the motor connect tab opens the dashboard, which shows the score, trips
 * and distance that the server replacement holds for the signed-in telematics driver.
 */
@RunWith(RobolectricTestRunner::class)
class MotorConnectFragmentTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun theMotorConnectTabShowsTheDriversScore() {
        val account = server.talvarioSdk.addAccount("driver@example.com", "+61400000001", "Dana")
        server.talvarioSummary.setScore(account.accountId, 87.0, 12, 340.0)
        startPicassoProvider()
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        val telematics = rootProvided<TelematicsRepository>("telematicsRepositoryProvider")
        // The SDK is set up once per process, for the server of the test that came first: set it
        // up again for this one, as a new process would (its new model followed as the app's start does).
        forgetEarlierCmtCore()
        forgetEarlierSdk()
        telematics.start()
        ApplicationProvider.getApplicationContext<Application>()
            .registerActivityLifecycleCallbacks(ActivityLifecycleTracker(telematics.model()!!))
        val driver = UserIdentifier.Email("driver@example.com")
        runIdlingMainLooper {
            CmtCore.authenticationManager.requestPin(driver)
            CmtCore.authenticationManager.login(driver, server.talvarioSdk.pinSentTo("driver@example.com")!!)
        }
        telematics.setOptIn(true)
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext())).setup()

        val tabs = home.get().findViewById<BottomNavigationView>(R.id.bottomNavigation)
        tabs.selectedItemId = tabs.menu.children.single { it.title == home.get().getString(R.string.bottomNavMotorConnect) }.itemId
        // The dashboard pulls the summary as it resumes and shows it once it has come.
        waitUntil("the driver's summary") { telematics.model()?.accountManager?.userSummary != null }
        home.pause().resume()
        waitUntil("the dashboard") { home.get().supportFragmentManager.fragments.any { it is MotorConnectFragment } }

        val dashboard = home.get().supportFragmentManager.fragments.single { it is MotorConnectFragment }.requireView()
        assertEquals("87", dashboard.findViewById<TextView>(R.id.motorFooterText).text.toString())
        assertEquals("12", dashboard.findViewById<TextView>(R.id.constraintDetailText).text.toString())
    }
}

/** Lets Sdk.init run again: its once-only flag and its component's assign-once holder are cleared. */
private fun forgetEarlierSdk() {
    Sdk::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
    val holder = Class.forName("com.talvario.sdk.SdkComponentImpl").getDeclaredField("sdkComponent\$delegate")
        .apply { isAccessible = true }.get(null)
    @Suppress("UNCHECKED_CAST")
    val value = holder.javaClass.getDeclaredField("valueRef").apply { isAccessible = true }.get(holder) as AtomicReference<Any?>
    value.set(Class.forName("com.talvario.sdk.internal.util.AssignOnceDelegate\$UninitializedSentinel").getDeclaredField("INSTANCE")
        .apply { isAccessible = true }.get(null))
}
