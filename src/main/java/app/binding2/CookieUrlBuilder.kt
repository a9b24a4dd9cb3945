/*
 * Builds the cookie setter URI by putting a brand path name in place of each "{brand}" placeholder
 * in the base URL.
 */
package app.binding2

import brand.Brand
import app.ui.util.toUri
import java.net.URI
import java.util.Locale

fun buildCookieSetterUrl(cookieSetterBaseUrl: String, brand: Brand): URI {
    val brandPathName = when (brand) {
        Brand.CIL -> "cilinsurance"
        else -> brand.toString().lowercase(Locale.ROOT)
    }

    return cookieSetterBaseUrl.replace("{brand}", brandPathName).toUri()
}
