/*
 * Adds the SDK's common headers to every outgoing request: the configured API key, the device id,
 * the version string and the locale tag; the request is then passed on.
 */
package com.talvario.mobilesdk.core.internal.network.common.interceptor

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.internal.CustomVersionProvider
import com.talvario.mobilesdk.core.internal.LocaleInfo
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class CommonHeadersInterceptor(
    private val coreConfiguration: CmtCoreConfiguration,
    private val appInfoManager: AppInfoManager,
    private val versionInfo: CustomVersionProvider,
    private val localeInfo: LocaleInfo,
): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // runBlocking waits for appInfoManager.deviceId() on the calling thread, once for every
        // request.
        val deviceId = runBlocking { appInfoManager.deviceId() }

        // header() replaces any value the request already has under the same name instead of
        // adding a second one.
        val sdkRequest = request.newBuilder().apply {
            header("X-Cmt-Api-Key", coreConfiguration.apiKey)
            header("X-Cmt-Deviceid", deviceId)
            header("X-Cmt-Version", versionInfo.userAgent)
            header("X-Cmt-Locale", localeInfo.getLocaleTag())
        }.build()

        return chain.proceed(sdkRequest)
    }
}
