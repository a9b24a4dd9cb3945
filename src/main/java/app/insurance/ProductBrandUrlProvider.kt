/*
 * Looks up the web address for a brand by delegating to the banking product repository.
 */
package app.insurance

import app.product.api.BankingProductApi
import brand.Brand
import java.net.URI

class ProductBrandUrlProvider(private val productRepository: BankingProductApi) {

    fun getBrandUrl(brand: Brand): URI = productRepository.getProductBrandUrl(brand)
}
