/*
 * Holds a single type string that kotlinx.serialization encodes as an object with one field.
 */
package au.com.mivozo.marketplace.base.data.telematics.model

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationRequest(
    val type: String
)
