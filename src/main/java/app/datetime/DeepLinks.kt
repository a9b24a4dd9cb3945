/*
 * Matches a java.net.URI against NavigationLabel deep link types and reads query parameters
 * through an Android Uri copy; resolveDeepLink and getDeepLinkParam combine these helpers.
 */
package app.datetime

import android.net.Uri
import formatting.DeepLinkTypes
import formatting.NavigationLabel
import java.net.URI

fun URI.matchesDeepLinkHost(deepLinkType: NavigationLabel): Boolean {
    return host?.lowercase() == deepLinkType.screenName(
        NavigationLabel.Companion.defaultResolver
    )
}

/**
 * A null URI, a non-hierarchical URI and an absent key all give an empty string.
 */
fun getQueryParamOrEmpty(uri : Uri?, key: String): String{
    return (uri?.takeIf { it.isHierarchical }?.getQueryParameter(key)) ?: ""
}

/**
 * Produces the query value followed by #fragment when a fragment exists, so value abc with
 * fragment top gives abc#top. The fragment is kept even when the key is absent.
 */
fun getQueryParamWithFragment(uri: Uri?, key: String): String {
    val result = StringBuilder("")

    uri?.takeIf { it.isHierarchical }?.let {
        result.append(uri.getQueryParameter(key) ?: "")
        if (!it.fragment.isNullOrBlank()) {
            result.append("#")
            result.append(it.fragment)
        }
    }
    return result.toString()
}

fun URI.toAndroidUri(): Uri {
    return Uri.parse(this.toString())
}

/**
 * The first match in DeepLinkTypes.all order wins, and the host is compared case-sensitively.
 */
fun URI.findMatchingDeepLinkType(stringResolver: (Int) -> String): NavigationLabel? {
    return DeepLinkTypes.all.find { deepLinkType ->
        val hasMatchingHost = (deepLinkType.screenName(stringResolver) == host)

        // A blank path on the deep link type accepts any path
        hasMatchingHost && (deepLinkType.titleText(stringResolver).isBlank() ||
                path.startsWith(prefix = deepLinkType.titleText(stringResolver)))
    }
}
