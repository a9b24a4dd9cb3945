/*
 * Asks the account service to verify an assurance product from its ID and the user's date of
 * birth, returning the resulting product Single as given.
 */
package app.auth8

import app.account.repository.UserAccountService
import app.auth7.AssuranceProduct
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate

class ProductAssuranceVerifier(
    private val registrationRepository: UserAccountService
) {
    fun verifyAssuranceProductById(productId: String, dateOfBirth: LocalDate): Single<AssuranceProduct> {
        return registrationRepository.verifyAssuranceProduct(productId, dateOfBirth)
    }
}
