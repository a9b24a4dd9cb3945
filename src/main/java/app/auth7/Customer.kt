/*
 * An open, Serializable customer record that subclasses extend; only id can be reassigned after
 * construction, and verified defaults to true.
 */
package app.auth7

import brand.Brand
import java.io.Serializable
import java.time.LocalDate

open class Customer(
    var id: String,
    val firstName: String,
    val lastName: String,
    val dateOfBirth: LocalDate,
    val mobile: String,
    val productBrand: Brand,
    val verified: Boolean = true
) : Serializable
