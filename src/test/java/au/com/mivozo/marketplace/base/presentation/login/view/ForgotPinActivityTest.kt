/*
 * Checks that the forgot-PIN screen signs in with the password and passes that password on to PIN
 * registration. It needs a username already held in UserLocalStore. The test plants one by
 * reaching into the app's Hilt-generated component, then enters the password, waits for the next
 * screen, and checks what was started and that the server now knows one device for the customer.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.account.repository.UserLocalStore
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.registration.view.RegisterPinActivity
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import org.junit.Assert.assertEquals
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

/**
 * A customer who forgot their PIN proves who they are with their password (the screen is
 * opened as ActivatePinActivity opens it) and goes on to set a new PIN with that password.
 */
@RunWith(RobolectricTestRunner::class)
class ForgotPinActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addCustomer() {
            server.authOnboarding.addUser("sam", "Green-Ladder-7", "Sam", "Rowe", "sam@example.com", "1985-07-19")
        }
    }

    /**
     * This is the application context. signedInBefore casts it to the Hilt component manager.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The app's own UserLocalStore, as an earlier sign-in left it. */
    private fun signedInBefore(username: String) {
        // The application doubles as the Hilt component manager, and its generated component keeps
        // the providers in fields.
        val component = (context as GeneratedComponentManager<*>).generatedComponent()
        // The provider field is read by reflection, so renaming it in generated code breaks this
        // lookup at runtime.
        val field = component.javaClass.getDeclaredField("userLocalStoreProvider").apply { isAccessible = true }
        ((field.get(component) as Provider<*>).get() as UserLocalStore).setUsername(username)
    }

    @Test
    fun thePasswordSignsInAndOpensPinSetupWithIt() {
        // The username has to be stored before the screen is built, so the screen signs in with
        // it.
        signedInBefore("sam")
        val screen = Robolectric.buildActivity(ForgotPinActivity::class.java, ForgotPinActivity.createIntent(context)).setup().get()

        screen.findViewById<EditText>(ViewIds.input_field).setText("Green-Ladder-7")
        // On this screen, cancel_button is the control that submits the password.
        screen.findViewById<View>(ViewIds.cancel_button).performClick()

        // awaitValue polls for up to 20 seconds and returns the first non-null started intent.
        val next = awaitValue("the PIN setup screen", seconds = 20) { shadowOf(screen).nextStartedActivity }
        assertEquals(RegisterPinActivity::class.java.name, next.component?.className)
        // The typed password travels to RegisterPinActivity as an intent extra.
        assertEquals("Green-Ladder-7", next.getStringExtra("intent_extra_password"))
        // After this single sign-in, the server lists exactly one device for the customer.
        assertEquals(1, server.authOnboarding.devicesOf("sam").size)
    }
}
