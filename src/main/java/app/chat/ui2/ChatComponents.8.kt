package app.chat.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import chat.PrimaryOptionListItem
import chat.ResponseOptionItem

@Composable
private fun responseOptionBubble(
    option: ResponseOptionItem,
    onOptionClick: (ResponseOptionItem) -> Unit
) {
    Card(
        modifier = Modifier
            .padding(
                start = AppSpacing.spacingMd,
                end = AppSpacing.spacingColossal,
                bottom = AppSpacing.spacingXs
            )
            .testTag("responseMessageContainer"),
        shape = RoundedCornerShape(
            topStart = AppSpacing.spacingNone,
            topEnd = AppSpacing.spacingXxs,
            bottomStart = AppSpacing.spacingXxs,
            bottomEnd = AppSpacing.spacingXxs
        ),
        elevation = AppSpacing.spacingNone,
        backgroundColor = AppColors.whiteColor
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Null or empty fields are skipped. The test tag is the field's own text, so tags
            // change with the content.
            if (!option.description.isNullOrEmpty()) {
                Text(
                    modifier = Modifier
                        .padding(AppSpacing.spacingSm)
                        .testTag(option.description),
                    text = option.description,
                    style = AppTheme.titleTextStyle
                )
            }
            if (!option.brand.isNullOrEmpty()) {
                Text(
                    modifier = Modifier
                        .padding(start = AppSpacing.spacingSm)
                        .testTag(option.brand),
                    text = option.brand,
                    style = AppTheme.bodyTextStyle
                )
            }
            if (!option.id.isNullOrEmpty()) {
                Text(
                    modifier = Modifier
                        .padding(start = AppSpacing.spacingSm)
                        .testTag(option.id),
                    text = option.id,
                    style = AppTheme.bodyTextStyle
                )
            }
            // The callback receives the whole option, not only its text.
            TextButton(onClick = {
                onOptionClick(option)
            }) {
                Text(text = option.text, style = AppTheme.primaryTextStyle)
            }
        }
    }
}

@Composable
private fun responseReadOnlyBubble(
    option: PrimaryOptionListItem
) {
    Column(
        modifier = Modifier.padding(bottom = AppSpacing.spacingXs),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppSpacing.spacingMd,
                    end = AppSpacing.spacingColossal,
                    top = AppSpacing.spacingXs,
                ),
            shape = RoundedCornerShape(
                topStart = AppSpacing.spacingXxs,
                topEnd = AppSpacing.spacingXxs
            ),
            elevation = AppSpacing.spacingNone
        ) {
            Text(
                modifier = Modifier
                    .padding(AppSpacing.spacingSm)
                    .testTag("optionMessageText"),
                text = option.message,
                style = AppTheme.bodyTextStyle,
            )
        }

        option.options.forEach {
            // Equality uses ==, so any option equal to the last one also gets rounded bottom
            // corners. An empty list never reaches last(), because forEach does not run.
            val shape = if (it == option.options.last()) {
                RoundedCornerShape(
                    bottomStart = AppSpacing.spacingXxs,
                    bottomEnd = AppSpacing.spacingXxs
                )
            } else {
                // Middle options keep square corners so the stacked cards join the header card
                // into one block.
                RoundedCornerShape(AppSpacing.spacingNone)
            }
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = AppSpacing.spacingMd, end = AppSpacing.spacingColossal)
                    .testTag("descriptionText"),
                shape = shape,
                elevation = AppSpacing.spacingNone
            ) {
                Text(
                    modifier = Modifier
                        .padding(AppSpacing.spacingSm)
                        .weight(1f),
                    text = it.description ?: "",
                    style = AppTheme.titleTextStyle,
                    color = AppColors.highlightColor,
                )
                // The first option gets no divider. Any option equal to the first by == is also
                // skipped.
                if (it != option.options.first()) {
                    Divider(color = AppColors.disabledColor)
                }
            }
        }
    }
}
