/*
 * A Serializable request that bundles a passcode with id, productId and date of birth.
 */
package app.auth7

import java.io.Serializable
import java.time.LocalDate

class PasscodeRequest(val passcode: String, val id: String, val productId: String,
                      val dateOfBirth: LocalDate) : Serializable
