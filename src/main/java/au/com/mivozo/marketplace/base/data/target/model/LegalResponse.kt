/*
 * Legal link where both the label and the URL may be absent.
 */
package au.com.mivozo.marketplace.base.data.target.model

data class LegalResponse(
    val label: String?,
    val url: String?
)
