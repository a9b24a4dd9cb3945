/*
 * Walks a new customer through three registration screens: personal details, contact details and
 * password. Each screen is built from the intent the previous one started. type sets text directly
 * on an EditText. submit clicks a button, drains the looper and returns the next started intent,
 * or null if nothing started. passwordScreenFor fills in the first two screens and asserts each
 * hop, so each test that uses it starts from the same password form. The server is shared by the
 * class, so each test uses its own email to keep customers apart.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import java.time.LocalDate
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.shownDialogTexts
import testing.waitUntil

/** A new insurance customer registers through personal details, contact details and password. */
@RunWith(RobolectricTestRunner::class)
class RegistrationPersonalDetailsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * setText fills the field without keyboard input, though the field's text watchers still run.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Returns null when the click started nothing, which the future birth date test relies on.
     */
    private fun Activity.submit(id: Int): Intent? {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity consumes the intent, so each started screen is returned only once.
        return shadowOf(this).nextStartedActivity
    }

    /** Personal and contact details filled in, the password screen opens with them. */
    private fun passwordScreenFor(email: String): RegistrationPasswordActivity {
        val personal = Robolectric.buildActivity(RegistrationPersonalDetailsActivity::class.java,
            RegistrationPersonalDetailsActivity.createIntentFromExtras(context, null)).setup().get()
        personal.type(ViewIds.emailInput, "Noor")
        personal.type(ViewIds.addressInput, "Haddad")
        // The birth date is typed as day-month-year separated by dashes.
        personal.type(ViewIds.nameInput, "14-07-1991")
        personal.type(ViewIds.phoneInput, "2000")
        // The !! fails the test at this point if validation kept the customer on this screen.
        val toContact = personal.submit(ViewIds.primaryButton)!!
        assertEquals(RegistrationContactDetailsActivity::class.java.name, toContact.component?.className)

        val contact = Robolectric.buildActivity(RegistrationContactDetailsActivity::class.java, toContact).setup().get()
        contact.type(ViewIds.firstInputField, email)
        // The mobile number is typed in local form. The assertion further down expects the server
        // to store it as +61 412345678.
        contact.type(ViewIds.secondInputField, "0412345678")
        val toPassword = contact.submit(ViewIds.submitButton)!!
        assertEquals(RegistrationPasswordActivity::class.java.name, toPassword.component?.className)

        return Robolectric.buildActivity(RegistrationPasswordActivity::class.java, toPassword).setup().get()
    }

    @Test
    fun theServerHoldsTheNewCustomer() {
        val screen = passwordScreenFor("noor@example.com")
        screen.type(ViewIds.formInput1, "Quiet-Meadow-58")
        screen.type(ViewIds.formInput2, "Quiet-Meadow-58")
        screen.submit(ViewIds.formButton)

        // Registration counts as done once the next step dialog appears. Up to 30 seconds are
        // allowed for the server calls.
        waitUntil("the registration", seconds = 30) { screen.getString(StringResources.nextStepDialogMessage) in shownDialogTexts() }
        assertTrue(server.authOnboarding.hasPassword("noor@example.com", "Quiet-Meadow-58"))
        // The stored number carries the country code and a space, not the digits as typed.
        assertEquals("+61 412345678", server.authOnboarding.mobileNumberOf("noor@example.com"))
    }

    @Test
    fun passwordsThatDoNotMatchRegisterNoOne() {
        val screen = passwordScreenFor("sam@example.com")
        screen.type(ViewIds.formInput1, "Quiet-Meadow-58")
        screen.type(ViewIds.formInput2, "Quiet-Meadow-59")
        screen.submit(ViewIds.formButton)
        // Advances the main looper by two seconds, so any delayed work has run before the server
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // No account may exist for this email after passwords that don't match.
        assertFalse(server.authOnboarding.hasUser("sam@example.com"))
    }

    @Test
    fun aBirthDateInTheFutureKeepsTheCustomerOnPersonalDetails() {
        val personal = Robolectric.buildActivity(RegistrationPersonalDetailsActivity::class.java,
            RegistrationPersonalDetailsActivity.createIntentFromExtras(context, null)).setup().get()
        personal.type(ViewIds.emailInput, "Noor")
        personal.type(ViewIds.addressInput, "Haddad")
        // Next year is always in the future whatever today's date is, so the date check must
        // reject it.
        personal.type(ViewIds.nameInput, "14-07-${LocalDate.now().year + 1}")
        personal.type(ViewIds.phoneInput, "2000")

        // Null means no next screen was started, so the customer stays on personal details.
        assertNull(personal.submit(ViewIds.primaryButton))
        // The error is read from the TextInputLayout with id nameLayout, the layout the date was
        // typed under.
        assertEquals(personal.getString(StringResources.personalFormatError),
            personal.findViewById<TextInputLayout>(ViewIds.nameLayout).error?.toString())
    }

    @Test
    fun upOnPersonalDetailsLeavesWithoutACrash() {
        val personal = Robolectric.buildActivity(RegistrationPersonalDetailsActivity::class.java,
            RegistrationPersonalDetailsActivity.createIntentFromExtras(context, null)).setup().get()

        // clickMenuItem returns true when the up item was handled. Reaching the assert at all
        // shows the click did not crash.
        assertTrue(shadowOf(personal).clickMenuItem(android.R.id.home))
    }
}
