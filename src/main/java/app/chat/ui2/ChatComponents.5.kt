package app.chat.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import animation.CompositionSpec
import animation.animateAsState
import animation.rememberComposition
import animation.showComposition
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import chat.FileNameItem
import chat.SelectionItem
import resources.ChatDrawables

@Composable
fun LoadingIndicatorBubble(
    modifier: Modifier,
    isVisible: Boolean
) {
    // The composition and its animation state are remembered only inside this branch. Hiding the
    // bubble drops them, so showing it again starts the animation from the beginning.
    if (isVisible) {
        val composition by rememberComposition(CompositionSpec.Asset("chatbot_loading.json"))
        // Loop the loading animation indefinitely
        val progress by animateAsState(composition, iterations = Int.MAX_VALUE)

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = modifier
        ) {
            Card(
                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = AppSpacing.spacingColossal, bottom = 0.dp),
                shape = RoundedCornerShape(AppSpacing.spacingNone, AppSpacing.spacingXxs, AppSpacing.spacingXxs, AppSpacing.spacingXxs),
                backgroundColor = AppColors.shadowColor,
                elevation = AppSpacing.spacingNone
            ) {
                showComposition(
                    composition,
                    { progress },
                    Modifier
                        .size(AppSpacing.spacingHuge, AppSpacing.spacingXxl)
                        .padding(AppSpacing.spacingXs)
                        .testTag("responseIndicator"),
                    alignment = Alignment.Center
                )
            }
        }
    }
}

@Composable
private fun FileUploadedFromHistoryBubble(
    item: FileNameItem,
    modifier: Modifier
) {
    Row(
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // The spacer pushes the icon and file name to the end edge.
        Spacer(modifier = Modifier.weight(1f))

        val fileIconVector = ImageVector.vectorResource(ChatDrawables.fileIcon)
        Icon(
            imageVector = fileIconVector,
            tint = AppColors.surfaceColor,
            contentDescription = null,
            modifier = Modifier
                .size(AppSpacing.spacingLg, AppSpacing.spacingLg)
                .padding(end = AppSpacing.spacingXxs)
        )

        Text(
            text = item.fileName,
            style = AppTheme.bodyStyle
        )
    }
}

@Composable
private fun QueryChatBubble(
    item: SelectionItem,
    modifier: Modifier
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // The weighted spacer takes all spare width, so the card sits at the end edge even though
        // the row arranges from the start.
        Spacer(modifier = Modifier.weight(1f))

        Card(
            modifier = Modifier.padding(start = AppSpacing.spacingColossal, top = 0.dp, end = 0.dp, bottom = 0.dp),
            shape = RoundedCornerShape(AppSpacing.spacingXxs, AppSpacing.spacingXxs, AppSpacing.spacingNone, AppSpacing.spacingXxs),
            backgroundColor = AppColors.infoColor,
            elevation = AppSpacing.spacingNone
        ) {
            Text(
                text = item.queryText,
                color = AppColors.whiteColor,
                style = AppTheme.queryTextStyle,
                modifier = Modifier
                    .padding(AppSpacing.spacingSm)
                    .testTag("queryMessageText")
            )
        }
    }
}
