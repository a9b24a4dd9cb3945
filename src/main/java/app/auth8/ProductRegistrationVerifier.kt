/*
 * Verifies an assurance product from a full Customer record through the account service's other
 * verifyAssuranceProduct overload, returning the Single as given.
 */
package app.auth8

import app.account.repository.UserAccountService
import app.auth7.AssuranceProduct
import app.auth7.Customer
import io.reactivex.rxjava3.core.Single

class ProductRegistrationVerifier(
    private val registrationRepository: UserAccountService
) {
    fun verifyAssuranceProduct(productRegistrationDetails: Customer): Single<AssuranceProduct> {
        return registrationRepository.verifyAssuranceProduct(productRegistrationDetails)
    }
}
