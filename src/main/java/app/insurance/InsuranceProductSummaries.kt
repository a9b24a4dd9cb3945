/*
 * Builds insurance feature flags from a fresh insurance product fetch on every read of
 * insuranceProductSummaries. The email notice flag is true only when the notice is available and
 * its distribution was not dismissed, checked when the fetch emits; the other fields pass through
 * unchanged.
 */
package app.insurance

import app.banking.InsuranceFeatures
import app.banking.ProductDetails
import app.product.api.BankingProductApi
import app.product.api.InsuranceProductApi
import io.reactivex.rxjava3.core.Single

class InsuranceProductSummaries(private val productRepository: BankingProductApi, private val insuranceProductRepository: InsuranceProductApi) {
    private val insuranceProducts: Single<ProductDetails> get() = insuranceProductRepository.getInsuranceProducts()

    val insuranceProductSummaries: Single<InsuranceFeatures>
        get() = insuranceProducts.map { InsuranceFeatures(it.insuranceEmailNoticeAvailable && !productRepository.getIsEmailNoticeDistributionDismissed(), it.partialErrorMessage, it.unavailableProducts, it.incompletePolicyInformation) }
}
