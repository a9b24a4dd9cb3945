/*
 * Holds a list of events whose user, type, text and id fields may each be null.
 */
package chatbot

class EventList(
    val events: List<Event>
) {
    data class Event(
        val userDisplayName: String?,
        val userType: String?,
        val type: String?,
        val text: String?,
        val serverId: String?,
        val userId: String?
    )
}
