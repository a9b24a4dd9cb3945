package app.deeplink2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.res.AppColors
import app.ui.util.toAndroidUri
import java.net.URI

/*
 * The Custom Tabs helpers of DeepLinkRouter.kt, kept in a file of their own so that the screens that
 * only open pages (the rewards loading screen, the chat help) do not wait on the deep-link router.
 */

fun Context.openInCustomTab(url: URI) =
    buildCustomTabsIntent(this).launchUrl(this, url.toAndroidUri())

fun Context.openInChrome(url: URI) =
    buildCustomTabsIntent(this).apply {
        // Forcing the Chrome package means the launch fails when Chrome isn't installed.
        // isChromeCustomTabsAvailable can be checked beforehand.
        intent.setPackage("com.android.chrome")
    }.launchUrl(this, url.toAndroidUri())

private fun buildCustomTabsIntent(context: Context): CustomTabsIntent {
    val builder = CustomTabsIntent.Builder()
    val colorSchemeParams = CustomTabColorSchemeParams.Builder()
        .setToolbarColor(ContextCompat.getColor(context, AppColors.customTabToolbar))
        .build()

    builder.setDefaultColorSchemeParams(colorSchemeParams)
    return builder.build()
}

val Context.isChromeCustomTabsAvailable: Boolean
    get() {
        val serviceIntent = Intent("android.support.customtabs.action.CustomTabsService")
        serviceIntent.setPackage("com.android.chrome")
        // resolveService returns null when no installed service handles the Custom Tabs action in
        // Chrome.
        return packageManager.resolveService(serviceIntent, PackageManager.GET_RESOLVED_FILTER) != null
    }
