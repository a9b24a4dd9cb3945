/*
 * Chat item whose message text is the user's display name.
 */
package chat

class WelcomeItem(userDisplayName: String) : MessageItem(userDisplayName)
