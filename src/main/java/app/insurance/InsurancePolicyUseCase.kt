/*
 * Fetches a home insurance policy by number and clears the insurance product cache only after the
 * fetch succeeds. A failed fetch leaves the cache as it was, and the policy is passed on
 * unchanged.
 */
package app.insurance

import app.banking.Policy2
import app.product.api.BankingProductApi
import app.product.api.InsuranceProductApi
import io.reactivex.rxjava3.core.Single

class InsurancePolicyUseCase(
    private val productRepository: BankingProductApi,
    private val insuranceProductRepository: InsuranceProductApi
) {
    fun getInsurancePolicy(policyNumber: String): Single<Policy2> {
        return insuranceProductRepository.getInsuranceHomePolicy(policyNumber)
            .doOnSuccess {
                // Clear the insurance product cache once the home policy has loaded
                insuranceProductRepository.invalidateInsuranceProductCache()
            }
    }
}
