/*
 * Payload for kotlinx.serialization with one action field; as a plain class, it has no value
 * equality.
 */
package au.com.mivozo.marketplace.shared.notification.data.model

import kotlinx.serialization.Serializable

@Serializable
class NotificationRequest(val action: String)
