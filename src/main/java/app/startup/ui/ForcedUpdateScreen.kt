/*
 * Shows a full-screen, centred prompt telling the user to update the app, with an illustration, a
 * title, a message and one primary button. ForcedUpdateScreen is the public entry point and wires
 * the button to the view model. ForcedUpdateContents holds no state and only receives a click
 * callback, so it can be shown without a view model. Each element carries a test tag for UI
 * automation.
 */
package app.startup.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import app.res.ResourceIds
import app.res.StringResources
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPrimary
import au.com.mivozo.marketplace.base.presentation.startup.viewmodel.ForcedUpdateViewModel

/**
 * The opt-in is needed because testTagsAsResourceId is marked experimental in Compose UI.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
@Suppress("FunctionName")
private fun ForcedUpdateContents(
    onUpdateClick: () -> Unit,
) {
    // mergeDescendants is false, so each child keeps its own semantics node and its own test tag.
    Surface(
        // Expose test tags as resource ids for UI automation
        modifier = Modifier.semantics(mergeDescendants = false) { testTagsAsResourceId = true },
    ) {
        // Children are centred both ways, and the spacingXxl horizontal padding keeps the text and
        // button away from the screen edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image adds its own spacingXxl padding inside the column's padding, so it is
            // inset by twice that amount on each side. A null contentDescription marks it as
            // decorative for accessibility services.
            Image(
                painter = painterResource(ResourceIds.forcedUpdateIllustration),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl)
                    .testTag("forcedUpdateImage")
                    .wrapContentWidth(),
            )
            // The spacers set the vertical rhythm: a large gap before the title, a medium gap
            // before the message and an extra-large gap before the button.
            Spacer(modifier = Modifier.height(AppSpacing.spacingLg))
            Text(
                text = stringResource(StringResources.forcedUpdateTitle),
                modifier = Modifier.testTag("titleText"),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.h6,
            )
            Spacer(modifier = Modifier.height(AppSpacing.spacingMd))
            Text(
                text = stringResource(StringResources.forcedUpdateMessage),
                modifier = Modifier.testTag("messageText"),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body2,
            )
            Spacer(modifier = Modifier.height(AppSpacing.spacingXl))
            // The click is passed through unchanged, so this composable does not decide what
            // updating does.
            ButtonPrimary(
                onClick = onUpdateClick,
                text = stringResource(StringResources.forcedUpdateButton),
                modifier = Modifier.testTag("updateButton"),
            )
        }
    }
}

@Composable
@Suppress("FunctionName", "unused")
fun ForcedUpdateScreen(
    viewModel: ForcedUpdateViewModel,
) {
    // Each click calls onUpdateButtonClicked on the given view model, and nothing else here reads
    // its state.
    ForcedUpdateContents(
        onUpdateClick = { viewModel.onUpdateButtonClicked() },
    )
}
