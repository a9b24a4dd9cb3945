package app.util

import app.ui.util.appendParameter
import app.ui.util.toUri

/**
 * The url with each parameter added to its query, in the map's order.
 */
fun appendQueryParameters(url: String, parameters: Map<String, String>): String =
    parameters.entries.fold(url.toUri()) { uri, entry -> uri.appendParameter(entry.key, entry.value) }.toString()
