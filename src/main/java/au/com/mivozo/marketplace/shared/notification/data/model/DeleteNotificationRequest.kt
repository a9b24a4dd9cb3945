/*
 * Holds one action string; as a data class, it compares by value.
 */
package au.com.mivozo.marketplace.shared.notification.data.model

data class DeleteNotificationRequest(val action: String)
