/*
 * Shows a full-screen placeholder made of an image, a centred title and a centred description,
 * stacked from the top with theme spacing. The caller supplies the drawable and both strings, and
 * the only state is the remembered scroll position. Each element has a fixed test tag, and the
 * column exposes those tags to UI tests as resource IDs.
 */
package commonui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.Spacer
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme

/**
 * The opt-in is required because testTagsAsResourceId is an experimental Compose UI property.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun EmptyStateScreen(
    @DrawableRes imageRes: Int,
    emptyStateTitle: String,
    emptyStateDescription: String,
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        // The scroll modifier comes before the padding, so the padding scrolls with the content,
        // and all three elements stay reachable when the screen is shorter than the content.
        Column(
            modifier =
                Modifier
                    .semantics(mergeDescendants = false) {
                        // Descendant test tags become resource IDs, so tests running outside
                        // Compose can find them. Because mergeDescendants is false, each child
                        // remains its own semantics node.
                        testTagsAsResourceId = true
                    }
                    .verticalScroll(rememberScrollState())
                    .padding(AppSpacing.spacingMd),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The arrangement is Top, so this spacer alone sets the gap above the image.
            Spacer(modifier = Modifier.height(AppSpacing.spacingXxl))
            // With contentDescription set to null, accessibility services skip the image and rely
            // on the two texts below it.
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = null,
                modifier =
                    Modifier
                        .testTag("emptyStateImage")
                        .wrapContentSize(),
            )
            Spacer(modifier = Modifier.height(AppSpacing.spacingMdLarge))
            Text(
                text = emptyStateTitle,
                modifier = Modifier.testTag("emptyStateTitleText"),
                textAlign = TextAlign.Center,
                style = AppTheme.titleTextStyle,
            )
            Spacer(modifier = Modifier.height(AppSpacing.spacingMd))
            // copy keeps the body style but swaps its colour for the theme's icon colour.
            Text(
                text = emptyStateDescription,
                modifier = Modifier.testTag("emptyStateDescriptionText"),
                textAlign = TextAlign.Center,
                style =
                    AppTheme.bodyTextStyle.copy(
                        color = AppColors.iconColor,
                    ),
            )
        }
    }
}
