/*
 * Shows a three-page onboarding flow as a horizontal pager, with a page indicator and a bottom
 * button underneath it. OnboardingScreen resolves the string resources into OnboardingItem values
 * and hands them to OnboardingScreenContents. That function owns the one PagerState shared by the
 * pager, every OnboardingPage, the indicator and the buttons. Whether each control is shown
 * depends on pagerState.currentPage, so the layout recomposes as the user swipes or taps Next.
 * Both the skip button and the final Get Started button call onFinalClick.
 */
package login.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import app.onboarding.state.OnboardingItem
import app.res.DimenRes2
import app.res.ResourceIds
import app.res.StringResources
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPrimary
import app.theme.ButtonSecondary
import app.theme.ButtonTransparentSmall
import commonui.HorizontalPagerIndicator
import pager.transition.pagerRotation
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Lays out one pager page: a caller-supplied slot on top, then the item's image, then its centered
 * title. The pagerState and page index go to pagerRotation, so this page's modifier can depend on
 * where the pager is scrolled relative to this page. The image has no content description; the
 * title carries item.contentDescriptionRes in its semantics instead.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun OnboardingPage(
    item: OnboardingItem,
    modifier: Modifier = Modifier,
    pagerState: androidx.compose.foundation.pager.PagerState,
    page: Int,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier =
            modifier
                .padding(bottom = AppSpacing.spacingXs)
                .fillMaxHeight()
                .pagerRotation(pagerState, page),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The slot runs first, so anything the caller passes (the skip row here) sits above the
        // spacer and the image.
        content()
        Spacer(modifier = Modifier.height(AppSpacing.spacingGiant))
        Image(
            painter = painterResource(id = item.imageRes),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl)
                    .testTag("onboardingImage")
                    .wrapContentWidth(),
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes2.onboardingImageSpacing)))
        Text(
            text = item.titleRes,
            modifier =
                modifier
                    .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl)
                    .semantics {
                        // This overrides what accessibility services announce for the title, so it
                        // is item.contentDescriptionRes rather than the visible titleRes text.
                        contentDescription = item.contentDescriptionRes
                    }.testTag("onboardingTitle"),
            textAlign = TextAlign.Center,
            style = AppTheme.titleTextStyle,
        )
        Spacer(modifier = Modifier.height(AppSpacing.spacingMd))
    }
}

/**
 * Resolves strings through stringResource, so the items are rebuilt from the current resources on
 * each recomposition, and then delegates all layout and behavior to OnboardingScreenContents.
 */
@Composable
fun OnboardingScreen(onFinalClick: () -> Unit) {
    // The list order is the page order; the last entry is the page that shows the Get Started
    // button.
    val items =
        listOf(
            OnboardingItem(
                ResourceIds.onboardingPageOneImage,
                stringResource(StringResources.onboardingPageOneText),
                stringResource(StringResources.onboardingPageOneDetail),
            ),
            OnboardingItem(
                ResourceIds.onboardingPageTwoImage,
                stringResource(StringResources.onboardingPageTwoText),
                stringResource(StringResources.onboardingPageTwoText),
            ),
            OnboardingItem(
                ResourceIds.onboardingPageThreeImage,
                stringResource(StringResources.onboardingPageThreeText),
                stringResource(StringResources.onboardingPageThreeText),
            ),
        )

    OnboardingScreenContents(items, onFinalClick)
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
private fun OnboardingScreenContents(
    list: List<OnboardingItem>,
    onFinalClick: () -> Unit,
) {
    // Setting testTagsAsResourceId exposes every testTag below this Surface as a view resource id,
    // which lets UI automation tools find them. Setting mergeDescendants to false keeps each child
    // as its own semantics node.
    Surface(modifier = Modifier.semantics(mergeDescendants = false) {
        testTagsAsResourceId = true
    }
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The page count is read from list.size through the lambda, and the pager always
            // starts on page 0.
            val pagerState =
                rememberPagerState(
                    initialPage = 0,
                ) { list.size }

            // The weight(1f) makes the pager fill whatever height is left after the indicator, the
            // spacer and the button column below it.
            HorizontalPager(
                state = pagerState,
                modifier =
                    Modifier
                        .weight(1f)
                        .testTag("onboardingViewPager"),
            ) { page ->
                val it = list[page]
                OnboardingPage(it, pagerState = pagerState, page = page) {
                    // This check reads the pager's currentPage rather than the page being
                    // rendered, so every composed page shows or hides the skip row together. With
                    // three items, currentPage 0 or 1 shows it (1 + 1 < 3), and currentPage 2
                    // hides it (2 + 1 = 3).
                    if (pagerState.currentPage + 1 < list.size) {
                        Row(
                            modifier =
                                Modifier
                                    .padding(
                                        top = AppSpacing.spacingXs,
                                        end = AppSpacing.spacingXs,
                                    ).wrapContentHeight()
                                    .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.End,
                        ) {
                            // Skip goes straight to onFinalClick, the same callback as Get
                            // Started. Its label is upper-cased with Locale.ROOT, so the result
                            // does not change with the device locale.
                            ButtonTransparentSmall(
                                onFinalClick,
                                stringResource(StringResources.onboardingSkip).uppercase(Locale.ROOT),
                                modifier =
                                    Modifier
                                        .testTag("skipMenuItem"),
                            )
                        }
                    }
                }
            }

            // Gets the same pagerState as the pager, so the indicator follows swipes as well as
            // Next taps.
            HorizontalPagerIndicator(
                pageCount = list.size,
                pagerState = pagerState,
            )
            Spacer(modifier = Modifier.height(AppSpacing.spacingLg))

            // animateScrollToPage is a suspend function, so the click handler needs a scope.
            // rememberCoroutineScope gives one that is cancelled when this composable leaves the
            // composition.
            val coroutineScope = rememberCoroutineScope()

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Bottom,
            ) {
                // Uses the same last-page test as the skip row. Next is shown until the final
                // page, and then it is replaced by Get Started.
                if (pagerState.currentPage + 1 < list.size) {
                    ButtonSecondary(
                        {
                            coroutineScope.launch {
                                // This branch only runs when currentPage + 1 < list.size, so the
                                // target page is always a valid index. For example, a tap on page
                                // 1 of 3 animates to page 2.
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        },
                        stringResource(StringResources.onboardingNext),
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(start = AppSpacing.spacingGiant, end = AppSpacing.spacingGiant)
                                .testTag("nextButton"),
                    )
                } else {
                    // On the last page this button is the only way forward, so onFinalClick is
                    // where the caller must leave onboarding.
                    ButtonPrimary(
                        onClick = onFinalClick,
                        text = stringResource(StringResources.onboardingGetStarted),
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(start = AppSpacing.spacingGiant, end = AppSpacing.spacingGiant)
                                .testTag("getStartedButton"),
                    )
                }
                Spacer(modifier = Modifier.height(AppSpacing.spacingGiant))
            }
        }
    }
}
