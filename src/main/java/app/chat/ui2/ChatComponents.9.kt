package app.chat.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import app.chat.res.ChatDrawables
import app.theme.AppTheme
import app.theme.highlightColor
import app.theme.infoColor
import app.theme.shadowColor
import app.theme.spacingColossal
import app.theme.spacingHairline
import app.theme.spacingHuge
import app.theme.spacingMd
import app.theme.spacingNone
import app.theme.spacingSm
import app.theme.spacingXs
import chat.LinkListItem
import chat.ResponseOptionItem
import chat.SecondaryOptionListItem
import chat.SuggestedQuestion
import commonui.HtmlTextView

// Composables for a secure live chat bubble, a simple options bubble with its
// option buttons, and a row of suggested questions.

@Composable
private fun ResponseSecureLiveChatBubble(item: LinkListItem, modifier: Modifier, onClick: () -> Unit) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Icon(
            imageVector = ImageVector.vectorResource(id = ChatDrawables.liveChatIcon),
            contentDescription = null,
            modifier = Modifier
                .size(spacingHuge)
                .padding(spacingXs, top = spacingXs, bottom = spacingXs),
            tint = infoColor
        )

        Card(
            modifier = modifier.padding(end = spacingColossal),
            shape = RoundedCornerShape(spacingNone, spacingHairline, spacingHairline, spacingHairline),
            backgroundColor = shadowColor,
            elevation = spacingNone
        ) {
            HtmlTextView(
                item.text,
                modifier = Modifier
                    .padding(spacingSm)
                    .testTag(item.text)
            )
        }
    }
}

@Composable
private fun ResponseSimpleOptionsBubble(item: SecondaryOptionListItem, onOptionClick: (ResponseOptionItem) -> Unit) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Only topEnd is rounded and the other corners default to zero, so the header's square
        // bottom meets the option cards stacked below it.
        val topShape = RoundedCornerShape(topStart = spacingNone, topEnd = spacingHairline)
        val elevation = spacingNone
        // The options repeat this start and end padding so their cards line up under the header.
        // Only the header gets top padding, so the options sit flush against each other.
        val modifier = Modifier
            .fillMaxWidth()
            .padding(start = spacingMd, top = spacingXs, end = spacingColossal)

        Card(
            modifier = modifier,
            shape = topShape,
            elevation = elevation
        ) {
            Text(
                text = item.text,
                style = AppTheme.bodyText,
                color = highlightColor,
                modifier = Modifier
                    .padding(spacingSm)
                    .testTag("optionMessageText")
            )
        }

        item.items.forEach { option ->
            val shape = if (option == item.items.last()) {
                // The final option rounds the bottom corners, closing the stack that the header
                // card opens.
                RoundedCornerShape(bottomEnd = spacingHairline, bottomStart = spacingHairline)
            } else {
                RoundedCornerShape(spacingNone)
            }
            // Every option card gets the same tag, so tests must pick them out by index.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = spacingMd, end = spacingColossal)
                    .testTag("descriptionText"),
                shape = shape,
                elevation = elevation
            ) {
                TextButton(onClick = { onOptionClick(option) }) {
                    SimpleOptionButtonText(option)
                }
            }
        }
    }
}

@Composable
fun SuggestedQuestions(
    questions: List<SuggestedQuestion>,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit
) {
    LazyRow(
        modifier = modifier.padding(
            start = spacingMd,
            end = spacingMd,
        ),
        verticalAlignment = Alignment.Bottom
    ) {
        // Each question is its own lazy item, so only the visible ones are composed. An empty list
        // shows an empty row.
        for (index in 0 until questions.size) {
            item {
                SuggestedQuestionItem(questions, index, onClick).QuestionItem(
                    this
                )
            }
        }
    }
}
