/*
 * Shows one pending upload as a square card with a small round close button laid over its
 * top-right corner and the file name below it. The card shows the upload's bitmap, cropped to
 * fill, when there is one, and otherwise the file-type icon from preview.fileIcon. Pressing the
 * button only calls closePreview, so the caller must remove the preview itself.
 */
package app.chat.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.dimen.DimenRes
import androidx.compose.foundation.Image
import androidx.compose.ui.graphics.asImageBitmap
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import app.upload.FileUploadData

@Composable
public fun FileUploadDataPreview(preview: FileUploadData, closePreview: () -> Unit) {
    Column(
        modifier = Modifier.padding(AppSpacing.spacingXs),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Box stacks its children in order, so the Card is drawn first and the button after it, on
        // top, aligned to the top-end corner.
        Box(
            contentAlignment = Alignment.TopEnd
        ) {
            Card(
                backgroundColor = AppColors.whiteColor,
                modifier = Modifier.size(dimensionResource(DimenRes.previewWidth)),

            ) {
                // Copying the property into a local val lets the null check smart-cast it to
                // non-null for asImageBitmap.
                val bitmap = preview.bitmap
                if (bitmap != null) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    // With no bitmap, the extra padding keeps the icon smaller than the card.
                    Icon(
                        modifier = Modifier.padding(AppSpacing.spacingXl),
                        imageVector = ImageVector.vectorResource(preview.fileIcon),
                        contentDescription = null,
                    )
                }
            }
            // The padding comes before size, so it insets the circle from the card's corner. Zero
            // contentPadding keeps the default button padding from squeezing the icon inside so
            // small a circle.
            OutlinedButton(
                border = BorderStroke(width = AppSpacing.spacingHairline, color = AppColors.whiteColor),
                onClick = { closePreview() },
                modifier = Modifier.padding(AppSpacing.spacingXxs).size(AppSpacing.spacingXl),
                colors = ButtonDefaults.outlinedButtonColors(backgroundColor = AppColors.iconColor),
                contentPadding = PaddingValues(AppSpacing.spacingNone),
                shape = CircleShape,
            ) {
                // The shared close drawable is the button's only content.
                fileUploadCloseIcon()
            }
        }
        // The name gets the card's width, so a long name is cut with an ellipsis at the card's
        // edge, and a short one is aligned to the end. The test tag is the file name, so two
        // previews with the same name share one tag.
        Text(
            text = preview.fileName,
            style = AppTheme.bodyTextStyle,
            textAlign = TextAlign.End,
            color = AppColors.iconColor,
            modifier = Modifier.padding(top = AppSpacing.spacingXs).width(dimensionResource(DimenRes.previewWidth))
                .testTag(preview.fileName),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
