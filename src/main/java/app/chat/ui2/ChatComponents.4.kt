package app.chat.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import resources.R
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import chat.FileUploadListItem
import chat.FileUploadStatus
import imaging.BitmapImage
import imaging.drawableImage

// Chat bubble for an uploaded file: shows the file's preview or icon and its name,
// followed by a status area for uploading, delivered or failed uploads.
@Composable
private fun FileUploadBubble(fileUploadItem: FileUploadListItem, modifier: Modifier) {
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.End) {
        // The weighted spacer takes up all the free width, so the bubble always sits against the
        // end edge.
        Spacer(modifier = Modifier.weight(1f))
        // The caller's modifier sizes this column and is also reused on the uploading row below.
        Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.Top, modifier = modifier) {
            // This is a square card with the uploaded_media_width on both sides. The colossal
            // start padding keeps a gap between the bubble and the start edge.
            Card(
                backgroundColor = AppColors.getWhiteColor(),
                modifier = Modifier
                    .padding(start = AppSpacing.getSpacingColossal())
                    .size(dimensionResource(R.dimen.uploaded_media_width))
            ) {
                // If there is no bitmap, the vector file icon is shown instead. If there is a
                // bitmap, the same icon is the placeholder while it loads and the fallback if it
                // fails.
                fileUploadItem.bitmap?.let { bitmap ->
                    BitmapImage(
                        bitmap = bitmap,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        placeholder = drawableImage(fileUploadItem.fileIcon),
                        error = drawableImage(fileUploadItem.fileIcon)
                    )
                } ?: Icon(
                    imageVector = ImageVector.vectorResource(id = fileUploadItem.fileIcon),
                    contentDescription = null,
                    modifier = Modifier.padding(all = AppSpacing.getSpacingXl())
                )
            }

            // The name is as wide as the card so both end edges line up. Long names are cut to one
            // line with an ellipsis.
            Text(
                text = fileUploadItem.fileName,
                color = AppColors.getIconColor(),
                style = AppTheme.getBodyTextStyle(),
                modifier = Modifier
                    .padding(
                        top = AppSpacing.getSpacingXs(),
                        bottom = AppSpacing.getSpacingXs()
                    )
                    .width(dimensionResource(R.dimen.uploaded_media_width))
                    .testTag(fileUploadItem.fileName),
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Only UPLOADING, DELIVERED and FAILED show a status row. Any other status shows
            // nothing under the name.
            when(fileUploadItem.uploadStatus) {
                FileUploadStatus.UPLOADING -> {
                    // The uploading state sits on an overlay card with all four corners rounded by
                    // the Xs spacing.
                    Card(
                        backgroundColor = AppColors.getOverlayColor(),
                        shape = RoundedCornerShape(
                            topStart = AppSpacing.getSpacingXs(),
                            topEnd = AppSpacing.getSpacingXs(),
                            bottomStart = AppSpacing.getSpacingXs(),
                            bottomEnd = AppSpacing.getSpacingXs()
                        )
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                            modifier = modifier
                        ) {
                            // The spinner has a fixed 24dp size. Tests find it by the
                            // "loadingIndicatorProgressBar" tag.
                            CircularProgressIndicator(
                                color = AppColors.getDividerColor(),
                                modifier = Modifier
                                    .size(24.dp)
                                    .testTag("loadingIndicatorProgressBar")
                            )

                            Text(
                                text = stringResource(id = R.string.uploading),
                                color =  AppColors.getDividerColor(),
                                style = AppTheme.getCaptionTextStyle(),
                                modifier = Modifier.padding(start = 8.dp)
                            )
                        }
                    }
                }
                FileUploadStatus.DELIVERED -> {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // The check icon is a square sized by the Lg spacing, the same size as the
                        // alert icon in the failed row.
                        Icon(
                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_round_check_circle),
                            contentDescription = null,
                            tint = AppColors.getSurfaceColor(),
                            modifier = Modifier.size(AppSpacing.getSpacingLg(), AppSpacing.getSpacingLg())
                        )

                        Text(
                            text = stringResource(id = R.string.delivered),
                            color =  AppColors.getIconColor(),
                            style = AppTheme.getCaptionTextStyle()
                        )
                    }
                }
                FileUploadStatus.FAILED -> {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // The icon and the label share one colour, so the failed row reads as a
                        // single warning.
                        Icon(
                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_round_alert),
                            contentDescription = null,
                            tint = AppColors.getBackgroundColor(),
                            modifier = Modifier.size(AppSpacing.getSpacingLg(), AppSpacing.getSpacingLg())
                        )

                        Text(
                            text = stringResource(id = R.string.failed),
                            color = AppColors.getBackgroundColor(),
                            style = AppTheme.getCaptionTextStyle()
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
