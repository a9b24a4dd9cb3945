/*
 * Holds reusable Compose content lambdas for the chat screens as properties of one object, so each
 * is built once and every caller reads the same instance. The snackbar host content draws each
 * message through snackbarDataContent. The toolbar, onboarding and dialog lambdas take their text
 * from string resources and their look from the app theme values. None of them keeps any state of
 * its own; they only lay out UI when invoked inside a composition.
 */
package app.chat.ui

import ag.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import commonui.alertMessageDialog
import commonui.StyledSnackbar
import java.util.Locale

object AsyncChatSingletons {

    val snackbarDataContent: @Composable (SnackbarData) -> Unit =
        {
            StyledSnackbar(data = it)
        }

    /**
     * Tags the host as "Snackbar" for UI tests and hands every shown message to
     * snackbarDataContent, so snackbar styling is changed in one place.
     */
    val snackbarHostContent: @Composable (SnackbarHostState) -> Unit =
        { hostState: SnackbarHostState ->
            SnackbarHost(
                modifier = Modifier.Companion.testTag("Snackbar"),
                hostState = hostState,
                snackbar = snackbarDataContent
            )
        }

    /**
     * Locale.ROOT keeps the uppercase result the same whatever the device locale is, so a Turkish
     * "i", for example, does not become a dotted capital.
     */
    val toolbarEndNowContent: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(id = R.string.end_now).uppercase(Locale.ROOT),
                modifier = Modifier.Companion.testTag("toolbarEndNow"),
                color = AppColors.whiteColor
            )
        }

    /**
     * A no-op for slots that require a RowScope lambda but should show nothing.
     */
    val emptyRowContent: @Composable RowScope.() -> Unit =
        {}

    val onboardContent: @Composable () -> Unit =
        {
            Column(
                modifier = Modifier.Companion.padding(AppSpacing.spacingSm),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Companion.Start
            ) {
                // Each text centers itself with align, overriding the column's Start alignment for
                // that child only.
                Text(
                    text = stringResource(id = R.string.onboard_title),
                    modifier = Modifier.Companion
                        .align(Alignment.Companion.CenterHorizontally)
                        .padding(bottom = AppSpacing.spacingXs)
                        .testTag("onboardTitle"),
                    style = AppTheme.titleTextStyle
                )

                Text(
                    text = stringResource(id = R.string.onboard_message),
                    modifier = Modifier.Companion
                        .align(Alignment.Companion.CenterHorizontally)
                        .padding(bottom = AppSpacing.spacingXs)
                        .testTag("onboardMessage"),
                    color = AppColors.iconColor,
                    style = AppTheme.bodyTextStyle,
                    textAlign = TextAlign.Companion.Center
                )

                // A no-argument uppercase() in Kotlin also uses the root locale, so this matches
                // the toolbar label's casing rule.
                Text(
                    text = stringResource(id = R.string.onboard_button).uppercase(),
                    modifier = Modifier.Companion
                        .align(Alignment.Companion.CenterHorizontally)
                        .testTag("onboardButton"),
                    color = AppColors.highlightColor,
                    style = AppTheme.typography.button
                )
            }
        }

    /**
     * The confirm button reuses the end_now label from the toolbar, and the dismiss button uses
     * the platform's cancel string.
     */
    val endNowDialogContent: @Composable () -> Unit =
        {
            alertMessageDialog(
                messageRes = R.string.end_now_dialog_message,
                titleRes = R.string.end_now_dialog_title,
                positiveRes = R.string.end_now,
                negativeRes = android.R.string.cancel,
                positiveClick = {},
                dismissButtonOnClick = {}
            )
        }

}
