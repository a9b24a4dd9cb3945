package au.com.mivozo.marketplace.common.data.base

import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.Cache
import app.datetime.CalendarUtils
import io.reactivex.rxjava3.core.Single

class CacheManager {

    private companion object {
        @Deprecated("")
        const val MINIMUM_TIME_TO_LIVE_SECONDS = 1

        @Deprecated("")
        const val MILLISECONDS_PER_SECOND = 1000

        const val KEY_SEPARATOR = "|"
    }

    private val caches =
        mutableMapOf<String, Cache>()

    /**
     * Remove the cache matching the given cache key
     *
     * @param cacheType: The cache to clear
     * @param id:        If this is provided it will remove a cache with an identifier
     *                   matching this id. If it is null, or no such cache exists, it will
     *                   clear every cache item whose key starts with the Cache Key.
     * @return:          The removed cache item, or whether any cache item was removed
     */
    fun clearCache(
        cacheType: CacheType,
        id: String? = null,
    ): Any {
        // Keys are the type name, a separator and the id. A match returns the removed Cache
        // entry, while a missing match falls through and clears the whole type.
        if (id != null) {
            caches.remove(getKey(cacheType, id))?.let {
                return it
            }
        }

        // The prefix match on the type name and separator clears only entries of this type.
        // Returns true if anything was removed.
        return caches
            .keys
            .removeAll(caches.keys.filter { it.startsWith(cacheType.name + KEY_SEPARATOR) }.toSet())
    }

    /**
     * Remove the cache items ending with [identifier] matching the given cache key
     *
     * @param cacheType:  The cache to clear
     * @param identifier: The identifier matching the suffix for the cache key. Every
     * item ending with this identifier will be deleted.
     */
    fun clearCacheEndingWithIdentifier(
        cacheType: CacheType,
        identifier: String,
    ) {
        caches
            .keys
            .filter { it.startsWith(cacheType.name + KEY_SEPARATOR) && it.endsWith(identifier) }
            .let {
                if (it.isNotEmpty()) {
                    caches.keys.removeAll(it.toSet())
                }
            }
    }

    /**
     * Retrieve an object from the cache.
     *
     * @param cacheKey:   The unique key for that cache
     * @param identifier: An optional identifier to differentiate between caches with the
     *                    same cache key.
     * @return:           The cached object
     */
    fun <T : Any> getCache(
        cacheKey: CacheType,
        identifier: String = "",
    ): T? {
        return caches[
            getKey(
                cacheKey // CacheKey
                ,
                identifier
            )
        ]
            ?.let { item ->
                if (isCacheExpired(item)) {
                    // Expired entries are removed on read. The identifier is non-null here, so
                    // only this exact key is removed.
                    clearCache(
                        cacheKey // CacheKey
                        ,
                        identifier
                    )
                    null
                } else {
                    item.data
                }
            }
            ?.let { it as T }
    }

    /**
     * Retrieve a cached rx Single object. It first checks the cache, if the cache item
     * exists it will return that. If it does not find a cached item for the given key it
     * will attempt to execute a single rx function linked to that key.
     *
     * @param cacheKey:   A unique key for that cache.
     * @param callable:   The function generating the single.
     * @param identifier: An optional identifier to differentiate between caches with the
     *                    same cache key.
     * @return:           The rx Single object
     */
    fun <T : Any> getSingleCache(
        cacheKey: CacheType,
        callable: () -> Single<T>,
        identifier: String = "",
    ): Single<T> =
        getCache<T>(
            cacheKey = cacheKey,
            identifier = identifier
        )?.let {
            // On a hit the callable is never invoked, and this variant never writes to the cache.
            Single.just(
                it
            )
        }
            ?: callable()

    /**
     * It takes similar arguments as getSingleCache() but additionally a timeToLive to set
     * the cache items expiry.
     *
     * @param cacheKey:   A unique key for that cache.
     * @param timeToLive: Expiry interval of the cache in seconds
     * @param callable:   The function generating the single.
     * @param identifier: An optional identifier to differentiate between caches with the
     *                    same cache key.
     */
    fun <T : Any> getSingleCacheOrCreate(
        cacheKey: CacheType,
        timeToLive: Long,
        callable: () -> Single<T>,
        identifier: String = "",
    ): Single<T> =
        getCache<T>(
            cacheKey = cacheKey,
            identifier = identifier
        )?.let {
            Single.just(
                it
            )
        }
            ?: callable()
                .doAfterSuccess { data ->

                    this.setCache(
                        cacheKey = cacheKey,
                        timeToLive = timeToLive,
                        data = data,
                        identifier = identifier
                    )
                }

    /**
     * Use this method to write to the cache.
     *
     * When retrieving a cache item, it will validate that the time is still before it's
     * expiry. If it is expired, it will be cleared.
     *
     * @param cacheKey:   The key for the cache
     * @param timeToLive: Expiry interval of the cache in seconds
     * @param data:       The object to cache
     * @param identifier: An optional identifier to differentiate between caches with the
     *                    same cache key.
     */
    fun setCache(
        cacheKey: CacheType,
        timeToLive: Long,
        data: Any,
        identifier: String = "",
    ) {
        // A timeToLive below one second stores nothing and leaves any existing entry in place.
        if (timeToLive < MINIMUM_TIME_TO_LIVE_SECONDS) {
            return
        }

        // Seconds are converted to milliseconds, e.g. a timeToLive of 60 gives now + 60000.
        val expiresAt = CalendarUtils.nowMillis() + timeToLive * MILLISECONDS_PER_SECOND

        caches[getKey(cacheKey, identifier)] =
            Cache(
                expiresAt,
                data
            )
    }

    private fun getKey(
        cacheKey: CacheType,
        identifier: String,
    ): String = cacheKey.name + KEY_SEPARATOR + identifier

    private fun isCacheExpired(
        cache: Cache
    ): Boolean = CalendarUtils.nowMillis() > cache.cacheExpiryTime

    fun clearAll() = caches.clear()
}
