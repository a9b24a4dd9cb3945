/*
 * Pairs an untyped data payload with a Long expiry time.
 */
package au.com.mivozo.marketplace.common.data.base.model

class Cache(
    val cacheExpiryTime: Long,
    val data: Any
)
