/*
 * Reports whether a chat session is completed and whether it has unread messages.
 */
package au.com.mivozo.marketplace.shared.chat.data.model

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails if either is missing.
 */
@Serializable
internal data class SessionResponse(
    val completed: Boolean,
    val unreadMessages: Boolean
)
