/*
 * Immutable set of optional tracking fields; outcome and actionUrl default to null.
 */
package app.dialog

data class ResultContext(
    val issue: String?,
    val interactionId: String?,
    val group: String?,
    val name: String?,
    val treatment: String?,
    val rank: String?,
    val outcome: String? = null,
    val actionUrl: String? = null
)
