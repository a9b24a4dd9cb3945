/*
 * Carries the message of a queued chat status, decoded with kotlinx.serialization.
 */
package au.com.mivozo.marketplace.shared.chat.data.model

import kotlinx.serialization.Serializable

@Serializable
internal class QueuedStatusResponse(
    val message: String,
)
