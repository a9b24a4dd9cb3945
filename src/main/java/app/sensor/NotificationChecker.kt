/*
 * Is active exactly when NotificationManagerCompat reports that the app's notifications are
 * enabled.
 */
package app.sensor

import androidx.core.app.NotificationManagerCompat

class NotificationChecker(
    private val notificationManager: NotificationManagerCompat
) : Activatable {
    override fun isActive(): Boolean {
        return notificationManager.areNotificationsEnabled()
    }
}
