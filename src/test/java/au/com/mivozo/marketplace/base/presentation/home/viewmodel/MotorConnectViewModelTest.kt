package au.com.mivozo.marketplace.base.presentation.home.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.MotorConnectViewModel.HomeState
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import com.talvario.sdk.AppModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import repository.TelematicsRepository
import server.MarketplaceServer
import testing.ServerRule
import testing.rootProvided
import testing.startPicassoProvider

/**
 * With motor connect on, the app's start starts telematics (the root component's
 * TelematicsService initialises the SDK and keeps its model), and for an opted-in driver the
 * home screen's motor connect dashboard (its view model from the app's component) is onboarded.
 */
@RunWith(RobolectricTestRunner::class)
class MotorConnectViewModelTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun anOptedInDriversDashboardIsOnboardedOnceTelematicsHasStarted() {
        startPicassoProvider()
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        val telematics = rootProvided<TelematicsRepository>("telematicsRepositoryProvider")
        telematics.setOptIn(true)
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()

        val dashboard = ViewModelProvider(home)[MotorConnectViewModel::class.java]
        dashboard.onReleaseHook()

        assertTrue(telematics.model() is AppModel)
        assertEquals(HomeState.Onboarded, dashboard.homeState().value)
    }
}
