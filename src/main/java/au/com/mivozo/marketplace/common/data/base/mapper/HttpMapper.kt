package au.com.mivozo.marketplace.common.data.base.mapper

import http.CacheDirectives
import http.ResponseHeaders

/**
 * Reads the max-age directive from the response headers, in seconds, widened to Long.
 */
internal fun mapMaxAge(header: ResponseHeaders): Long {
    return CacheDirectives.parse(header).maxAgeSeconds().toLong()
}
