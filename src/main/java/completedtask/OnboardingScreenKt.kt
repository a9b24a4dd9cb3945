/*
 * Renders a scrollable onboarding page and routes its three actions to a view model.
 * OnboardingScreen wraps the view model's navigation and dismissal calls in plain lambdas.
 * OnboardingScreenContents lays the page out top to bottom in one column: close icon,
 * illustration, title, three step rows, a terms button and a confirm button. Apart from scroll
 * position it holds no state and takes only lambdas, so it can be called without a view model.
 */
package completedtask

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import app.links.AppUrl
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPrimary
import app.theme.ButtonTransparentSecondary
import commonui.CompoundTextView
import myhomerewards.R
import au.com.mivozo.marketplace.insurance.myhomerewards.presentation.viewmodel.SelviTecViewModel

/**
 * The three actions differ: the top icon sends BackEvent, "got it" calls dismissOnboarding, and
 * the terms button sends NavigateToUrl, whose URI is built inside the lambda on each click rather
 * than at composition.
 */
@Composable
fun OnboardingScreen(viewModel: SelviTecViewModel) {
    OnboardingScreenContents(
        dismissAction = { viewModel.onNavigationEvent(SelviTecViewModel.NavigationEvent.BackEvent) },
        closeAction = { viewModel.dismissOnboarding() },
        openTermsAction = {
            viewModel.onNavigationEvent(
                SelviTecViewModel.NavigationEvent.NavigateToUrl(AppUrl.MY_HOME_TERMS_AND_CONDITIONS_URL.toUri())
            )
        }
    )
}

/**
 * The opt-in is needed because testTagsAsResourceId is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun OnboardingScreenContents(
    dismissAction: () -> Unit,
    closeAction: () -> Unit,
    openTermsAction: () -> Unit,
) {
        // The outer column fills the screen and scrolls vertically. rememberScrollState keeps the
        // scroll offset across recompositions, and scrolling is applied after the size modifiers
        // so the visible area is bounded by the screen.
        Column (
            modifier = Modifier
                // Expose test tags as resource ids for UI tests
                .semantics { testTagsAsResourceId = true }
                .fillMaxWidth()
                .fillMaxHeight()
                .background(AppColors.captionColor)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The top icon calls dismissAction, which sends BackEvent, not closeAction. Its
            // drawing comes from OnboardingComposables.iconLambda.
            IconButton(
                onClick = dismissAction,
                modifier = Modifier.testTag("closeIcon"),
                content = { OnboardingComposables.iconLambda() }
            )

            // fillMaxWidth followed by wrapContentWidth makes the column span the row while
            // measuring its content at natural width and centering it, so the image sits in the
            // middle.
            Column (
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .background(AppColors.captionColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription marks the illustration as decorative, so accessibility
                // services skip it.
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.onboarding_image),
                    contentDescription = null,
                    modifier = Modifier.padding(
                        top = AppSpacing.spacingXxl
                    )
                )
            }

            // The title gets equal start and end padding, so centered text stays clear of both
            // edges.
            Text(
                text = stringResource(id = R.string.onboarding_title),
                modifier = Modifier
                    .testTag("onboardingTitle")
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(
                        start = AppSpacing.spacingMdLarge,
                        top = AppSpacing.spacingMdLarge,
                        end = AppSpacing.spacingMdLarge
                    ),
                color = AppColors.dividerColor,
                textAlign = TextAlign.Center,
                style = AppTheme.titleTextStyle
            )


            // The start padding comes before fillMaxWidth, so the indent is taken from the full
            // width. wrapContentWidth then centers the step block in the remaining space, while
            // each row inside stays start-aligned.
            Column (
                modifier = Modifier
                    .padding(start = AppSpacing.spacingMd)
                    .fillMaxWidth()
                    .testTag("onboardingSteps")
                    .wrapContentWidth()
                    .background(AppColors.captionColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each step is preceded by a spacer, so every gap, including the one above the
                // first step, is spacingMd.
                Spacer(Modifier.size(AppSpacing.spacingMd))
                // The step rows are given empty click handlers, so tapping them does nothing.
                CompoundTextView(
                    drawableRes = R.drawable.step_one_icon,
                    title = stringResource(id = R.string.onboarding_step_one),
                    onClick = {}
                )
                Spacer(Modifier.size(AppSpacing.spacingMd))
                CompoundTextView(
                    drawableRes = R.drawable.step_two_icon,
                    title = stringResource(id = R.string.onboarding_step_two),
                    onClick = {}
                )
                Spacer(Modifier.size(AppSpacing.spacingMd))
                CompoundTextView(
                    drawableRes = R.drawable.step_three_icon,
                    title = stringResource(id = R.string.onboarding_step_three),
                    onClick = {}
                )
            }

            // The test tag is on the wrapping column rather than on the button, so UI tests locate
            // the button's container.
            Column (
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("termsAndConditionsButton")
                    .padding(top = AppSpacing.spacingLg),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // defaultMinSize sets only a floor: the button is at least button_min_width wide
                // and spacingMd high, and it can grow for a longer label.
                ButtonTransparentSecondary(
                    onClick = { openTermsAction() },
                    text = stringResource(id = R.string.view_terms),
                    modifier = Modifier
                            .defaultMinSize(
                                minWidth = dimensionResource(id = R.dimen.button_min_width),
                                minHeight = AppSpacing.spacingMd
                            )
                )
            }


            // The bottom padding leaves space below the last button when the page is scrolled to
            // its end.
            Column (
                modifier = Modifier
                    .padding(top = AppSpacing.spacingMd, bottom = AppSpacing.spacingMd)
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .testTag("okGotItButton")
                    .background(AppColors.captionColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Confirming calls closeAction, which in OnboardingScreen is dismissOnboarding.
                // The shared minimum width makes it match the terms button when both labels are
                // short.
                ButtonPrimary(
                    onClick = { closeAction() },
                    text = stringResource(id = R.string.got_it),
                    modifier = Modifier
                            .defaultMinSize(
                                minWidth = dimensionResource(id = R.dimen.button_min_width)
                            )
                )
            }
        }
}
