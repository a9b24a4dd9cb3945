package app.security

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Tells whether the device looks rooted: a build signed with test keys, an su binary on one of the
 * usual paths, or a root manager app installed.
 */
class RootDetector(private val context: Context) {

    fun isRooted(): Boolean = hasTestKeys() || hasSuBinary() || hasRootManagementApp()

    private fun hasTestKeys(): Boolean = Build.TAGS?.contains("test-keys") == true

    private fun hasSuBinary(): Boolean = SU_PATHS.any { File(it, "su").exists() }

    private fun hasRootManagementApp(): Boolean = ROOT_APPS.any { packageName ->
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    private companion object {
        val SU_PATHS = listOf(
            "/system/bin", "/system/xbin", "/sbin", "/system/sd/xbin", "/system/bin/failsafe",
            "/data/local/xbin", "/data/local/bin", "/data/local", "/su/bin"
        )
        val ROOT_APPS = listOf(
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.koushikdutta.superuser",
            "com.noshufou.android.su", "com.thirdparty.superuser"
        )
    }
}
