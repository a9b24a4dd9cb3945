package com.talvario.mobilesdk.core.internal

/**
 * Supplies the User-Agent sent with every core request.
 */
interface CustomVersionProvider {
    val userAgent: String
}
