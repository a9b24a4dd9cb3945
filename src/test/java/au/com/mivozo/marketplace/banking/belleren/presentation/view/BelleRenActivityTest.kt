package au.com.mivozo.marketplace.banking.belleren.presentation.view

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import product.ProductType
import server.MarketplaceServer
import testing.ServerRule
import testing.viewsOf
import testing.waitUntil
import java.math.BigDecimal
import java.time.Duration

/**
 * Opened for a home loan, the interest summary turns to the paid tab, which lists the
 * loan and the interest the server says it was charged this financial year.
 */
@RunWith(RobolectricTestRunner::class)
class BelleRenActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aLoanOpensOnThePaidTabWithTheServersLoan() {
        server.interestSummary.addInterest(true, false, "Everyday saver", "Savings", "012-345", "10002000", BigDecimal("12.30"))
        server.interestSummary.addInterest(true, true, "Home loan", "Mortgage", "012-345", "30004000", BigDecimal("1234.56"))

        val activity = Robolectric.buildActivity(
            BelleRenActivity::class.java, BelleRenActivity.createIntent(context, ProductType.MORTGAGE_LOAN)
        ).setup().get()
        val pager = activity.findViewById<ViewPager2>(au.com.aami.marketplace.R.id.belle_ren_view_pager)
        fun texts() = activity.window.decorView.viewsOf(TextView::class.java).filter { it.isShown }.map { it.text.toString() }
        // The presenter hands the summary on 1 ms after it comes (a delay on the main thread): move the clock.
        waitUntil("the loan's row") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1)); texts().contains("Home loan") }

        assertEquals(1, pager.currentItem)
        assertTrue(texts().toString(), texts().contains("$1,234.56"))
    }
}
