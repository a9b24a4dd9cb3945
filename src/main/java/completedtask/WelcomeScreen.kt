/*
 * Builds a welcome screen that either shows onboarding or a scrollable page with a swipeable
 * carousel of product descriptions, a task banner and a "how it works" card with a grid of peril
 * buttons. WelcomeScreen is the entry point. It reads the view model's onboarding state and task
 * list, then gives WelcomeScreenContents plain data plus callbacks that turn back and
 * find-out-more taps into view model navigation events. A tap on the task banner skips the view
 * model and calls the caller's onNavigateToTaskScreen directly. Test tags are set on the main
 * elements and exposed as resource ids at the Scaffold level.
 */
package completedtask

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.banking.ProductInfo
import app.links.AppUrl
import app.theme.AppColors
import app.theme.AppTheme
import app.theme.ButtonTransparentSecondary
import app.theme.CompoundButton
import app.theme.AppSpacing.spacingColossal
import app.theme.AppSpacing.spacingMd
import app.theme.AppSpacing.spacingXl
import app.theme.AppSpacing.spacingXs
import app.theme.AppSpacing.spacingXxs
import au.com.mivozo.marketplace.insurance.myhomerewards.presentation.viewmodel.SelviTecViewModel
import commonui.BannerView
import commonui.HorizontalPagerIndicator
import commonui.LayerImageView
import commonui.Toolbar
import res.Drawables
import res.Strings

/**
 * Lays out six fixed peril buttons that differ only in icon, label, test tag and start padding.
 * Their onClick handlers are empty, so tapping them does nothing from here.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DisplayPerilLayout() {
    // With maxItemsInEachRow = 3, the six buttons wrap into two rows: house fire, bush fire and
    // theft, then storm, cyclone and poor condition. FlowRow also wraps when the next item no
    // longer fits, so a narrow screen can break rows earlier than every third button.
    FlowRow(
        modifier = Modifier.padding(
            start = spacingMd,
            top = spacingXs,
            end = spacingMd,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = 3
    ) {
        CompoundButton(
            onClick = {},
            icon = Drawables.houseFire,
            text = stringResource(Strings.houseFire),
            modifier = Modifier.testTag("houseFireButton")
        )
        CompoundButton(
            onClick = {},
            icon = Drawables.bushFire,
            text = stringResource(Strings.bushFire),
            modifier = Modifier
                .testTag("bushFireButton")
                .padding(start = spacingXxs)
        )

        CompoundButton(
            onClick = {},
            icon = Drawables.theft,
            text = stringResource(Strings.theft),
            modifier = Modifier.testTag("theftButton")
        )
        CompoundButton(
            onClick = {},
            icon = Drawables.storm,
            text = stringResource(Strings.storm),
            modifier = Modifier
                .testTag("stormButton")
                .padding(start = spacingXxs)
        )
        CompoundButton(
            onClick = {},
            icon = Drawables.cyclone,
            text = stringResource(Strings.cyclone),
            modifier = Modifier
                .padding(start = spacingXxs)
                .testTag("cycloneButton")
        )
        CompoundButton(
            onClick = {},
            icon = Drawables.poorCondition,
            text = stringResource(Strings.poorCondition),
            modifier = Modifier.testTag("poorConditionButton")
        )
    }
}

/**
 * Shows the task banner. A tap calls onNavigateToTaskScreen; the close callback is empty, so
 * closing the banner has no effect from this composable.
 */
@Composable
fun TaskBannerViewPanel(onNavigateToTaskScreen: () -> Unit) {
    // BannerView gets its colours, images, texts, alignment and flag by position, so the argument
    // order must match its parameter list. Swapping two arguments of the same type, such as two
    // colours, still compiles but changes what is drawn.
    BannerView(
        AppColors.highlightColor,
        Drawables.taskBannerImage,
        AppColors.highlightColor,
        stringResource(Strings.taskBannerTitle),
        AppColors.whiteColor,
        stringResource(Strings.taskBannerSubtitle),
        AppColors.whiteColor,
        Drawables.taskBannerEndIcon,
        Alignment.CenterVertically,
        AppColors.whiteColor,
        false,
        onCloseBanner = {},
        onBannerClicked = { onNavigateToTaskScreen.invoke() },
    )
}

/**
 * Chooses between onboarding and the welcome contents from the view model's onboarding state. It
 * also adapts the view model's navigation events into plain callbacks for the stateless contents.
 */
@Composable
fun WelcomeScreen(viewModel: SelviTecViewModel, onNavigateToTaskScreen: () -> Unit) {
    val tasksLists = viewModel.tasksLists
    // collectAsState without an initial value needs a StateFlow. It recomposes this function on
    // every new onboarding state, which is how the branch below switches without any explicit
    // callback.
    val onboardingUiState by viewModel.onboardingState.collectAsState()
    // While showOnboardingScreen is true, the welcome contents are not composed at all. Their
    // pager and scroll state are therefore created fresh, starting at page 0 and the top, each
    // time onboarding ends.
    if (onboardingUiState.showOnboardingScreen) {
        OnboardingScreen(viewModel)
    } else {
        // tasksLists.value is read at composition time, so the contents get the list as it is then
        // and never see the view model itself. The first three arguments are positional: pages,
        // onBack, then onFindOutMore.
        WelcomeScreenContents(
            tasksLists.value,
            { viewModel.onNavigationEvent(SelviTecViewModel.NavigationEvent.BackEvent) },
            {
                // The find-out-more URL is converted with toUri() on each tap rather than at
                // composition, because the conversion sits inside the lambda.
                viewModel.onNavigationEvent(
                    SelviTecViewModel.NavigationEvent.NavigateToUrl(
                        AppUrl.MY_HOME_FIND_OUT_MORE_URL.toUri()
                    )
                )
            },
            onNavigateToTaskScreen = onNavigateToTaskScreen
        )
    }
}

/**
 * Stateless layout of the welcome page: all data arrives as pages and every action leaves through
 * the three callbacks, so nothing here touches the view model.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
private fun WelcomeScreenContents(
    pages: List<ProductInfo>,
    onBack: () -> Unit,
    onFindOutMore: () -> Unit,
    onNavigateToTaskScreen: () -> Unit
) {
    Scaffold(
        modifier = Modifier
            .background(AppColors.shadowColor)
            .semantics(mergeDescendants = false) {
                // testTagsAsResourceId exposes each testTag under this node as an Android resource
                // id, which UI Automator tests can match. mergeDescendants = false keeps every
                // child as its own semantics node, so the tags are not merged together.
                testTagsAsResourceId = true
            },
        topBar = {
            Toolbar(
                onBack = onBack,
                titleRes = Strings.welcomeToolbarTitle,
                backgroundColor = AppColors.shadowColor,
                elevation = spacingXl,
            )
        },
        content = { paddingValues ->
            // The result is not used; the scaffold padding is not applied to the content
            paddingValues.calculateTopPadding()
            val pagerState = rememberPagerState(
                initialPage = 0,
                initialPageOffsetFraction = 0f,
                pageCount = { pages.size }
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .testTag("homescreenColumn")
                    .background(AppColors.shadowColor)
                    .verticalScroll(state = rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.shadowColor),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = Strings.myHomeTitle),
                        modifier = Modifier.testTag("myHomeTitle"),
                        color = AppColors.dividerColor,
                        style = AppTheme.titleTextStyle,
                    )
                    Text(
                        text = stringResource(id = Strings.myHomeSubtitle),
                        modifier = Modifier.testTag("myHomeSubTitle"),
                        color = AppColors.dividerColor,
                        style = AppTheme.bodyTextStyle,
                    )
                }
                // Modifier order shapes this card. Padding comes first and acts as an outer
                // margin; shadow, clip and background then apply to the inner area. The result is
                // a white, rounded, shadowed card inset by spacingMd at the start, top and end.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = spacingMd,
                            top = spacingMd,
                            end = spacingMd,
                        )
                        .shadow(spacingXxs)
                        .clip(shape = RoundedCornerShape(spacingXxs))
                        .background(
                            AppColors.whiteColor
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start

                ) {
                    // The page count comes from the pageCount lambda given to rememberPagerState
                    // above, so it reads pages.size each time. Every index the pager passes is
                    // below that count, which keeps pages[index] in range. An empty list gives
                    // zero pages, and nothing is drawn here.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .testTag("riskCarousel")
                    ) { index ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .background(AppColors.whiteColor),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Column(
                                modifier = Modifier
                                    .padding(top = spacingMd),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Every page shows the same riskCarouselImage at 80 dp; only the
                                // description text changes from page to page.
                                LayerImageView(
                                    Drawables.riskCarouselImage,
                                    size = 80.dp
                                )
                            }
                            // The fixed height of spacingColossal keeps the text area the same on
                            // every page, so swiping between short and long descriptions does not
                            // resize the card. Text longer than two lines is cut off with an
                            // ellipsis.
                            Text(
                                text = pages[index].description,
                                modifier = Modifier
                                    .height(spacingColossal)
                                    .fillMaxWidth()
                                    .padding(spacingMd),
                                color = AppColors.dividerColor,
                                style = AppTheme.defaultTextStyle,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                        }
                    }
                    // The dots appear only when there is another page to swipe to. With three
                    // pages, three dots show; with one page or an empty list, the indicator is
                    // left out.
                    if (pages.size > 1) {
                        HorizontalPagerIndicator(
                            pagerState = pagerState,
                            pageCount = pages.size
                        )
                    }
                }
                // Padding comes before background here, so the white fill covers only the banner
                // area. The surrounding column's shadowColor shows through in the padding around
                // it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = spacingMd, top = spacingMd, end = spacingMd)
                        .wrapContentHeight()
                        .background(
                            AppColors.whiteColor
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The banner tap goes straight to the caller's onNavigateToTaskScreen instead
                    // of through a view model navigation event.
                    TaskBannerViewPanel(onNavigateToTaskScreen = onNavigateToTaskScreen)
                }
                // Uses the same padding, shadow, clip and background order as the carousel card,
                // but pads all four sides, so the card also keeps a gap below it at the end of the
                // scroll.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(spacingMd)
                        .shadow(spacingXxs)
                        .clip(shape = RoundedCornerShape(spacingXxs))
                        .wrapContentHeight()
                        .background(AppColors.whiteColor),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = Strings.howItWorksTitle),
                        modifier = Modifier
                            .wrapContentHeight()
                            .testTag("howItWorksTitle")
                            .fillMaxWidth()
                            .padding(start = spacingMd, top = spacingMd),
                        style = AppTheme.titleTextStyle,
                    )
                    // Section headings inside the card use typography.subtitle1, one step below
                    // the card title's titleTextStyle. Their body lines use bodyTextStyle with a
                    // smaller top gap.
                    Text(
                        text = stringResource(id = Strings.completeTasksTitle),
                        modifier = Modifier
                            .wrapContentHeight()
                            .testTag("completeTasksTitle")
                            .fillMaxWidth()
                            .padding(start = spacingMd, top = spacingMd),
                        style = AppTheme.typography.subtitle1,
                    )
                    Text(
                        text = stringResource(id = Strings.completeTasksSubtitle),
                        modifier = Modifier
                            .wrapContentHeight()
                            .testTag("completeTasksSubTitle")
                            .fillMaxWidth()
                            .padding(start = spacingMd, top = spacingXs),
                        style = AppTheme.bodyTextStyle,
                    )

                    // The peril grid sits between the task explanation and the reminder section
                    // and supplies its own start and end padding to line up with the texts.
                    DisplayPerilLayout()
                    Text(
                        text = stringResource(id = Strings.setReminderTitle),
                        modifier = Modifier
                            .wrapContentHeight()
                            .testTag("setReminderTitle")
                            .fillMaxWidth()
                            .padding(start = spacingMd, top = spacingMd),
                        style = AppTheme.typography.subtitle1,
                    )
                    Text(
                        text = stringResource(id = Strings.setReminderSubtitle),
                        modifier = Modifier
                            .wrapContentHeight()
                            .testTag("setReminderSubTitle")
                            .fillMaxWidth()
                            .padding(start = spacingMd, top = spacingXs),
                        style = AppTheme.bodyTextStyle,
                    )
                    // This button is the card's only action with a handler. It calls
                    // onFindOutMore, which WelcomeScreen maps to a NavigateToUrl event.
                    ButtonTransparentSecondary(
                        onClick = { onFindOutMore() },
                        text = stringResource(id = Strings.findOutMore),
                        modifier = Modifier
                            .padding(spacingXs)
                            .testTag("findOutMoreButton")
                    )
                }
            }
        }
    )
}
