/*
 * Enabled flag plus a string value that may be null.
 */
package app.feature.toggle

data class Toggle(
    val enabled: Boolean,
    val value: String?
)
