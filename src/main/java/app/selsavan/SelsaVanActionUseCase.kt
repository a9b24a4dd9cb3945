package app.selsavan

import app.nbc.api.SelsaVanRepository
import conversations.NextBestConversations.SelsaVan
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * Use case for performing an action on a Next Best Conversation.
 *
 * The local cache of next best conversations is invalidated when the action is subscribed to.
 *
 * @param repository The [SelsaVanRepository] used to perform the action and clear the cache.
 */
class SelsaVanActionUseCase(private val repository: SelsaVanRepository) {
  /**
   * The cache is invalidated at subscription time, on every subscription, so it is cleared even if
   * the action then fails. Nothing happens until subscribed.
   */
  fun performAction(selsaVan: SelsaVan): Completable =
    repository.performSelsaVanAction(selsaVan)
      .doOnSubscribe(CacheInvalidatingConsumer(repository))

  private class CacheInvalidatingConsumer(private val repository: SelsaVanRepository) :
    Consumer<Disposable> {
    override fun accept(t: Disposable) {
      repository.invalidateSelsaVanCache()
    }
  }
}
