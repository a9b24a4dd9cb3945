package app.sensor

import android.annotation.TargetApi
import android.content.pm.PackageManager
import android.os.Build

/**
 * Whether the system may revoke this app's permissions when it goes unused (API 30 on): 1 when it may, 0 when the
 * app is exempt, -1 (unknown, as UnknownCodeProvider gives below API 30) while the app targets an older API.
 */
@TargetApi(Build.VERSION_CODES.R)
class AutoRevokeStatusSource(
    private val packageManager: PackageManager,
    private val targetSdkVersion: IntProvider
) : AutoRevokePermissionChecker {

    override fun count(): Int = when {
        targetSdkVersion.count() < Build.VERSION_CODES.R -> -1
        packageManager.isAutoRevokeWhitelisted -> 0
        else -> 1
    }
}
