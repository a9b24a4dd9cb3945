/*
 * Decodes an object with one required authorisationCode string; decoding fails if that key is
 * missing.
 */
package au.com.mivozo.marketplace.base.data.telematics.model

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationResponse(
    val authorisationCode: String
)
