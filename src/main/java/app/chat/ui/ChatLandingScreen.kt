/*
 * Builds the chat help landing screen in Jetpack Compose and sends each user choice on to the
 * right place. ChatLandingScreen collects the view model's landing state and loading flag and ties
 * the view model's start and stop work to the lifecycle. It passes plain callbacks to the
 * stateless ChatLandingScreenContents. Chatbot and async chat taps go to callbacks supplied by the
 * caller, while back, FAQ, about and notification-settings taps become ChatHelpNavigationEvent
 * values handed to viewModel.navigate. ChatOptionsCard and SupportOptionButton are the reusable
 * tappable rows that the contents lay out.
 */
package app.chat.ui

import ag.ChatDrawables
import ag.ChatStrings
import ag.Colors
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.links.AppUrl
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.ViewModelDisposableEffect
import au.com.mivozo.marketplace.shared.chat.presentation.viewmodel.ChatHelpViewModel
import au.com.mivozo.marketplace.shared.chat.presentation.viewmodel.ChatHelpViewModel.ChatHelpNavigationEvent
import chatstate.ChatLandingState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import commonui.LoadingDialog
import commonui.Toolbar

@Composable
internal fun ChatLandingScreen(
    viewModel: ChatHelpViewModel,
    onNavigateToChatbot: () -> Unit,
    onNavigateToAsyncChat: () -> Unit,
) {
    // collectAsState subscribes to the view model's landing state flow, so each emitted
    // ChatLandingState recomposes the screen with the new icon, label and notification flag.
    val uiState by viewModel.chatLandingState.collectAsState()
    // remember with no keys keeps the first isLoading State object for as long as this call stays
    // in the composition. The by delegate reads its current value, so later changes to that State
    // still trigger recomposition.
    val isLoading by remember { viewModel.isLoading }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Runs on every recomposition and sets the system status bar to the theme background colour.
    rememberSystemUiController().setStatusBarColor(MaterialTheme.colors.background)

    // Binds the view model to the lifecycle owner, using initialize as the start action and
    // hideLoading as the stop action, so loading is hidden whenever the screen stops.
    ViewModelDisposableEffect(
        LocalLifecycleOwner.current,
        viewModel,
        onStart = { viewModel.initialize() },
        onStop = { viewModel.hideLoading() },
    )

    // Only the chatbot and async chat actions come from the caller. The other four are turned into
    // navigation events here. FAQ and About build the same NavigateToUrl event and differ only in
    // the AppUrl entry they convert.
    ChatLandingScreenContents(
        onNavigateBack = {
            viewModel.navigate(
                ChatHelpNavigationEvent.NavigateBack,
            )
        },
        onNavigateToChatbot = onNavigateToChatbot,
        onNavigateToAsyncChat = onNavigateToAsyncChat,
        onNavigateToFaq = {
            viewModel.navigate(
                ChatHelpNavigationEvent.NavigateToUrl(
                    AppUrl.FAQ_URL.toUri(),
                ),
            )
        },
        onNavigateToAbout = {
            viewModel.navigate(
                ChatHelpNavigationEvent.NavigateToUrl(
                    AppUrl.ABOUT_THE_APP_URL.toUri(),
                ),
            )
        },
        onNavigateToNotificationSettings = {
            viewModel.navigate(
                ChatHelpNavigationEvent.NavigateToNotificationSettings,
            )
        },
        showLoading = isLoading,
        state = uiState,
    )
}

/**
 * Holds no state and receives every action as a lambda, so it can be previewed or tested with fake
 * callbacks. The opt-in is required for the experimental testTagsAsResourceId semantics property.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ChatLandingScreenContents(
    onNavigateBack: () -> Unit,
    onNavigateToChatbot: () -> Unit,
    onNavigateToAsyncChat: () -> Unit,
    onNavigateToFaq: () -> Unit,
    onNavigateToAbout: () -> Unit,
    onNavigateToNotificationSettings: () -> Unit,
    showLoading: Boolean,
    state: ChatLandingState,
) {
    // Setting testTagsAsResourceId on the root exposes the testTag values below, such as
    // supportTitle, cardTitle and supportOptionsTitle, as resource ids to UI automation tools.
    Scaffold(
        modifier = Modifier.semantics { testTagsAsResourceId = true },
        topBar = {
            Toolbar(
                onBack = onNavigateBack,
                iconRes = ChatDrawables.navigationIcon,
                titleRes = ChatStrings.toolbarTitle,
                contentDescriptionRes = ChatStrings.navigateUpDescription,
            )
        },
        backgroundColor = AppColors.captionColor,
    ) {
        it.calculateTopPadding()
        // Padding is applied before verticalScroll, so the margin stays fixed around the viewport
        // and the content scrolls inside it.
        Column(
            modifier = Modifier
                .padding(AppSpacing.spacingMd)
                .verticalScroll(state = rememberScrollState()),
        ) {
            Spacer(Modifier.height(AppSpacing.spacingLg))

            Image(
                painter = painterResource(ChatDrawables.headerImage),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Fit,
            )

            Spacer(Modifier.height(AppSpacing.spacingLg))

            // The chatbot card uses a fixed icon with no content description, so accessibility
            // services treat that icon as decorative.
            ChatOptionsCard(
                title = stringResource(ChatStrings.chatbotTitle),
                description = stringResource(ChatStrings.chatbotDescription),
                iconRes = ChatDrawables.chatbotIcon,
                contentDescription = null,
                onClick = onNavigateToChatbot,
                modifier = Modifier.padding(bottom = AppSpacing.spacingMd),
            )

            // Unlike the chatbot card, the icon resource id and its content description come from
            // the view model state, so they can change at runtime.
            ChatOptionsCard(
                title = stringResource(ChatStrings.asyncChatTitle),
                description = stringResource(ChatStrings.asyncChatDescription),
                iconRes = state.asyncChatIcon,
                contentDescription = state.contentDescriptionLabel,
                onClick = { onNavigateToAsyncChat() },
                modifier = Modifier.padding(bottom = AppSpacing.spacingMd),
            )

            // Prompt to enable push notifications
            if (!state.isPushNotificationEnabled) {
                // Shown only while state reports that push notifications are disabled. The card
                // has no clickable modifier, so a pointer tap reaches settings only through the
                // link text. The merged semantics expose the whole card to screen readers as one
                // button whose action returns true to report that the click was handled.
                Card(
                    modifier = Modifier
                        .padding(bottom = AppSpacing.spacingMd)
                        .semantics(mergeDescendants = true) {
                            role = Role.Button
                            onClick(label = null) {
                                onNavigateToNotificationSettings()
                                true
                            }
                        },
                    shape = RoundedCornerShape(AppSpacing.spacingHairline),
                    backgroundColor = colorResource(Colors.supportCardBackground),
                ) {
                    // The text column that follows starts at the card's top-left as well, so
                    // spacingGiant start padding is what keeps the text clear of this spacingXl
                    // image.
                    Column(modifier = Modifier.padding(AppSpacing.spacingMd)) {
                        Image(
                            painter = painterResource(ChatDrawables.introImage),
                            contentDescription = null,
                            modifier = Modifier
                                .width(AppSpacing.spacingXl)
                                .height(AppSpacing.spacingXl),
                        )
                    }
                    // Overlaps the image column; the start padding places the text beside the image
                    Column(
                        modifier = Modifier.padding(
                            start = AppSpacing.spacingGiant,
                            end = AppSpacing.spacingMd,
                            top = AppSpacing.spacingMd,
                            bottom = AppSpacing.spacingMd,
                        ),
                    ) {
                        Text(
                            text = stringResource(ChatStrings.introText),
                            style = AppTheme.bodyTextStyle,
                        )

                        // The label is uppercased before it is wrapped in an AnnotatedString. The
                        // click offset passed to onClick is ignored, so a tap anywhere on the text
                        // opens notification settings.
                        ClickableText(
                            text = AnnotatedString(
                                text = stringResource(ChatStrings.clickableLinkText)
                                    .uppercase(),
                            ),
                            modifier = Modifier.padding(top = AppSpacing.spacingXs),
                            style = AppTheme.typography.button,
                            onClick = {
                                onNavigateToNotificationSettings()
                            },
                        )
                    }
                }
            }

            // Marking the title as a heading lets screen readers jump straight to the support
            // section.
            Text(
                modifier = Modifier
                    .padding(top = AppSpacing.spacingLg)
                    .testTag("supportTitle")
                    .semantics {
                        heading()
                    },
                text = stringResource(ChatStrings.supportTitle),
                style = AppTheme.titleTextStyle,
            )

            SupportOptionButton(
                stringResource(ChatStrings.faqOptionLabel),
                onNavigateToFaq,
            )

            SupportOptionButton(
                stringResource(ChatStrings.aboutOptionLabel),
                onNavigateToAbout,
            )

            // The dialog is composed only while showLoading is true, so show is always passed as
            // true. Hiding it means removing it from the composition.
            if (showLoading) {
                LoadingDialog(
                    show = true,
                    loadingLabel = stringResource(ChatStrings.loadingMessage),
                )
            }
        }
    }
}

/**
 * Draws a tappable option card with the icon on the left and the title above the description on
 * the right. The right-hand column is indented by spacingMd. Passing a null contentDescription
 * marks the icon as decorative.
 */
@Composable
private fun ChatOptionsCard(
    title: String,
    description: String,
    iconRes: Int,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable makes the whole card surface a tap target, and the added Role.Button tells
    // accessibility services to announce it as a button.
    Card(
        modifier = modifier
            .clickable(
                onClick = { onClick() },
            )
            .semantics {
                role = Role.Button
            },
        shape = RoundedCornerShape(AppSpacing.spacingHairline),
        backgroundColor = colorResource(Colors.optionCardBackground),
        elevation = AppSpacing.spacingHairline,
    ) {
        Column(modifier = Modifier.padding(AppSpacing.spacingMd)) {
            Row {
                Column {
                    Row {
                        Image(
                            painter = painterResource(iconRes),
                            contentDescription = contentDescription,
                            modifier = Modifier
                                .width(AppSpacing.spacingXl)
                                .height(AppSpacing.spacingXl),
                        )
                    }
                }
                Column {
                    Row(
                        modifier = Modifier
                            .padding(start = AppSpacing.spacingMd)
                            .testTag("cardTitle"),
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Text(
                            text = title,
                            style = AppTheme.titleTextStyle,
                        )
                    }
                    Row(
                        modifier = Modifier
                            .padding(start = AppSpacing.spacingMd)
                            .testTag("cardDescription"),
                    ) {
                        Text(
                            text = description,
                            style = AppTheme.bodyTextStyle,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one support link row: the label at the start, a chevron at the end and a divider under the
 * row. The whole column, divider included, is the tap target.
 */
@Composable
private fun SupportOptionButton(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .clickable(
                onClick = { onClick() },
            ),
    ) {
        Row(
            modifier = Modifier.padding(
                top = AppSpacing.spacingMd,
                bottom = AppSpacing.spacingMd,
            ),
        ) {
            Text(
                modifier = Modifier
                    .padding(
                        start = AppSpacing.spacingMd,
                        top = AppSpacing.spacingXxs,
                    )
                    .testTag("supportOptionsTitle"),
                text = title,
                textAlign = TextAlign.Center,
                style = AppTheme.defaultTextStyle,
            )
            // The weighted spacer takes all leftover row width, which pushes the chevron to the
            // end edge however long the label is.
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(ChatDrawables.chevronIcon),
                contentDescription = stringResource(ChatStrings.supportOptionIconDescription),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = AppSpacing.spacingMd),
            )
        }
        // Because each row ends with its own divider, consecutive options such as FAQ and About
        // are separated, and a line also follows the last one.
        Divider(
            modifier = Modifier.wrapContentHeight(),
        )
    }
}
