package au.com.mivozo.marketplace.base.presentation.claim.view

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URI

/** Job 32: the Sunpay page hands the payment's receipt back to the screen that opened it. */
@RunWith(RobolectricTestRunner::class)
class SunpayActivityTest {

    private val intent = SunpayActivity.createIntent(ApplicationProvider.getApplicationContext(), "Pay excess",
        URI("https://online.carhome.example/sunpay/pay"))
    private val sunpay = Robolectric.buildActivity(SunpayActivity::class.java, intent).setup().get()

    @Test
    fun theSuccessPageReturnsTheReceipt() {
        val webView = sunpay.findViewById<WebView>(ViewIds.XD)
        assertEquals("https://online.carhome.example/sunpay/pay", shadowOf(webView).lastLoadedUrl)

        val claimed = shadowOf(webView).webViewClient
            .shouldOverrideUrlLoading(webView, "https://online.carhome.example/payment/success?resid=RC-7781")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(claimed)
        assertTrue(sunpay.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(sunpay).resultCode)
        assertEquals("RC-7781", shadowOf(sunpay).resultIntent.getStringExtra("sunpay_payment_response_key"))
    }

    @Test
    fun backCancelsThePayment() {
        sunpay.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(sunpay.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sunpay).resultCode)
    }
}
