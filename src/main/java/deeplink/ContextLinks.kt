package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import app.res.StringResources
import app.ui.util.toAndroidUri
import app.util2.dialNumber
import app.util2.startActivityIfResolvable
import java.net.URI

/**
 * Opens [url] in a Custom Tab (the browser's in-app tab).
 */
fun Context.openInCustomTab(url: URI) =
    CustomTabsIntent.Builder().build().launchUrl(this, url.toAndroidUri())

/**
 * Opens the dialer with the app's default support number.
 */
fun Context.dialDefaultNumber() = dialNumber(getString(StringResources.defaultPhoneNumber))

/**
 * Opens [url] in the app that handles it; false when no app can.
 */
fun Context.openLink(url: String): Boolean = startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
