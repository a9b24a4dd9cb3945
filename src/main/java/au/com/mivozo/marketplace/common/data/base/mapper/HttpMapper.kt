/*
 * Reads max-age seconds from Cache-Control headers; OkHttp reports -1 when it is absent.
 */
package au.com.mivozo.marketplace.common.data.base.mapper

import okhttp3.CacheControl
import okhttp3.Headers

internal fun Headers.mapMaxAge(): Long {
    return CacheControl.parse(this).maxAgeSeconds.toLong()
}
