/*
 * Serializable response holding a nullable policy number, so a JSON null decodes without error.
 */
package au.com.mivozo.marketplace.base.data.telematics.model

import kotlinx.serialization.Serializable

@Serializable
data class PolicyAssociationResponse(val policyNumber: String?)
