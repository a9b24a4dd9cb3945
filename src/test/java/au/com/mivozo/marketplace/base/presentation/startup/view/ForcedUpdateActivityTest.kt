package au.com.mivozo.marketplace.base.presentation.startup.view

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.links.AppUrl
import au.com.mivozo.marketplace.base.presentation.startup.viewmodel.ForcedUpdateViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home screens open the forced-update gate through ForcedUpdateActivity.createIntent when
 * the app may no longer go on; its update button (ForcedUpdateScreen's onUpdateClick) opens the
 * app's store link and closes the gate.
 *
 * The activity is created, started and resumed but not made visible: attaching its Compose content
 * needs androidx.collection 1.4 ahead of 1.1 on the class path (SparseArrayCompat), which the pom
 * does not give yet.
 */
@RunWith(RobolectricTestRunner::class)
class ForcedUpdateActivityTest {

    @Test
    fun theUpdateButtonOpensTheAppLinkAndClosesTheGate() {
        val intent = ForcedUpdateActivity.createIntent(ApplicationProvider.getApplicationContext())
        val gate = Robolectric.buildActivity(ForcedUpdateActivity::class.java, intent).create().start().resume().get()

        // The screen's view model, the one its update button calls.
        ViewModelProvider(gate)[ForcedUpdateViewModel::class.java].onUpdateButtonClicked()
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(gate).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse(AppUrl.APP_DEEPLINK.url), opened.data)
        assertTrue(gate.isFinishing)
    }
}
