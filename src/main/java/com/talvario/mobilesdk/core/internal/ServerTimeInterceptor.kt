package com.talvario.mobilesdk.core.internal

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Publishes the server time of every response (its Date header) to [serverTimeSource].
 */
class ServerTimeInterceptor(private val serverTimeSource: ServerTimeSource) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Responses without a parsable Date header publish nothing.
        response.headers.getDate("Date")?.let { serverTimeSource.emit(it.time) }
        return response
    }
}
