package com.talvario.mobilesdk.core.api

import okhttp3.OkHttpClient

/**
 * What CmtCore is started with: the app's id and version (read from the package when null), the
 * API key sent with every request, the server's base address, an optional OkHttpClient to build
 * the SDK's clients from, and the certificate pinning settings.
 */
public open class CmtCoreConfiguration(
    public val applicationId: String?,
    public val applicationVersion: String?,
    public val apiKey: String,
    public val serverUrl: String,
    public val baseHttpClient: OkHttpClient?,
    public val certificatePinningConfig: CmtCertificatePinningConfig,
)
