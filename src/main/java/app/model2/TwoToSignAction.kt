/*
 * Serializable holder for a url, title, dialog body and two button titles; every field defaults,
 * so it can be built with no arguments.
 */
package app.model2

import java.io.Serializable

data class TwoToSignAction(
    val url: String = "",
    val title: String = "",
    val dialogBody: String = "",
    val primaryButtonTitle: String = "",
    val secondaryButtonTitle: String = ""
) : Serializable
