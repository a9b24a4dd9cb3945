/*
 * Serializable request holding one required, non-null policy number string.
 */
package au.com.mivozo.marketplace.base.data.telematics.model

import kotlinx.serialization.Serializable

@Serializable
data class CreatePolicyAssociationRequest(val policyNumber: String)
