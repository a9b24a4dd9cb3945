/*
 * Pairs a session id with completion and unread-message flags.
 */
package chatbot

data class AsyncSession(val sessionId: String, val completed: Boolean, val unreadMessages: Boolean)
