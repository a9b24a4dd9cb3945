/*
 * Every parameter has a default, so Kotlin also generates a no-argument constructor on the JVM;
 * dateOfBirth defaults to the date at construction, and customerId defaults to null.
 */
package app.auth7

import brand.Brand
import java.io.Serializable
import java.time.LocalDate

data class ResetPasswordUserData(
        var emailAddress: String = "",
        var brand: Brand = Brand.MIVOZO,
        var firstName: String = "",
        var lastName: String = "",
        var dateOfBirth: LocalDate = LocalDate.now(),
        var customerId: String? = null
) : Serializable
