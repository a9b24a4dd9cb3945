package au.com.mivozo.marketplace.base.presentation.product.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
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

/** Job 27: a bank account the bank holds is added to the portfolio; one it does not know is refused. */
@RunWith(RobolectricTestRunner::class)
class AddAccountActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server.homeProductsRewards.addBankProduct("062000123456", "Bank")
        }
    }

    private val activity = Robolectric.buildActivity(AddAccountActivity::class.java,
        AddAccountActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()

    private fun submit(accountNumber: String) {
        activity.findViewById<EditText>(ViewIds.formFieldTextInput).setText(accountNumber)
        activity.findViewById<View>(ViewIds.formFieldButton).performClick()
    }

    /** Runs the main looper until the condition holds; the answer comes back on the HTTP client's thread. */
    @Test
    fun anAccountTheBankHoldsIsAddedAndTheScreenCloses() {
        submit("062000123456")

        awaitValue { activity.isFinishing.takeIf { it } }
        assertEquals(102, shadowOf(activity).resultCode)
        assertEquals(listOf("062000123456"), server.homeProductsRewards.portfolio())
    }

    @Test
    fun anAccountTheBankDoesNotKnowIsRefusedWithAProductError() {
        submit("000000000000")

        val message = awaitValue { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) }
        assertEquals(activity.getString(StringResources.productError), message.text.lines().first())
        assertFalse(activity.isFinishing)
        assertFalse(server.homeProductsRewards.portfolio().contains("000000000000"))
    }
}
