/*
 * Chat item whose message text is the user's display name.
 */
package chat

class GreetingItem(userDisplayName: String) : MessageItem(userDisplayName)
