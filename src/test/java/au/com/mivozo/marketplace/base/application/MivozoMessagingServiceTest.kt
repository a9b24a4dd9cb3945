package au.com.mivozo.marketplace.base.application

import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The push messaging service that the manifest declares turns a received message into a
 * notification, on a channel the application created, that opens the splash with the message's deep link.
 */
@RunWith(RobolectricTestRunner::class)
class MivozoMessagingServiceTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notifications = shadowOf(manager)

    /** The service that receives the app's push messages, found the way Firebase finds it. */
    @Suppress("UNCHECKED_CAST")
    private fun messagingService(): FirebaseMessagingService {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        val name = app.packageManager.queryIntentServices(intent, 0).single().serviceInfo.name
        return Robolectric.buildService(Class.forName(name) as Class<Service>).create().get() as FirebaseMessagingService
    }

    /** A message with a notification payload, as FCM hands it over. */
    private fun message(title: String, body: String, data: Map<String, String>) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.n.title", title)
        putString("gcm.n.body", body)
        data.forEach { (key, value) -> putString(key, value) }
    })

    @Test
    fun aNotificationDetailMessageShowsANotificationThatOpensTheSplash() {
        val link = "aami://notificationdetail?notificationId=42"

        messagingService().onMessageReceived(message("Your policy renews soon", "Tap to see the details.",
            mapOf("deeplinkScreenName" to link)))

        val posted = notifications.allNotifications.single()
        assertEquals("Your policy renews soon", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Tap to see the details.", posted.extras.getString(NotificationCompat.EXTRA_TEXT))
        // Android drops a notification posted on a channel that the app never created.
        assertNotNull("channel ${posted.channelId}", manager.getNotificationChannel(posted.channelId))
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opens.component?.className)
        assertEquals("DEEP_LINK_NOTIFICATION_DETAILS", opens.getStringExtra("deeplinkRouter"))
        assertEquals(link, opens.getStringExtra("deeplinkScreenName"))
    }

    @Test
    fun aMessageWithNoKnownAlertOrNotificationLinkShowsNothing() {
        messagingService().onMessageReceived(message("Hello", "Nothing to open.",
            mapOf("alertType" to "UNKNOWN", "deeplinkScreenName" to "aami://somewhere")))

        assertTrue(notifications.allNotifications.isEmpty())
    }
}
