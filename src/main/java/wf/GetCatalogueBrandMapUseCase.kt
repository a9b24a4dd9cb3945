package wf

import app.catalogue.repository.CatalogueBrandRepository
import io.reactivex.rxjava3.core.Single
import marketplace.model.Brand

/**
 * Gets the catalogue's brands from the caching catalogue repository, keyed by their name (the
 * upper-cased brand, e.g. "AAMI").
 */
class GetCatalogueBrandMapUseCase(private val catalogueBrandRepository: CatalogueBrandRepository) {

    fun execute(): Single<Map<String, Brand>> =
        catalogueBrandRepository.getCatalogueBrands().map { brands -> brands.associateBy { it.name } }
}
