/*
 * Fetches a motor policy by policy number. Only when that fetch succeeds does it invalidate the
 * insurance product cache; an error leaves the cache as it was.
 */
package app.insurance

import app.banking.Policy2
import app.product.api.BankingProductApi
import app.product.api.InsuranceProductApi
import io.reactivex.rxjava3.core.Single

class MotorPolicyLoader(private val productRepository: BankingProductApi, private val insuranceProductRepository: InsuranceProductApi) {

    fun loadMotorPolicy(policyNumber: String): Single<Policy2> = insuranceProductRepository.getInsuranceMotorPolicy(policyNumber)
            .doOnSuccess { insuranceProductRepository.invalidateInsuranceProductCache() }
}
