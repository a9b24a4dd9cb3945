/*
 * Holds a label and URL pair describing an action link.
 */
package au.com.mivozo.marketplace.base.data.target.model

data class ActionResponse(
    val label: String,
    val url: String
)
