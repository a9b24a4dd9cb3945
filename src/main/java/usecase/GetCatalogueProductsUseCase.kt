package usecase

import app.catalogue.repository.CatalogueBrandRepository
import brand.Brand
import io.reactivex.rxjava3.core.Single
import marketplace.model.Product

/**
 * Gets the products of one brand's category from the caching catalogue repository. The catalogue
 * keys brands by their upper-cased name; a brand or category it does not hold gives no products.
 */
class GetCatalogueProductsUseCase(private val catalogueBrandRepository: CatalogueBrandRepository) {

    fun getProducts(brand: Brand, categoryName: String): Single<List<Product>> =
        catalogueBrandRepository.getCatalogueBrands().map { brands ->
            brands.firstOrNull { it.name == brand.name }
                ?.categories?.firstOrNull { it.name == categoryName }
                ?.products.orEmpty()
        }
}
