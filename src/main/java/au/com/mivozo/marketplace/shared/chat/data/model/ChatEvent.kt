/*
 * Describes one chat event decoded with kotlinx.serialization; every field is nullable and
 * defaults to null when its key is absent.
 */
package au.com.mivozo.marketplace.shared.chat.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChatEvent(
    val userDisplayName: String? = null,
    val userType: String? = null,
    val type: String? = null,
    val text: String? = null,
    val serverId: String? = null,
    val userId: String? = null,
)
