package au.com.mivozo.marketplace.application

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.github.inflationx.viewpump.ViewPump
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.ServerRule

/**
 * The app starts from its manifest as Android starts it: Robolectric creates the manifest's
 * application, whose base (app.di2.Hilt_MarketplaceApplication) builds the singleton component and injects the application's
 * fields in onCreate. The server replacement runs and marketplace.server points at it.
 * (SplashActivity joins with the auth-onboarding part; until then the start is tested this far.)
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun applicationStartsWithItsFieldsInjected() {
        val app = ApplicationProvider.getApplicationContext<Context>() as MarketplaceApplication

        assertEquals(server.url(), app.configuration.experienceApiBaseUrl)
        assertSame(app.viewPump, ViewPump.get())
        assertFalse(app.deviceRepository.isDeviceRooted())
        // One component: the application's singletons are the ones the component hands out again.
        val component = app.generatedComponent()
        assertSame(component, app.generatedComponent())
        val notifications = app.getSystemService(NotificationManager::class.java)
        assertEquals(3, notifications.notificationChannels.size)
        assertEquals(
            app.applicationStartupWorkManager.createWorkConfiguration().workerFactory.javaClass,
            app.workManagerConfiguration.workerFactory.javaClass
        )
    }
}
