/*
 * Holds a chat response's events as strings; if the events key is missing, they decode to null.
 */
package au.com.mivozo.marketplace.shared.chat.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChatResponse(
    val events: List<String>? = null,
)
