package app.chat.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import chat.ChoiceListItem
import chat.ContentItem
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme

// Response chat bubble: lays out either the message text above a list of selectable items,
// or a single text response.
@Composable
private fun ResponseChatBubble(
    item: ChoiceListItem,
    modifier: Modifier,
    onClick: (ContentItem) -> Unit
) {

    when {
        // A null or empty item list falls through to the single-text bubble below, so a list
        // header is never drawn without at least one item under it.
        item.items != null && item.items.isNotEmpty() -> {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(bottom = AppSpacing.spacingXs)
            ) {
                // Message text in a card with rounded top corners, shown above the child items
                Card(
                    elevation = AppSpacing.spacingNone,
                    shape = RoundedCornerShape(
                        topStart = AppSpacing.spacingXxs,
                        topEnd = AppSpacing.spacingXxs

                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = AppSpacing.spacingMd,
                            end = AppSpacing.spacingColossal
                        ),
                ) {
                    Text(
                        text = item.text,
                        modifier = Modifier
                            .padding(AppSpacing.spacingSm)
                            .testTag("responseMessageText"),
                        style = AppTheme.textStyle()
                    )
                }

                item.items.forEach {
                    // Add corner radius when it's the last item in the list to round the bottom corners
                    val cornerShape =
                        if (it == item.items.last()) {
                            RoundedCornerShape(
                                bottomStart = AppSpacing.spacingXxs,
                                bottomEnd = AppSpacing.spacingXxs,
                            )
                        } else {
                            // Middle items stay square so the header card, the items and the last
                            // item read as one block with rounded outer corners.
                            RoundedCornerShape(AppSpacing.spacingNone)

                        }
                    Card(
                        elevation = AppSpacing.spacingNone,
                        shape = cornerShape,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = AppSpacing.spacingMd,
                                end = AppSpacing.spacingColossal
                            )
                            .testTag("responseProperties")
                    ) {
                        // The tapped item is handed to ResponseBubbleClickAction along with the
                        // caller's callback.
                        TextButton(
                            onClick = {
                                ResponseBubbleClickAction(onClick, it )
                            }
                        ) {
                            ResponseBubbleButtonText(contentItem = it)
                        }

                        // Equality again: no divider for the first item or any item equal to it,
                        // so a single-item list has no divider.
                        if (it != item.items.first()) {
                            Divider(
                                color = AppColors.disabledColor
                            )

                        }

                    }
                }

            }
        }
        else -> {

            // Only this branch applies the caller's modifier; the list branch builds its own.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {

                // The top-start corner stays square while the other three are rounded, unlike the
                // list header, which rounds only its top corners.
                Card(
                    elevation = AppSpacing.spacingNone,
                    shape = RoundedCornerShape(
                        topStart = AppSpacing.spacingNone,
                        topEnd = AppSpacing.spacingXxs,
                        bottomEnd = AppSpacing.spacingXxs,
                        bottomStart = AppSpacing.spacingXxs,
                    ),
                    modifier = modifier
                        .padding(
                            start = AppSpacing.spacingXs,
                            end = AppSpacing.spacingColossal),
                    backgroundColor = AppColors.shadowColor

                ) {
                    Text(
                        text = item.text,
                        modifier = Modifier
                            .padding(AppSpacing.spacingSm)
                            .testTag("responseMessageText"),
                        style = AppTheme.textStyle(),
                        color = AppColors.dividerColor
                    )

                }
            }

        }
    }


}
