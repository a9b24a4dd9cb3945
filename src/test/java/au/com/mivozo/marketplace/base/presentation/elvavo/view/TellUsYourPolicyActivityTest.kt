/*
 * Covers policy linking for a signed-in customer against a local server holding one user and one
 * linkable policy. `submitPolicy` fills the number and date of birth and submits. A match opens
 * the passcode screen, where the server's last passcode links the policy. A wrong birth date hides
 * the form. The about-yourself screen is tested apart: empty and future birth dates are refused
 * with field errors before a good set of details opens the passcode screen.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
import testing.shownDialogTexts
import testing.waitUntil

/**
 * A signed-in customer links a policy by its number and their date of birth; the passcode
 * texted to the policy's mobile confirms it, and an unknown policy shows the not-found choices. Tell us about
 * yourself finds the policy by its holder's details, once they are filled in and the birth date is past.
 */
@RunWith(RobolectricTestRunner::class)
class TellUsYourPolicyActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addCustomer() {
            server.authOnboarding.addUser("ana", "Green-Ladder-7", "Ana", "Ruiz", "ana@example.com", "1990-05-03")
            // The policy is linkable only with this birth date, and its passcode goes to this
            // mobile.
            server.homeProductsRewards.addLinkablePolicy("MOT123456", "1990-05-03", "0412345678")
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Runs before every test, so each screen opens with ana signed in; reflection reaches the Hilt
     * component's private identity provider.
     */
    @Before
    fun signIn() {
        val component = (context as GeneratedComponentManager<*>).generatedComponent()
        val identity = (component.javaClass.getDeclaredField("identityRepositoryProvider")
            .apply { isAccessible = true }.get(component) as Provider<*>).get() as IdentityRepository
        var done = false
        identity.login("ana", "Green-Ladder-7").subscribe { done = true }
        waitUntil("signing in", seconds = 10) { done }
    }

    private fun submitPolicy(policyNumber: String, dateOfBirth: String): TellUsYourPolicyActivity {
        val screen = Robolectric.buildActivity(TellUsYourPolicyActivity::class.java, TellUsYourPolicyActivity.createIntent(context))
            .setup().get()
        screen.findViewById<EditText>(ViewIds.linearFirstInput).setText(policyNumber)
        // The birth date is typed as dd-MM-yyyy, while the server holds it as yyyy-MM-dd.
        screen.findViewById<EditText>(ViewIds.linearSecondInput).setText(dateOfBirth)
        screen.findViewById<View>(ViewIds.linearButton).performClick()
        return screen
    }

    @Test
    fun thePasscodeTextedToThePolicyMobileLinksThePolicy() {
        val screen = submitPolicy("MOT123456", "03-05-1990")
        val otpIntent = awaitValue("the passcode screen", seconds = 10) { shadowOf(screen).nextStartedActivity }
        assertEquals(InsuranceOneTimePassVerificationActivity::class.java.name, otpIntent.component?.className)

        val otp = Robolectric.buildActivity(InsuranceOneTimePassVerificationActivity::class.java, otpIntent).setup().get()
        // The mobile "0412345678" is shown masked: its first two and last three digits stay, and
        // the five between become "x".
        assertEquals("04xxxxx678", otp.findViewById<TextView>(R.id.otp_phone_number_text).text.toString())
        otp.findViewById<EditText>(R.id.otp_code_input).setText(server.homeProductsRewards.lastPasscode())
        otp.findViewById<View>(R.id.otp_submit_button).performClick()

        waitUntil("the policy to be linked", seconds = 10) { otp.getString(StringResources.insuranceOtpPolicyLinked) in shownDialogTexts() }
        // The link reached the server: MOT123456 is the only linked policy.
        assertEquals(listOf("MOT123456"), server.homeProductsRewards.linkedPolicies())
    }

    @Test
    fun aPolicyNotHeldUnderThatBirthDateIsNotFound() {
        // One day off the held birth date, so no policy matches.
        val screen = submitPolicy("MOT123456", "04-05-1990")
        waitUntil("the not-found choices", seconds = 10) {
            // The not-found choices replace the form, and that shows as the form's content going
            // GONE.
            screen.findViewById<View>(ViewIds.linearContent).visibility == View.GONE
        }
        assertTrue(server.homeProductsRewards.linkedPolicies().isEmpty())
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun tellUsAboutYourselfRefusesAnEmptyFormOrAFutureBirthDateAndSendsGoodDetails() {
        val screen = Robolectric.buildActivity(TellUsAboutYourselfActivity::class.java,
            TellUsAboutYourselfActivity.createIntent(context)).setup().get()
        // The fields in order first name, surname, birth date, address; index 2 is the birth date.
        val fields = listOf(ViewIds.firstNameInput, ViewIds.surnameInput, ViewIds.dateOfBirthInput, ViewIds.addressInput)
            .map { screen.findViewById<EditText>(it) }
        val birthDateError = { screen.findViewById<TextInputLayout>(ViewIds.dateOfBirthInputLayout).error.toString() }
        val submit = screen.findViewById<View>(ViewIds.submitButton)

        fields.forEach { it.setText("") }
        submit.performClick()
        // With every field empty, the birth-date field reports it is required.
        assertEquals(screen.getString(R.string.product_step_required_field), birthDateError())

        // All filled, but the 2099 birth date is in the future, so the field reports an invalid
        // value and nothing starts.
        listOf("Ana", "Ruiz", "01-01-2099", "0412 345 678").forEachIndexed { i, text -> fields[i].setText(text) }
        submit.performClick()
        assertEquals(screen.getString(R.string.product_step_invalid_value), birthDateError())
        assertEquals(null, shadowOf(screen).nextStartedActivity)

        // Only the birth date changes, to a past date, so the details pass and the passcode screen
        // opens.
        fields[2].setText("03-05-1990")
        submit.performClick()
        val otpIntent = awaitValue("the passcode screen", seconds = 10) { shadowOf(screen).nextStartedActivity }
        assertEquals(InsuranceOneTimePassVerificationActivity::class.java.name, otpIntent.component?.className)
    }
}
