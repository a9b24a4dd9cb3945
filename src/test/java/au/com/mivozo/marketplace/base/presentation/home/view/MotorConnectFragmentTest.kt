package au.com.mivozo.marketplace.base.presentation.home.view

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talvario.mobilesdk.core.api.CmtCore
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.MarketplaceServer
import testing.ServerRule
import testing.runIdlingMainLooper
import testing.startPicassoProvider
import testing.startedTelematics
import testing.waitUntil

/**
 * Job 65: the home screen's motor connect tab shows the signed-in driver's score and scored trips
 * as the server holds them.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own for the telematics SDK (see TripHistoryActivityTest).
@Config(instrumentedPackages = ["au.com.mivozo.marketplace.base.presentation.home.view"])
class MotorConnectFragmentTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun theMotorConnectTabShowsTheServersScore() {
        val account = server.talvarioSdk.addAccount("dana@example.com", "+61400000165", "Dana").accountId
        server.talvarioSummary.setScore(account, 87.0, 12, 340.0)
        startPicassoProvider()
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        val telematics = startedTelematics()
        val driver = UserIdentifier.Email("dana@example.com")
        runIdlingMainLooper {
            CmtCore.authenticationManager.requestPin(driver)
            CmtCore.authenticationManager.login(driver, server.talvarioSdk.pinSentTo("dana@example.com")!!)
        }
        telematics.setOptIn(true)
        val controller = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext())).setup()
        val home = controller.get()

        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = 3
        // The dashboard pulls the summary as it resumes and reads what the SDK holds: the driver
        // comes back to it once the summary has come.
        waitUntil("the driver's summary") { telematics.model()!!.accountManager.userSummary != null }
        controller.pause().resume()
        assertEquals("87", home.findViewById<TextView>(ViewIds.motorFooterText).text.toString())
        assertEquals("12", home.findViewById<TextView>(ViewIds.constraintDetailText).text.toString())
    }
}
