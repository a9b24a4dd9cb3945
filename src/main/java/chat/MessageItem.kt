/*
 * Base of the chat items: its message text is fixed, and isEnabled starts false but can change.
 */
package chat

abstract class MessageItem(val message: String, var isEnabled: Boolean = false)
