/*
 * Holds one dialog action's title, outcome, optional link and tracking event as plain values.
 */
package app.dialog

data class Action(
    val title: String,
    private val style: String?,
    private val type: String?,
    val outcome: String,
    val url: String?,
    val trackingEvent: String?,
    private val navigationStrategy: String?,
)
