/*
 * A Customer subclass that adds a passcode; it never passes verified, so the superclass default of
 * true always applies, and it is not a data class.
 */
package app.auth7

import brand.Brand
import java.time.LocalDate

class PasscodeCustomer(
        val passcode: String,
        id: String,
        firstName: String,
        lastName: String,
        dateOfBirth: LocalDate,
        mobile: String,
        productBrand: Brand
) : Customer(id, firstName, lastName, dateOfBirth, mobile, productBrand)
