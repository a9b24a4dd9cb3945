package au.com.mivozo.marketplace.base.data.device

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Looks for the usual signs of a rooted device: a build signed with test keys, an su binary on
 * one of the common paths, or an installed root manager app.
 */
class RootDetector(private val context: Context) {

    fun isRooted(): Boolean = isTestKeysBuild() || hasSuBinary() || hasRootManagementApp()

    private fun isTestKeysBuild(): Boolean = Build.TAGS?.contains(TEST_KEYS) == true

    private fun hasSuBinary(): Boolean = SU_PATHS.any { File(it, SU_BINARY).exists() }

    private fun hasRootManagementApp(): Boolean = ROOT_MANAGEMENT_PACKAGES.any { packageName ->
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    private companion object {
        const val TEST_KEYS = "test-keys"
        const val SU_BINARY = "su"
        val SU_PATHS = listOf(
            "/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/system/bin/failsafe/",
            "/data/local/xbin/", "/data/local/bin/", "/data/local/", "/su/bin/"
        )
        val ROOT_MANAGEMENT_PACKAGES = listOf(
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su"
        )
    }
}
