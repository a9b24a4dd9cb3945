/*
 * Holds a mutable disclaimer text and its tracking event, both optional.
 */
package app.dialog

data class Disclaimer(
    var value: String? = null,
    var trackingEvent: String? = null,
)
