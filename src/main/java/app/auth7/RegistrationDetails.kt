/*
 * Registration form values as a data class; copy() reuses the same mutable Calendar instance for
 * dateOfBirth.
 */
package app.auth7

import java.util.Calendar

data class RegistrationDetails(
    val firstName: String,
    val surname: String,
    val dateOfBirth: Calendar,
    val postcode: String,
    val email: String,
    val mobile: String,
    val password: String
)
