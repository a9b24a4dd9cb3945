/*
 * Chat item whose message text is the file name itself.
 */
package chat

class FileNameItem(val fileName: String) : MessageItem(fileName)
