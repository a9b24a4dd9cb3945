/*
 * Adds an account through the add-account screen against an in-process server, once along the full
 * route and once opened directly. The full route signs in, opens connected accounts, taps its
 * footer action and follows each started intent into the next screen. Both tests type a number
 * into the form and press its button through submit(). They then check the outcome both on screen
 * and in the server's portfolio.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.presentation.spending.view.ConnectedAccountsActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.awaitValue
import testing.ServerRule
import testing.startedAndSignedIn

/**
 * A bank account the bank holds is added to the portfolio (from connected accounts, through the product
 * type screen); one it does not know is refused.
 */
@RunWith(RobolectricTestRunner::class)
class AddAccountActivityTest {
    /**
     * The server and its rule are shared by every test in the class, so its data persists from one
     * test to the next.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // This is the only account number the server knows, so the tests below cover both a
            // known and an unknown number.
            server.homeProductsRewards.addBankProduct("062000123456", "Bank")
            server.authOnboarding.addUser("sam", "Blue-River-4", "Sam", "Lee", "sam@example.com", "1985-04-12")
            // Marks the user as a bank customer; the signed-in route in the first test starts from
            // this user.
            server.authOnboarding.setBankLinked("sam", true)
        }
    }

    /**
     * Each test assigns this before calling submit(); reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: AddAccountActivity

    /**
     * Fills the screen's single form field and presses its button, which is how the number reaches
     * the server.
     */
    private fun submit(accountNumber: String) {
        activity.findViewById<EditText>(ViewIds.formFieldTextInput).setText(accountNumber)
        activity.findViewById<View>(ViewIds.formFieldButton).performClick()
    }

    /** A signed-in bank customer adds an account from connected accounts, through the product type screen. */
    @Test
    fun anAccountTheBankHoldsIsAddedAndTheScreenCloses() {
        startedAndSignedIn("sam", "Blue-River-4")
        // Connected accounts is built from its own createIntent, as the app would start it.
        val accounts = Robolectric.buildActivity(ConnectedAccountsActivity::class.java,
            ConnectedAccountsActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()
        accounts.findViewById<View>(ViewIds.listScreenFooterSection).findViewById<View>(R.id.linear_button_action_button)
            .performClick()
        // nextStartedActivity returns the intent that the tapped button started, so each screen is
        // built from exactly what the previous one sent.
        val productType = Robolectric.buildActivity(SelectProductTypeActivity::class.java,
            SplashActivityTest.nextStartedActivity(accounts)).setup().get()
        productType.findViewById<View>(ViewIds.rowHeader).performClick()
        val opened = SplashActivityTest.nextStartedActivity(productType)
        // This fails early, before the form is used, if the product type row opened some other
        // screen.
        assertEquals(AddAccountActivity::class.java.name, opened.component!!.className)
        activity = Robolectric.buildActivity(AddAccountActivity::class.java, opened).setup().get()

        submit("062000123456")

        // takeIf turns false into null, so the awaited value becomes non-null only once the screen
        // is finishing.
        awaitValue { activity.isFinishing.takeIf { it } }
        // 102 is the result code the screen is expected to set on success; the test does not
        // interpret it.
        assertEquals(102, shadowOf(activity).resultCode)
        assertEquals(listOf("062000123456"), server.homeProductsRewards.portfolio())
    }

    /**
     * Opens the screen directly and without signing in, so only the refusal path is exercised.
     */
    @Test
    fun anAccountTheBankDoesNotKnowIsRefusedWithAProductError() {
        activity = Robolectric.buildActivity(AddAccountActivity::class.java,
            AddAccountActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()
        submit("000000000000")

        // The snackbar's text view exists only once a snackbar is shown, so awaiting it waits for
        // the error.
        val message = awaitValue { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) }
        // Only the first line is compared, because the snackbar may add further lines below the
        // message.
        assertEquals(activity.getString(StringResources.productError), message.text.lines().first())
        assertFalse(activity.isFinishing)
        // The unknown number must not reach the portfolio; this holds whatever order the two tests
        // run in.
        assertFalse(server.homeProductsRewards.portfolio().contains("000000000000"))
    }
}
