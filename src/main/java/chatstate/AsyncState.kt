/*
 * Screen state for async chat. It holds visibility flags for dialogs, input and fullscreen errors,
 * plus the message list and the file-upload preview and its progress. By default only the End Now
 * button and user input are shown. asyncMessages is a MutableList, so changing it in place does
 * not produce a new AsyncState.
 */
package chatstate

import androidx.compose.runtime.internal.StabilityInferred
import app.upload.FileUploadData
import chat.MessageItem

@StabilityInferred(parameters = 0)
data class AsyncState(
    val showNoMessagesState: Boolean = false,
    val showEndNowButton: Boolean = true,
    val showUserInput: Boolean = true,
    val showOnboardMessage: Boolean = false,
    val showEndChatDialog: Boolean = false,
    val asyncMessages: MutableList<MessageItem> = mutableListOf(),
    val showEnablePermissionsDialog: Boolean = false,
    val fileUploadPreview: FileUploadData? = null,
    val fileReadyToUpload: Boolean = false,
    val fileUploadInProgress: Boolean = false,
    val showFullscreenNetworkError: Boolean = false,
    val showFullscreenGenericError: Boolean = false,
)
