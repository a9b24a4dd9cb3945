/*
 * Builds the more info screen from its own createIntent and checks two controls. The FAQ row
 * starts a view intent for the motor connect FAQ address, and the close button finishes the
 * activity.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.links.AppUrl
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule

/**
 * MoreInfoActivity, opened as the profile screen opens it, hosts MoreInfoFragment in its
 * graph (root component's MoreInfoViewModel); the FAQ row opens the motor connect FAQ page.
 */
@RunWith(RobolectricTestRunner::class)
class MoreInfoActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private fun open() = Robolectric.buildActivity(MoreInfoActivity::class.java,
        MoreInfoActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()

    @Test
    fun theFaqRowOpensTheFaqPage() {
        val activity = open()
        // findViewById returns the first match in the hierarchy; isShown requires the row and all
        // its ancestors to be visible.
        val faqRow = activity.findViewById<View>(ViewIds.sectionRowLayout)
        assertTrue(faqRow.isShown)

        faqRow.performClick()
        // Lets the work the click posted run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // Both sides go through toUri, so the check compares the string forms of one address.
        assertEquals(AppUrl.MOTOR_CONNECT_FAQ_URL.toUri().toString(), opened.dataString)
    }

    @Test
    fun theCloseButtonFinishesTheScreen() {
        val activity = open()
        activity.findViewById<View>(ViewIds.sectionCloseButton).performClick()
        // Idles first so that a finish posted by the click has taken effect.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
