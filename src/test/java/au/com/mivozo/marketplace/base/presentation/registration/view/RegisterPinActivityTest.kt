/*
 * Exercises the new-PIN step against the in-process server, with one customer added once for the
 * class. signIn uses reflection to pull the IdentityRepository out of the Hilt component and log
 * in, so the PIN calls run with a session. type presses keypad keys one digit at a time. The happy
 * path and the pause/resume case enter the same PIN twice and wait for home to open. A sequential
 * PIN is refused with no /pins request reaching the server.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * After the password step of "forgot PIN", the customer types a new PIN twice; the old PIN
 * is removed with the password, the new one registered, and the home screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterPinActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addCustomer() {
            server.authOnboarding.addUser("ana", "Red-Kite-31", "Ana", "Moss", "ana@example.com", "1992-03-08")
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun signIn() {
        // Casts the application context to the Hilt application, whose generatedComponent holds
        // the providers.
        val component = (context as GeneratedComponentManager<*>).generatedComponent()
        // Reads the private identityRepositoryProvider field by reflection. If that field's name
        // changes, every test that signs in breaks.
        val identity = (component.javaClass.getDeclaredField("identityRepositoryProvider")
            .apply { isAccessible = true }.get(component) as Provider<*>).get() as IdentityRepository
        var done = false
        // Only the completion callback is given. waitUntil below allows up to 10 seconds for it to
        // flip done.
        identity.login("ana", "Red-Kite-31").subscribe { done = true }
        waitUntil("signing in", seconds = 10) { done }
    }

    /** Opened as ForgotPinActivity opens it, after the password was checked. */
    private fun openScreen() = Robolectric.buildActivity(
        RegisterPinActivity::class.java,
        RegisterPinActivity.createIntent(context = context, password = "Red-Kite-31", showDisclaimer = true),
    ).setup().get()

    /**
     * Each char picks its key by digit - '0', so '0' selects zero_key and '7' selects seven_key,
     * the eighth entry. A non-digit char would index outside the list.
     */
    private fun RegisterPinActivity.type(pin: String) = pin.forEach { digit ->
        val key = listOf(ViewIds.zero_key, ViewIds.one_key, ViewIds.two_key, ViewIds.three_key, ViewIds.four_key,
            ViewIds.five_key, ViewIds.six_key, ViewIds.seven_key, ViewIds.eight_key, ViewIds.nine_key)[digit - '0']
        findViewById<TextView>(key).performClick()
    }

    @Test
    fun theSamePinTwiceIsRegisteredAndHomeOpens() {
        signIn()
        val screen = openScreen()

        // Typed twice: the first entry, then the confirmation.
        screen.type("1357")
        screen.type("1357")

        // Allows up to 20 seconds for the server calls to finish and the next activity to start.
        val next = awaitValue("the next screen", seconds = 20) { shadowOf(screen).nextStartedActivity }
        assertEquals(BottomNavigationActivity::class.java.name, next.component?.className)
        // The PIN stored on the server confirms that registration actually reached it.
        assertEquals("1357", server.authOnboarding.pinOf("ana"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aPinStillBeingRegisteredWhenTheScreenPausesOpensHomeOnceItResumes() {
        signIn()
        val controller = Robolectric.buildActivity(
            RegisterPinActivity::class.java,
            RegisterPinActivity.createIntent(context = context, password = "Red-Kite-31", showDisclaimer = true),
        ).setup()
        val screen = controller.get()

        screen.type("2468")
        screen.type("2468")
        // Pausing and resuming right after the second entry checks that the result still starts
        // home once the screen is back in front.
        controller.pause().resume()

        val next = awaitValue("the next screen", seconds = 20) { shadowOf(screen).nextStartedActivity }
        assertEquals(BottomNavigationActivity::class.java.name, next.component?.className)
        assertEquals("2468", server.authOnboarding.pinOf("ana"))
    }

    @Test
    fun aRunOfDigitsIsRefusedWithoutAskingTheServer() {
        // There is no signIn here, because the PIN is refused before any request is made.
        val screen = openScreen()
        // Counting requests first lets the check look only at requests made during this test.
        val before = server.requests().size

        screen.type("1234")
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(screen.getString(StringResources.pinErrorMessage), screen.findViewById<TextView>(ViewIds.errorText).text.toString())
        // Any request path containing /pins after this point would mean the PIN had been sent.
        assertTrue(server.requests().drop(before).none { it.contains("/pins") })
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
