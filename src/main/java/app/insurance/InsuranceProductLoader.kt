/*
 * Loads insurance products, clearing the repository cache first if more than ten seconds have
 * passed since the last recorded fetch. The staleness check runs lazily on each subscription. The
 * product list and user preference are then zipped, with comparator() supplying the combining
 * function, and the result is paired with any recovered errors.
 */
package app.insurance

import app.action.ModelErrorComposite
import app.banking.Product
import app.product.api.InsuranceProductApi
import app.ordering.ProductSorter
import io.reactivex.rxjava3.core.Single
import preference.UserPreferenceRepository
import preference.UserPreference
import java.time.LocalDateTime

class InsuranceProductLoader(
  private val insuranceProductRepository: InsuranceProductApi,
  private val preferencesRepository: UserPreferenceRepository,
  private val sortProductsUseCase: ProductSorter
) {

  /**
   * This starts at construction time, so loads in the first ten seconds use the cache as it is.
   */
  private var lastFetchTime: LocalDateTime = currentTime()
  fun loadInsuranceProducts(): Single<ModelErrorComposite<List<Product>>> = invalidationTrigger()
    .flatMap { cacheInvalidated ->
      val errors = mutableListOf<Throwable>()
      Single.zip(
        observeInsuranceProducts()
          .map { productDetails -> productDetails.productList }
          .doOnSuccess {
            // Only a fetch that follows an invalidation resets the clock. For example, if the
            // loader is built at 0s, a load at 5s keeps both the cache and the time, while a load
            // at 12s invalidates the cache and records about 12s.
            if (cacheInvalidated) setLastFetchTime(currentTime())
          },
        preferencesRepository.getUserPreference()
          .onErrorResumeNext {
            // A preference failure is recorded and replaced with a default, so products still
            // load. A product fetch failure fails the whole Single.
            errors.add(it)
            Single.just(UserPreference())
          },
        sortProductsUseCase.comparator()
      ).map { insuranceProducts ->
        ModelErrorComposite(insuranceProducts, errors)
      }
    }

  private fun invalidationTrigger(): Single<Boolean> =
    Single.fromCallable { invalidateInsuranceProductsIfNeeded() }

  private fun invalidateInsuranceProductsIfNeeded(): Boolean =
    if (isStale()) {
      insuranceProductRepository.invalidateInsuranceProductCache()
      true
    } else {
      false
    }

  // The cache counts as stale ten seconds after the last fetch.
  private fun isStale(): Boolean =
    currentTime().isAfter(lastFetchTime.plusSeconds(10))

  private fun observeInsuranceProducts() =
    insuranceProductRepository.getInsuranceProducts()

  private fun setLastFetchTime(time: LocalDateTime) {
    lastFetchTime = time
  }

  private fun currentTime() = LocalDateTime.now()
}
