package app.chat.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.AppSpacing
import app.theme.ButtonSecondarySmall as buttonSecondarySmall
import chat.SuggestedQuestion

internal class SuggestedQuestionItem(private val questions: List<SuggestedQuestion>, private val index: Int, private val onClick: (String) -> Unit) {
    @Composable
    fun QuestionItem(lazyItemScope: LazyItemScope) {
        // index must lie within questions; an out-of-range index throws when the item composes.
        val question = questions[index]
        val displayText = question.displayText
        // The button shows displayText but passes responseText (the question to ask) to onClick, so the label and the
        // sent text can differ.
        buttonSecondarySmall(
            onClick = {
                onClick(question.responseText)
            },
            text = displayText,
            modifier = Modifier
                .padding(top = AppSpacing.spacingXs, end = AppSpacing.spacingXs, bottom = AppSpacing.spacingXs)
                .testTag("question")
        )
    }
}
