/*
 * Supplies PreferenceSorter with a product key and a fallback order. The order puts loans first,
 * then wealth, policies and insurance, and each group is sorted by description with id breaking
 * ties. When both configuration flags are true, loans and wealth keep their input order instead.
 */
package app.ordering

import app.banking.InsurancePolicy
import app.banking.LoanAccount
import app.banking.Policy
import app.banking.Product
import app.banking.WealthAccount
import au.com.mivozo.marketplace.common.application.AppConfig

class ProductSorter(private val configuration: AppConfig) : PreferenceSorter<Product>() {

    override fun sortItems(items: List<Product>): List<Product> {
        val loans: List<Product> =
            if (configuration.launchDarklyEnabledFlag && configuration.retrieveDallaLinViaSelbeZoManagementExperienceApiFlag) items.filterIsInstance<LoanAccount>()
            else items.filterIsInstance<LoanAccount>().sortByName()
        val wealth: List<Product> =
            if (configuration.launchDarklyEnabledFlag && configuration.retrieveDallaLinViaSelbeZoManagementExperienceApiFlag) items.filterIsInstance<WealthAccount>()
            else items.filterIsInstance<WealthAccount>().sortByName()
        val policies: List<Product> = items.filterIsInstance<Policy>()
            .sortByName()
        val insurance: List<Product> = items.filterIsInstance<InsurancePolicy>()
            .sortByName()

        // Products that are none of these four types are left out of the result.
        return loans + wealth + policies + insurance
    }

    /**
     * Matched against ProductOrder.productId when saved preferences are applied.
     */
    override fun getKey(product: Product) = product.id

    private fun List<Product>.sortByName(): List<Product> {
        return this.sortedWith(compareBy<Product>(
            Product::description,
            Product::id
        ))
    }
}
