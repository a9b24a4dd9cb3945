/*
 * Fetches a life policy by policy number from the insurance repository. Only after a successful
 * fetch does it invalidate the insurance product cache, so a failed fetch leaves the cache
 * untouched.
 */
package app.insurance

import app.banking.PremiumPolicy
import app.product.api.BankingProductApi
import app.product.api.InsuranceProductApi
import io.reactivex.rxjava3.core.Single

class LifePolicyLoader(private val productRepository: BankingProductApi, private val insuranceProductRepository: InsuranceProductApi) {

    fun loadLifePolicy(policyNumber: String): Single<PremiumPolicy> = insuranceProductRepository.getInsuranceLifePolicy(policyNumber)
            .doOnSuccess { insuranceProductRepository.invalidateInsuranceProductCache() }
}
