/*
 * Wraps the list of peril content entries carried by task-details metadata.
 */
package au.com.mivozo.marketplace.insurance.myhomerewards.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TaskDetailsMetaResponse(
    val perilContent: List<PerilContentResponse>,
)
