/*
 * Holds one chat history event decoded with kotlinx.serialization; type and userType are required,
 * while display name and text default to null when absent.
 */
package au.com.mivozo.marketplace.shared.chat.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class EventHistoryResponse(
    val type: String,
    val userType: String,
    val userDisplayName: String? = null,
    val text: String? = null,
)
