package com.talvario.mobilesdk.core.internal

/**
 * Supplies the locale sent with core requests.
 */
interface LocaleInfo {
    fun getLocaleTag(): String
}
