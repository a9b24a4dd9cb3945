package chat

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

/**
 * The private initialProgress still takes part in data-class equality, so otherwise equal uploads with
 * different ids differ.
 */
data class FileUploadListItem(
    val bitmap: Bitmap?,
    @DrawableRes val fileIcon: Int,
    val fileName: String,
    val uploadStatus: FileUploadStatus,
    private val initialProgress: Int
) : MessageItem(fileName)
