package usecase

import app.catalogue.repository.CatalogueBrandRepository

/**
 * Drops the cached catalogue, so the next read fetches it again.
 */
class ClearCatalogueCacheUseCase(private val catalogueBrandRepository: CatalogueBrandRepository) {

    fun clear() = catalogueBrandRepository.clearCachedCatalogueVersionTimestampToCatalogueBrands()
}
