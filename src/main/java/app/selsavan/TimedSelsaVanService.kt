/*
 * Fetches next-best conversations and first invalidates the repository cache once more than ten
 * seconds have passed since the last recorded refresh. The check runs on each subscription. The
 * timestamp moves only after a successful fetch that followed an invalidation, so a failed fetch
 * leaves the cache stale for the next call.
 */
package app.selsavan

import app.nbc.api.SelsaVanRepository
import conversations.NextBestConversations
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import java.time.LocalDateTime

class TimedSelsaVanService(private val repository: SelsaVanRepository) {
  /**
   * Set at construction, so calls in the first ten seconds skip invalidation.
   */
  private var lastRefreshTime: LocalDateTime = now()

  fun getNextBestConversations2(
    location: String,
    selsaVanId: String? = null,
  ): Single<NextBestConversations> = checkCacheStale()
    .flatMap { cacheInvalidated ->
      repository.getNextBestConversations(location, selsaVanId)
        .doOnSuccess(RefreshTimestampConsumer(cacheInvalidated, this))
    }

  private fun checkCacheStale(): Single<Boolean> = Single.fromCallable {
    invalidateIfStale()
  }

  private fun invalidateIfStale(): Boolean = if (isCacheStale()) {
    repository.invalidateSelsaVanCache()
    true
  } else {
    false
  }

  /**
   * The comparison is strict: with a refresh at time t, t+10s still counts as fresh and t+11s as
   * stale.
   */
  private fun isCacheStale(): Boolean = now().isAfter(lastRefreshTime.plusSeconds(CACHE_VALIDITY_SECONDS))

  private fun now(): LocalDateTime = LocalDateTime.now()

  private class RefreshTimestampConsumer(
    private val cacheInvalidated: Boolean,
    private val service: TimedSelsaVanService,
  ) : Consumer<NextBestConversations> {
    override fun accept(t: NextBestConversations) {
      if (cacheInvalidated) {
        service.lastRefreshTime = service.now()
      }
    }
  }

  private companion object {
    private const val CACHE_VALIDITY_SECONDS = 10L
  }
}
