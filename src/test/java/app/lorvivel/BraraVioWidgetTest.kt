/*
 * Each test stores a quick-balance account the way the app does and places a small widget through
 * Robolectric's AppWidgetManager shadow. It then polls until the widget's title shows the expected
 * text, because the refresh finishes asynchronously. The first test adds the account on the server
 * and checks the title, both formatted balances, the hidden error and the request path. The second
 * chooses an account the server does not know and expects the error title and the amount
 * placeholder.
 */
package app.lorvivel

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.TextView
import app.res.ViewIds
import au.com.mivozo.marketplace.base.application.ConfigurationImpl
import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore
import au.com.mivozo.marketplace.common.application.SessionExpirySubject
import au.com.mivozo.marketplace.common.data.identity.AesCbcEncryptionConverter
import au.com.mivozo.marketplace.common.data.identity.AesCbcEncryptionService
import au.com.mivozo.marketplace.common.data.identity.AesGcmEncryptionConverter
import au.com.mivozo.marketplace.common.data.identity.AesGcmEncryptionService
import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouter
import au.com.mivozo.marketplace.common.data.identity.SecureKeyDataStore
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.R
import server.MarketplaceServer
import testing.ServerRule
import testing.waitUntil

/**
 * A balance widget placed on the home screen asks WorkManager for a refresh; the app's worker,
 * built by the root component, fetches the chosen account's quick balance from the server and writes
 * it into the widget.
 */
@RunWith(RobolectricTestRunner::class)
class BraraVioWidgetTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Drops WorkManager state left by an earlier test, so this test's widget refresh is scheduled
     * afresh.
     */
    @Before
    fun forgetEarlierWorkManager() = testing.forgetEarlierWorkManager()

    /**
     * Robolectric's shadow creates widgets for a provider and returns the view each widget
     * currently shows.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))

    /** Chooses the quick-balance account as the app stores it: encrypted, in its preferences. */
    private fun chooseAccount(number: String) {
        // Both converters share one key store and one session-expiry subject, and the router gets
        // them along with the configuration.
        val keys = SecureKeyDataStore()
        val expiry = SessionExpirySubject()
        BraraVioDataStore(
            EncryptionConverterRouter(
                AesCbcEncryptionConverter(keys, expiry, AesCbcEncryptionService()),
                AesGcmEncryptionConverter(keys, expiry, AesGcmEncryptionService()),
                ConfigurationImpl()
            )
        ).storeBraraVioAccountId(number)
    }

    private fun placeSmallWidgetAndWaitFor(title: String): View {
        val id = widgets.createWidget(SmallWidgetProvider::class.java, R.layout.small_quick_balance_widget)
        // The view is fetched again on every check, since the view a widget shows can change once
        // its refresh lands.
        waitUntil("the widget's title $title") { text(widgets.getViewFor(id), ViewIds.accountbalance_title) == title }
        return widgets.getViewFor(id)
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun placedWidgetShowsTheChosenAccountsBalance() {
        // The last amount (1250.75) ends up as the widget's detail title and the one before it
        // (1200.50) as its secondary title, each shown as dollars with a thousands separator.
        server.bankingAccountsCards.addAccount("062000123", "DemandDepositAccount", "Everyday Account", "1200.50", "1250.75")
        chooseAccount("062000123")

        val widget = placeSmallWidgetAndWaitFor("Everyday Account")

        assertEquals("Everyday Account", text(widget, ViewIds.accountbalance_title))
        assertEquals("$1,250.75", text(widget, ViewIds.detailTitle))
        assertEquals("$1,200.50", text(widget, ViewIds.virtual_secondary_primaryRootTitleItem))
        // A fresh balance carries no "last known balance" error.
        assertEquals(View.GONE, widget.findViewById<View>(R.id.errorMsg).visibility)
        // The account number appears in the request path, so the stored id reaches the server as
        // chosen.
        assertTrue(server.requests().contains("GET /marketplace/api/bank/quick-balance/v1/quick-balance/062000123"))
    }

    @Test
    fun anAccountTheServerDoesNotKnowShowsTheErrorAndPlaceholders() {
        // This number is never added to the server, so the balance lookup has nothing to return.
        chooseAccount("999")

        val widget = placeSmallWidgetAndWaitFor(context.getString(R.string.balanceErrorTitle))

        assertEquals(context.getString(R.string.balanceErrorTitle), text(widget, ViewIds.accountbalance_title))
        assertEquals(context.getString(R.string.amountPlaceholder), text(widget, ViewIds.detailTitle))
    }
}
