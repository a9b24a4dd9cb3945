package au.com.mivozo.marketplace.base.presentation.settings.view

import android.content.Context
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertFalse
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
 * Job 9's fingerprint settings: the screen's prompt controller comes from the root component
 * through HomeTabsView; setting up shows the fingerprint prompt, "Not now" leaves.
 */
@RunWith(RobolectricTestRunner::class)
class FingerprintSettingsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun settingUpShowsTheFingerprintPromptAndNotNowLeaves() {
        val screen = Robolectric.buildActivity(
            FingerprintSettingsActivity::class.java, FingerprintSettingsActivity.createIntent(context),
        ).setup().get()

        screen.findViewById<Button>(ViewIds.buttonPairPrimaryButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing)
        assertFalse(screen.isFinishing)

        screen.findViewById<Button>(ViewIds.fingerprintSettingsBackButton).performClick()
        assertTrue(screen.isFinishing)
    }
}
