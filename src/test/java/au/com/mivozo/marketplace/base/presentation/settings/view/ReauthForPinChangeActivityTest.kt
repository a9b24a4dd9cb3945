/*
 * Robolectric test of the PIN change flow against a MarketplaceServer shared by the class, whose
 * one account gets a PIN before tests run. The test signs in and registers the device through
 * objects read from the root component. It types the current PIN on ReauthForPinChangeActivity's
 * keypad, follows the intent that screen starts into ChangePinActivity and types the new PIN twice
 * there. It then checks the result code and the PIN the server now holds.
 */
package au.com.mivozo.marketplace.base.presentation.settings.view

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.account.repository.UserAccountService
import app.account.repository.UserLocalStore
import app.res.ViewIds
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * To change the PIN, the customer first re-enters the current one; once the server accepts
 * it, the change-PIN screen opens with that PIN, and the new PIN typed twice there replaces it.
 */
@RunWith(RobolectricTestRunner::class)
class ReauthForPinChangeActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addCustomer() {
            server.authOnboarding.addUser("kim", "Blue-Harbour-8", "Kim", "Lowe", "kim@example.com", "1985-06-14")
            server.authOnboarding.setPin("kim", "4826")
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Reads the named private provider field by reflection on the application's generated
     * component and calls get(). The name must match the generated field exactly, or
     * getDeclaredField throws NoSuchFieldException. Because the cast is unchecked, a wrong T only
     * fails where the value is used.
     */
    private fun <T> fromRootComponent(field: String): T {
        val component = (context as GeneratedComponentManager<*>).generatedComponent()
        @Suppress("UNCHECKED_CAST")
        return (component.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(component) as Provider<T>).get()
    }

    private fun signInOnThisDevice() {
        fromRootComponent<UserLocalStore>("userLocalStoreProvider").setUsername("kim")
        var done = false
        // andThen subscribes to device registration only once login completes. The subscriber sets
        // done, which waitUntil polls for up to ten seconds.
        fromRootComponent<IdentityRepository>("identityRepositoryProvider").login("kim", "Blue-Harbour-8")
            .andThen(fromRootComponent<UserAccountService>("userAccountServiceProvider").registerUserToDevice())
            .subscribe { done = true }
        waitUntil("signing in", seconds = 10) { done }
    }

    /**
     * Each character picks the key at index digit - '0' in this zero-to-nine list; for example '4'
     * gives index 4, four_key. A non-digit gives an index outside 0..9 and throws. Idling after
     * each click lets the screen handle one digit before the next arrives.
     */
    private fun Activity.type(pin: String) = pin.forEach { digit ->
        val key = listOf(ViewIds.zero_key, ViewIds.one_key, ViewIds.two_key, ViewIds.three_key, ViewIds.four_key,
            ViewIds.five_key, ViewIds.six_key, ViewIds.seven_key, ViewIds.eight_key, ViewIds.nine_key)[digit - '0']
        findViewById<View>(key).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theCurrentPinAcceptedOpensChangePinWhereTheNewPinReplacesIt() {
        signInOnThisDevice()
        val screen = Robolectric.buildActivity(
            ReauthForPinChangeActivity::class.java, ReauthForPinChangeActivity.createIntent(context, showDisclaimer = false),
        ).setup().get()

        screen.type("4826")

        // The accepted PIN is checked through the server, so the next screen can take a while;
        // awaitValue polls for up to 20 seconds.
        val next = awaitValue("the change-PIN screen", seconds = 20) { shadowOf(screen).nextStartedActivity }
        assertEquals(ChangePinActivity::class.java.name, next.component?.className)
        // The old PIN is carried in the started intent under this extra key.
        assertEquals("4826", next.getStringExtra("intent_extra_old_pin"))
        assertTrue(screen.isFinishing)

        val change = Robolectric.buildActivity(ChangePinActivity::class.java, next).setup().get()
        change.type("7391")
        change.type("7391")

        // The change goes through the server, so the test waits up to 20 seconds for the screen to
        // finish before reading its result.
        waitUntil("the PIN changed", seconds = 20) { change.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(change).resultCode)
        // Reading the server's copy shows the new PIN reached it, not only that the screen closed
        // with RESULT_OK.
        assertEquals("7391", server.authOnboarding.pinOf("kim"))
    }
}
