package au.com.mivozo.marketplace.base.presentation.pin.view

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.res.ViewIds
import com.google.android.material.textfield.TextInputLayout
import androidx.test.core.app.ApplicationProvider
import app.account.repository.UserLocalStore
import app.res.StringResources
import au.com.mivozo.marketplace.application.MarketplaceApplication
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
import javax.inject.Provider
import testing.ServerRule
import testing.awaitValue

/**
 * The password step of PIN log-in (PinLoginActivity, abstract). Its concrete screens (the
 * forgot-PIN ones) wait on screens tested elsewhere, so a host here supplies only the Router's three
 * destinations; everything else is the app's own: the root component's PasswordLoginPresenter, the
 * identity services and the server replacement.
 */
@RunWith(RobolectricTestRunner::class)
class PinLoginActivityTest {
    /** The smallest concrete PinLoginActivity: it keeps where the presenter sent it. */
    class PinLoginHost : PinLoginActivity() {
        var verifiedPassword: String? = null

        /** The screen draws its own toolbar, so it needs a theme without the window's action bar. */
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        override fun navigateToForgotPassword() = finish()

        override fun navigateToPinLogin(username: String?) = finish()

        override fun navigateToNextStep(password: String) {
            verifiedPassword = password
        }
    }

    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server.authOnboarding.addUser("jess", "Correct-Horse-9", "Jess", "Citizen", "jess@example.com", "1990-04-01")
        }
    }

    /** The app's own UserLocalStore, from the root component, as a previous sign-in left it. */
    private fun signedInBefore(username: String) {
        val component = ApplicationProvider.getApplicationContext<MarketplaceApplication>().generatedComponent()
        val field = component.javaClass.getDeclaredField("userLocalStoreProvider").apply { isAccessible = true }
        ((field.get(component) as Provider<*>).get() as UserLocalStore).setUsername(username)
    }

    @Test
    fun theRightPasswordSignsInRegistersTheDeviceAndMovesOn() {
        signedInBefore("jess")
        val host = Robolectric.buildActivity(PinLoginHost::class.java).setup().get()

        host.findViewById<EditText>(ViewIds.input_field).setText("Correct-Horse-9")
        host.findViewById<View>(ViewIds.cancel_button).performClick()

        assertEquals("Correct-Horse-9", awaitValue("the verified password") { host.verifiedPassword })
        assertEquals(1, server.authOnboarding.devicesOf("jess").size)
    }

    @Test
    fun aLoginStillInFlightWhenTheScreenPausesMovesOnOnceItResumes() {
        server.authOnboarding.addUser("kim", "Blue-Finch-27", "Kim", "Citizen", "kim@example.com", "1988-09-12")
        signedInBefore("kim")
        val screen = Robolectric.buildActivity(PinLoginHost::class.java).setup()
        val host = screen.get()

        host.findViewById<EditText>(ViewIds.input_field).setText("Blue-Finch-27")
        host.findViewById<View>(ViewIds.cancel_button).performClick()
        screen.pause().resume()

        assertEquals("Blue-Finch-27", awaitValue("the verified password") { host.verifiedPassword })
    }

    @Test
    fun anEmptyPasswordIsRefusedWithoutAskingTheServer() {
        signedInBefore("jess")
        val host = Robolectric.buildActivity(PinLoginHost::class.java).setup().get()
        val before = server.requests().size

        host.findViewById<View>(ViewIds.cancel_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(host.getString(StringResources.emptyPasswordError), host.findViewById<TextInputLayout>(ViewIds.input_layout).error.toString())
        assertTrue(server.requests().drop(before).none { it.contains("/token") })
    }
}
