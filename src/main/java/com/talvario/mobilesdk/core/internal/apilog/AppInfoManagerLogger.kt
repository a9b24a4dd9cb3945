/*
 * Wraps an AppInfoManager so that only install ID regeneration goes through the API logger. The
 * device and install ID lookups go straight to the delegate.
 */
package com.talvario.mobilesdk.core.internal.apilog

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.internal.Logger
import com.talvario.mobilesdk.core.tminternal.apilog.slogged

/**
 * An [AppInfoManager] that delegates to [delegate] and logs calls to [regenerateInstallId] to
 * [apiLogger].
 */
class AppInfoManagerLogger(
    private val delegate: AppInfoManager,
    private val apiLogger: Logger
) : AppInfoManager {
    /**
     * The returned identifiers are never given to apiLogger, so their values stay out of the log.
     */
    override suspend fun deviceId(): String? {
        return delegate.deviceId()
    }

    override suspend fun installId(): String {
        return delegate.installId()
    }

    override suspend fun regenerateInstallId() {
        apiLogger.slogged<Unit>("regenerateInstallId") { delegate.regenerateInstallId() }
    }
}
