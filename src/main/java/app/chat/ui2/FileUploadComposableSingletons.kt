/*
 * Shared composable lambdas for the file upload UI: a close icon for a row slot, and a preview
 * sample with a PDF entry.
 */
package app.chat.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/**
 * The contentDescription is null, so accessibility services treat this icon as decorative.
 */
@Stable
@JvmField
val fileUploadCloseIcon: @Composable RowScope.() -> Unit =
    {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            modifier = Modifier.size(app.theme.AppSpacing.spacingMdLarge),
            tint = app.theme.AppColors.whiteColor,
        )
    }

/**
 * The first argument is null, and the trailing lambda is empty, so nothing runs when the preview
 * invokes it.
 */
@Stable
@JvmField
val fileUploadPreviewSample: @Composable () -> Unit =
    {
        FileUploadDataPreview(preview = app.upload.FileUploadData(
            null,
            fileIcon = res.ChatDrawables.pdfIcon,
            fileName = "Hello.pdf",
        )) {  }
    }
