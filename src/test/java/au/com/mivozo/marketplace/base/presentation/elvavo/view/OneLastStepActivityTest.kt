/*
 * Checks that skipping on the "one last step" screen shows a bottom sheet, and that the sheet's
 * linking button opens the policy-entry screen. The main looper is idled after each click, so the
 * sheet and the started intent exist before they are checked.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.MarketplaceServer
import testing.ServerRule

/**
 * The "one last step" screen that set-up PIN opens (as RegisterPinActivity builds its intent):
 * skipping offers the link-a-policy sheet, and linking from it opens "tell us your policy".
 */
@RunWith(RobolectricTestRunner::class)
class OneLastStepActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun skippingOffersTheSheetAndLinkingOpensTellUsYourPolicy() {
        val screen = Robolectric.buildActivity(OneLastStepActivity::class.java, OneLastStepActivity.newIntent(context))
            .setup().get()

        // The second panel button is the skip; the sheet it opens is the latest dialog shown.
        screen.findViewById<View>(ViewIds.panelSecondButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)

        // The sheet's negative button does the linking here.
        sheet.findViewById<View>(ViewIds.negativeButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The started intent is read from the screen, not the sheet.
        assertEquals(TellUsYourPolicyActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
