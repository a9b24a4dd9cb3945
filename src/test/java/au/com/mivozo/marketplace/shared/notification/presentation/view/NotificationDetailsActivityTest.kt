package au.com.mivozo.marketplace.shared.notification.presentation.view

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The notifications' error path: a notification deep link with no notification stored to open shows the
 * error state instead of empty details.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationDetailsActivityTest {

    @Test
    fun aDeepLinkWithNoStoredNotificationShowsTheError() {
        val intent = NotificationDetailsActivity.createDeepLinkIntent(ApplicationProvider.getApplicationContext(), true)
        val details = Robolectric.buildActivity(NotificationDetailsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, details.findViewById<View>(ViewIds.errorLayout).visibility)
        assertEquals(View.GONE, details.findViewById<View>(ViewIds.contentContainer).visibility)
    }
}
