/*
 * Wraps a single non-null url string.
 */
package au.com.mivozo.marketplace.banking.document.data.model

data class DocumentUrlResponse (
    val url: String
)
