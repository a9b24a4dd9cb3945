/*
 * Robolectric tests for the PIN log-in screen, run against an in-process server. A customer with a
 * password and the PIN "2580" is added once for the class. Each test first signs in with the
 * password and registers this device through the app's own injected services. It then opens the
 * screen, taps the digit keys and waits for either the home screen or the PIN error.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.account.repository.UserAccountService
import app.account.repository.UserLocalStore
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.waitUntil

/**
 * A customer who set up a PIN activates it by logging in with it (the JWT the device signs
 * is checked by the server against the device's registered key); home opens on success.
 */
@RunWith(RobolectricTestRunner::class)
class ActivatePinActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addCustomer() {
            server.authOnboarding.addUser("lee", "Tall-Window-5", "Lee", "Park", "lee@example.com", "1979-11-23")
            // The right-PIN test types this value; the wrong-PIN test types "9999", which differs
            // from it.
            server.authOnboarding.setPin("lee", "2580")
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Reads the named Provider field of the Hilt component by reflection and calls get(); an
     * unknown field name throws NoSuchFieldException.
     */
    private fun <T> fromRootComponent(field: String): T {
        val component = (context as GeneratedComponentManager<*>).generatedComponent()
        @Suppress("UNCHECKED_CAST")
        return (component.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(component) as Provider<T>).get()
    }

    /** Signs in with the password and registers this device, as a password log-in does. */
    private fun signInOnThisDevice() {
        // The username is stored locally before the sign-in chain starts, and device registration
        // runs only after login completes because it is chained with andThen.
        fromRootComponent<UserLocalStore>("userLocalStoreProvider").setUsername("lee")
        var done = false
        fromRootComponent<IdentityRepository>("identityRepositoryProvider").login("lee", "Tall-Window-5")
            .andThen(fromRootComponent<UserAccountService>("userAccountServiceProvider").registerUserToDevice())
            .subscribe { done = true }
        waitUntil("signing in") { done }
    }

    private fun openScreen() = Robolectric.buildActivity(
        ActivatePinActivity::class.java, ActivatePinActivity.createIntent(context, isLoginPreferenceOn = true),
    ).setup().get()

    /**
     * Maps each character to a key by its offset from '0': for '5', '5' - '0' = 5 picks five_key.
     * A non-digit gives an index outside 0..9 and throws.
     */
    private fun ActivatePinActivity.type(pin: String) = pin.forEach { digit ->
        val key = listOf(ViewIds.zero_key, ViewIds.one_key, ViewIds.two_key, ViewIds.three_key, ViewIds.four_key,
            ViewIds.five_key, ViewIds.six_key, ViewIds.seven_key, ViewIds.eight_key, ViewIds.nine_key)[digit - '0']
        findViewById<View>(key).performClick()
    }

    @Test
    fun theRightPinLogsInAndOpensHome() {
        signInOnThisDevice()
        val screen = openScreen()

        screen.type("2580")

        // Polls for up to 20 seconds until the screen starts an activity, then returns that
        // intent.
        val next = awaitValue("the home screen", seconds = 20) { shadowOf(screen).nextStartedActivity }
        assertEquals(BottomNavigationActivity::class.java.name, next.component?.className)
    }

    @Test
    fun aWrongPinIsRefusedOnTheScreen() {
        signInOnThisDevice()
        val screen = openScreen()

        screen.type("9999")

        waitUntil("the PIN error", seconds = 20) { screen.findViewById<TextView>(ViewIds.pinErrorText).visibility == View.VISIBLE }
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
