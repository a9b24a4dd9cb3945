/*
 * Immutable personal details, all nullable, with date of birth as a LocalDate.
 */
package app.auth7

import java.time.LocalDate

data class UserPersonalDetails(
    val firstName: String?,
    val lastName: String?,
    val dateOfBirth: LocalDate?,
)
