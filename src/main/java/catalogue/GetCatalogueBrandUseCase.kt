package catalogue

import app.catalogue.repository.CatalogueBrandRepository
import io.reactivex.rxjava3.core.Single
import marketplace.model.Brand

/**
 * Gets the catalogue brands from the caching catalogue repository.
 */
class GetCatalogueBrandUseCase(private val catalogueBrandRepository: CatalogueBrandRepository) {

    operator fun invoke(): Single<List<Brand>> = catalogueBrandRepository.getCatalogueBrands()
}
