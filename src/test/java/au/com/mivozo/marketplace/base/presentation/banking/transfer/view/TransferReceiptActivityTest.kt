/*
 * Builds `TransferReceipt` values directly and opens TransferReceiptActivity on them. It triggers
 * the share action by calling `onOptionsItemSelected` with a `RoboMenuItem`, then reads the
 * chooser intent that the activity started from its shadow. The wrapped `ACTION_SEND` intent
 * carries the receipt text and, with the share-PDF flag on, a content Uri read back through the
 * content resolver. Each test sets the flag on the AppConfig itself rather than relying on what
 * another test left behind.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import account.model.PayeeType
import app.account.summary.AccountNumber2
import app.account.summary.AccountType
import app.payid.kind.PayIdKind
import app.payments.model.Account
import app.payments.model.PayeeAccountDetails
import app.payments.model.TransferReceipt
import app.res.ViewIds
import au.com.mivozo.marketplace.application.MarketplaceApplication
import au.com.mivozo.marketplace.common.application.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.math.BigDecimal
import java.time.LocalDateTime
import payid.PayIdAliasAccount
import testing.rootProvided

/**
 * A pay-anyone receipt is shared from its screen as a PDF, with its details, and shared again. (The shared PDFs' cleanup
 * has its own test.) A receipt of a payment to a PayID without a description is shared too.
 */
@RunWith(RobolectricTestRunner::class)
class TransferReceiptActivityTest {

    @Test
    fun aPayAnyoneReceiptIsSharedAsAPdfWithItsDetails() {
        // The typed lookup expects the test application to be a MarketplaceApplication.
        val app = ApplicationProvider.getApplicationContext<MarketplaceApplication>()
        // With this flag on, both shares in this test are expected to carry a PDF stream.
        rootProvided<AppConfig>("appConfigProvider").shareTransferPaymentReceivePdfFlag = true
        // The device's app chooser, which the Robolectric host lacks.
        val chooserActivity = ComponentName("android", "com.android.internal.app.ChooserActivity")
        // Implicit intents resolve only to activities whose filter declares `CATEGORY_DEFAULT`, so
        // the category is added along with the action.
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(chooserActivity)
            addIntentFilterForActivity(chooserActivity, IntentFilter(Intent.ACTION_CHOOSER).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
            })
        }
        val from = Account("634-634", AccountNumber2("100200300", "100200300"), "Everyday",
            AccountType.DEMAND_DEPOSIT, BigDecimal("1500.00"), false, null, null)
        // The positional arguments are the receipt number that the shared text must contain, the
        // amount, the source account, the payee, a timestamp, a null, the description and the
        // payee type.
        val receipt = TransferReceipt("R00000007", BigDecimal("42.00"), from,
            PayeeAccountDetails("062-000", AccountNumber2("12345678", "1234 5678"), "J Citizen"),
            LocalDateTime.of(2026, 12, 1, 9, 30), null, "Dinner", PayeeType.OTHERS, false)
        val activity = Robolectric.buildActivity(TransferReceiptActivity::class.java,
            TransferReceiptActivity.createIntent(app, receipt)).setup().get()

        // Calls the handler directly with the action item's id, so no menu has to be inflated or
        // shown.
        activity.onOptionsItemSelected(RoboMenuItem(ViewIds.actionMenuItem))

        // `nextStartedActivity` removes the intent it returns, so a later call sees only
        // activities started after this one.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Following `Intent.createChooser`, the real share intent travels inside the chooser under
        // `EXTRA_INTENT`.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("R00000007"))
        val pdf = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // A PDF file begins with the `%PDF-` header, so reading the stream's start as text is
        // enough to check its type.
        assertTrue(app.contentResolver.openInputStream(pdf)!!.reader().readText().startsWith("%PDF-"))

        // Shared again, the receipt hands the chooser a PDF again.
        activity.onOptionsItemSelected(RoboMenuItem(ViewIds.actionMenuItem))
        // The first chooser was already taken off the queue, so this is the second share's own
        // intent.
        val again = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val againPdf = again.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertTrue(app.contentResolver.openInputStream(againPdf)!!.reader().readText().startsWith("%PDF-"))
    }

    @Test
    fun aPayIdReceiptWithoutADescriptionIsShared() {
        val app = ApplicationProvider.getApplicationContext<MarketplaceApplication>()
        // With the flag off, only the shared text is checked.
        rootProvided<AppConfig>("appConfigProvider").shareTransferPaymentReceivePdfFlag = false
        val from = Account("634-634", AccountNumber2("100200300", "100200300"), "Everyday",
            AccountType.DEMAND_DEPOSIT, BigDecimal("1500.00"), false, null, null)
        // The alias string passed here is the value that the shared text is later expected to
        // contain.
        val payId = PayIdAliasAccount("062-000", AccountNumber2("12345678", "1234 5678"), "J Citizen", true, false,
            "0412 345 678", "alias-1", PayIdKind.PHONE)
        // Here the description argument is null, which is the case under test. The final flag is
        // true, where the pay-anyone receipt passes false.
        val receipt = TransferReceipt("R00000008", BigDecimal("15.00"), from, payId,
            LocalDateTime.of(2026, 12, 1, 9, 30), null, null, PayeeType.OTHERS, true)
        val activity = Robolectric.buildActivity(TransferReceiptActivity::class.java,
            TransferReceiptActivity.createIntent(app, receipt)).setup().get()

        activity.onOptionsItemSelected(RoboMenuItem(ViewIds.actionMenuItem))

        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains("R00000008"))
        assertTrue(text.contains("0412 345 678"))
    }
}
