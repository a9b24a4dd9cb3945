/*
 * Serializable polling interval, pairing an amount with the time unit it is measured in.
 */
package au.com.mivozo.marketplace.common.data.chat.model

import java.util.concurrent.TimeUnit
import kotlinx.serialization.Serializable

@Serializable
data class SecureLiveChatPollingConfiguration(
    val time: Long,
    val unit: TimeUnit,
)
