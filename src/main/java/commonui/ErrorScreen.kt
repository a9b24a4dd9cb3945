/*
 * Renders full-screen error states in Jetpack Compose. Both public entry points hand their
 * callbacks and resource ids to one private layout and differ only in default resources and
 * whether the visit-website button is shown. The layout is a scrollable, centred column with an
 * image, a title, a description and a try-again button, plus an optional second button. Its test
 * tags are exposed as resource ids so that UI automation tools can find each element.
 */
package commonui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import app.res.ResourceIds
import app.res.StringResources
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPrimary
import app.theme.ButtonTransparentSecondary

/**
 * Generic variant: its defaults point at the generic error resources, and it always shows the
 * visit-website button.
 */
@Composable
fun ErrorScreen(
    onTryAgain: () -> Unit,
    onVisitWebsite: (() -> Unit),
    @DrawableRes imageRes: Int = ResourceIds.genericErrorImage,
    @StringRes titleRes: Int = StringResources.genericErrorTitle,
    @StringRes descriptionRes: Int = StringResources.genericErrorDescription,
    @StringRes contentDescriptionRes: Int = StringResources.genericErrorContentDescription,
) {
    // Arguments are passed by position, so they must stay in the same order as
    // ErrorScreenContents' parameters.
    ErrorScreenContents(
        onTryAgain,
        onVisitWebsite,
        imageRes,
        titleRes,
        descriptionRes,
        contentDescriptionRes,
        showVisitWebsite = true
    )
}

/**
 * The opt-in covers testTagsAsResourceId, which Compose marks as experimental.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ErrorScreenContents(
    onTryAgain: () -> Unit,
    onVisitWebsite: (() -> Unit),
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @StringRes contentDescriptionRes: Int,
    showVisitWebsite: Boolean
) {

    Surface(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Scrolling keeps the buttons reachable when the content is taller than the screen, for
        // example with large fonts. Because the padding comes after verticalScroll, it pads the
        // scrolled content rather than the viewport.
        Column(
            modifier = Modifier
                .semantics {
                    // Setting this on the column applies it to the test tags of every child below,
                    // so each one is reported as a resource id.
                    @Suppress("DEPRECATION")
                    testTagsAsResourceId = true
                }
                .verticalScroll(rememberScrollState())
                .padding(AppSpacing.spacingMd),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // A null contentDescription marks the image as decorative, so screen readers skip it.
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier
                    .testTag("genericErrorImage")
                    .wrapContentSize(),
            )

            Spacer(Modifier.height(AppSpacing.spacingMd))

            Text(
                text = stringResource(titleRes),
                modifier = Modifier.testTag("genericErrorTitleText"),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.h6
            )

            Spacer(Modifier.height(AppSpacing.spacingMd))

            // stringResource is composable and cannot run inside the non-composable semantics
            // lambda, so the string is resolved here first.
            val contentDescriptionString = stringResource(contentDescriptionRes)
            // The contentDescription override makes screen readers announce that string instead of
            // the visible description text.
            Text(
                modifier = Modifier.semantics { contentDescription = contentDescriptionString }
                    .testTag("genericErrorDescriptionText"),
                text = stringResource(descriptionRes),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body2
            )

            // A larger gap separates the text block from the action buttons.
            Spacer(Modifier.height(AppSpacing.spacingLg))

            ButtonPrimary(
                onClick = onTryAgain,
                text = stringResource(StringResources.tryAgain),
                modifier = Modifier.testTag("tryAgainGenericErrorButton"),
            )
            // Only ErrorScreen passes true here, and the spacer sits inside the branch so no extra
            // gap is left when the button is hidden.
            if (showVisitWebsite) {
                Spacer(Modifier.height(AppSpacing.spacingMd))
                ButtonTransparentSecondary(
                    onClick = onVisitWebsite,
                    text = stringResource(StringResources.visitWebsite),
                    modifier = Modifier.testTag("visitWebsiteButton"),
                )
            }
        }
    }
}

/**
 * No-network variant: its content description defaults to the visible description string, so
 * screen readers read the same text that is shown.
 */
@Composable
fun NoNetworkErrorScreen(
    onTryAgain: () -> Unit,
    onVisitWebsite: (() -> Unit),
    @DrawableRes imageRes: Int = ResourceIds.noNetworkErrorImage,
    @StringRes titleRes: Int = StringResources.noNetworkErrorTitle,
    @StringRes descriptionRes: Int = StringResources.noNetworkErrorDescription,
    @StringRes contentDescriptionRes: Int = StringResources.noNetworkErrorDescription
) {
    // Passing false hides the visit-website button and its spacer, leaving try-again as the only
    // action.
    ErrorScreenContents(
        onTryAgain,
        onVisitWebsite,
        imageRes,
        titleRes,
        descriptionRes,
        contentDescriptionRes,
        showVisitWebsite = false
    )
}
