/*
 * Builds the user agent once, on first read, and caches it. The application version comes from the
 * configuration, or from the package version name if that is null. The SDK version comes from the
 * c-sdk entry of the version source, or from the injected API version string if that entry is
 * missing.
 */
package com.talvario.mobilesdk.core.internal.util

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.internal.ApiVersion
import com.talvario.mobilesdk.core.internal.CustomVersionProvider
import com.talvario.mobilesdk.core.internal.SdkVersionSource
import com.talvario.mobilesdk.core.internal.VersionSource

internal class UserAgentProvider(
  private val configuration: CmtCoreConfiguration,
  @ApiVersion private val sdkVersionName: String,
  private val packageInfo: VersionSource,
  private val sdkVersions: SdkVersionSource,
) : CustomVersionProvider {

  /** User-Agent in the form `"<application_version>/android/<sdk_version>"` */
  override val userAgent: String by lazy { buildUserAgent() }

  private fun buildUserAgent(): String {
    val appVersion = configuration.applicationVersion ?: packageInfo.getVersionName()
    val sdkVersion = sdkVersions.versions()[SDK_KEY] ?: sdkVersionName
    // For example, app version 2.1 and SDK version 5.0 give 2.1/android/5.0.
    return "$appVersion/android/$sdkVersion"
  }

  private companion object {
    @Deprecated("public as just read-only, do not use outside this logic")
    public const val SDK_KEY = "c-sdk"
  }
}
