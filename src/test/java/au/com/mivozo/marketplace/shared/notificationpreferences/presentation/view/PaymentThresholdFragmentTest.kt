/*
 * Seeds one bank account and the bank preferences, then walks the notification preferences to an
 * account's payment threshold. The path is: preferences list, second row, account list, the single
 * account, the threshold switch, an amount of 250, then save from the menu. It waits for the saved
 * message in a dialog and checks the server stored 250 for outgoing payment alerts on account
 * "1001". rows forces a tall layout so every row is attached before counting.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import app.theme2.StringKeys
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
import testing.shownDialogTexts
import testing.waitUntil
import java.math.BigDecimal

/**
 * From the notification preferences, an outgoing payment alert turned on for an account
 * with a threshold reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentThresholdFragmentTest {
    /**
     * A single server, seeded once before the class, serves every test here.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun setAccounts() {
            // "1001" is the account id the final threshold check reads back.
            server.sharedServices.addBankAccount("1001", "062000", "12345678", "Everyday account", true)
            server.sharedServices.setBankPreferences("Banking")
        }
    }

    /**
     * Measuring with 0 means no size limit. Laying out 4000 pixels tall attaches every row, so the
     * child count equals the rows shown.
     */
    private fun rows(list: RecyclerView): Int {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list.childCount
    }

    @Test
    fun aThresholdSetForAnAccountReachesTheServer() {
        val intent = NotificationPreferenceUpliftActivity.createIntent(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(NotificationPreferenceUpliftActivity::class.java, intent).setup().get()
        val preferences = activity.findViewById<RecyclerView>(ViewIds.scrollableItemList)
        // Waits for two rows. The payment alert entry clicked next is the one at index 1.
        waitUntil("showing the payment alerts") { rows(preferences) == 2 }
        preferences.getChildAt(1).findViewById<View>(ViewIds.options_row).performClick()

        // findViewById returns null until the accounts screen exists, and takeIf keeps it null
        // until its single row is laid out, so the poll continues until both hold.
        val accounts = awaitValue("the accounts") {
            activity.findViewById<RecyclerView>(ViewIds.recyclerView)?.takeIf { rows(it) == 1 }
        }
        accounts.getChildAt(0).findViewById<View>(ViewIds.circle_banner_card_layout).performClick()
        // Polls until the threshold screen's switch exists, then turns alerts on before an amount
        // is entered.
        val switch = awaitValue("the threshold screen") { activity.findViewById<SwitchCompat>(ViewIds.switchControl) }
        switch.performClick()
        val amount = activity.findViewById<EditText>(ViewIds.amountInput)
        amount.setText("250")
        // Sends the editor's done action, as the keyboard's done key would, before the menu save.
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(activity).clickMenuItem(ViewIds.SAVE)

        waitUntil("the save's closing message") { activity.getString(StringKeys.paymentThresholdSavedMessage) in shownDialogTexts() }
        // compareTo ignores scale. A stored "250.00" compares equal to "250" and gives 0, whereas
        // equals would fail on the different scale.
        assertEquals(0, BigDecimal("250").compareTo(server.sharedServices.paymentThreshold("outgoingPaymentNotification", "1001")))
    }
}
