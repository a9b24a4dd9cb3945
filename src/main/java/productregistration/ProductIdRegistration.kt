/*
 * Serializable record tying a product id to a date of birth, under a reassignable id.
 */
package productregistration

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable
import java.time.LocalDate

@StabilityInferred(parameters = 0)
data class ProductIdRegistration(var id: String, val productId: String, val dateOfBirth: LocalDate) : Serializable
