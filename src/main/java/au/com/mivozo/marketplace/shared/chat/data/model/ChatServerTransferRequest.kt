/*
 * Serializable transfer request whose launch mode is "CHAT_ONLY" unless the caller gives another.
 */
package au.com.mivozo.marketplace.shared.chat.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChatServerTransferRequest(
    val chatLaunchMode: String = "CHAT_ONLY",
)
