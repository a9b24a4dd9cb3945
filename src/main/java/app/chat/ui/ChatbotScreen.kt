/*
 * Renders a chatbot help screen that is driven by a view model. ChatbotScreen collects the view
 * model's chat state and holds the input text and the list scroll position. It passes these,
 * together with event lambdas, into the private ChatbotContents, which only does layout. User
 * actions go back up as ChatHelpEvent values through viewModel.onEvent, and new state comes back
 * down through chatbotState. The body shows a network error screen, a generic error screen, or the
 * conversation, depending on two state flags.
 */
package app.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.LifecycleOwner
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.ViewModelDisposableEffect
import au.com.mivozo.marketplace.shared.chat.presentation.viewmodel.ChatHelpViewModel
import app.links.AppUrl
import app.theme.AppColors
import app.theme.AppSpacing
import chat.ResponseOptionItem
import chat.ContentItem
import chatstate.ChatbotState
import commonui.ErrorScreen
import commonui.NoNetworkErrorScreen
import commonui.Toolbar
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.chat.ui2.ChatComponents
import app.chat.ui2.RenderUserInput
import app.core.resources.R

/**
 * Holds no state of its own and renders purely from its parameters. The opt-in covers the
 * experimental testTagsAsResourceId semantics property set on the Scaffold.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ChatbotContents(
    onBack: () -> Unit,
    onClose: () -> Unit,
    onInputChange: (TextFieldValue) -> Unit,
    inputValue: TextFieldValue,
    onSendClick: () -> Unit,
    onSuggestedQuestionClick: (String) -> Unit,
    onContentClick: (ContentItem) -> Unit,
    onResponseClick: (ResponseOptionItem) -> Unit,
    onTryAgain: () -> Unit,
    onOpenBrands: () -> Unit,
    onMessageRetry: (Int) -> Unit,
    chatState: ChatbotState,
    showFooter: Boolean,
    listState: LazyListState,
) {
    // Setting testTagsAsResourceId at the root exposes the "messagesList" and "inputTextField"
    // test tags as resource ids to UI test tools. The toolbar's back action runs onBack and then
    // onClose, so leaving the screen also sends ClearChatbotMessages.
    Scaffold(
        modifier = Modifier.semantics { testTagsAsResourceId = true },
        topBar = {
            Toolbar(
                onBack = {
                    onBack()
                    onClose()
                },
                backgroundColor = AppColors.primaryColor,
                iconRes = R.drawable.ic_close_toolbar,
                titleRes = R.string.chat_toolbar_title,
            )
        },
        content = { innerPadding ->
            innerPadding.calculateTopPadding()
            when {
                // The when branches are checked in order, so if both error flags are true, the
                // network error screen wins over the generic one.
                chatState.showFullscreenNetworkError -> NoNetworkErrorScreen(
                    onTryAgain = onTryAgain,
                    onVisitWebsite = {},
                )

                // Here the website action goes to onOpenBrands, which ChatbotScreen wires to
                // navigating to the brands URL.
                chatState.showFullscreenGenericError -> ErrorScreen(
                    onTryAgain = onTryAgain,
                    onVisitWebsite = onOpenBrands,
                )

                else -> {
                    Column(
                        modifier = Modifier.background(AppColors.backgroundColor),
                    ) {
                        // The weight(1f) modifier gives the message list all the leftover height,
                        // which keeps the loading bubble, suggestions and input field at the
                        // bottom. Tapping an errored message passes an Int up that becomes a
                        // ResendMessage event.
                        ChatComponents.ChatbotMessages(
                            listState = listState,
                            messages = chatState.chatbotMessages,
                            modifier = Modifier
                                .padding(bottom = AppSpacing.spacingXs)
                                .testTag("messagesList")
                                .weight(1f),
                            onErrorClicked = onMessageRetry,
                            onUrlClicked = onContentClick,
                            responseOptionItemOnClick = onResponseClick,
                        )
                        // Visibility comes from showFooter, which reads the view model's isLoading
                        // value rather than chatState.
                        ChatComponents.LoadingIndicatorBubble(
                            modifier = Modifier.padding(AppSpacing.spacingXs),
                            isVisible = showFooter,
                        )
                        ChatComponents.SuggestedQuestions(
                            questions = chatState.suggestedQuestions,
                            onClick = onSuggestedQuestionClick,
                        )
                        // This is a controlled field: it shows inputValue, and every edit must go
                        // back through onInputChange, or typing would not appear.
                        RenderUserInput(
                            textFieldValue = inputValue,
                            onTextChanged = onInputChange,
                            onMessageSent = onSendClick,
                            modifier = Modifier.testTag("inputTextField"),
                        )
                    }
                }
            }
        },
    )
}

@Composable
fun ChatbotScreen(viewModel: ChatHelpViewModel, onBack: () -> Unit) {
    // Match the status bar to the screen background
    rememberSystemUiController().setStatusBarColor(MaterialTheme.colors.background)

    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
    // Collecting as state recomposes the screen each time chatbotState emits a new ChatbotState.
    val chatState: ChatbotState by viewModel.chatbotState.collectAsState()
    // The remember call keeps the same isLoading object across recompositions; its value is read
    // each time ChatbotContents is called.
    val showFooterState = remember { viewModel.isLoading }
    // Using TextFieldValue.Saver keeps both the typed text and the cursor or selection across
    // configuration changes and saved-state restores.
    var inputValue by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(""))
    }
    val listState = rememberLazyListState()

    // Scroll to the latest message when the list size changes
    LaunchedEffect(chatState.chatbotMessages.size) {
        coroutineScope {
            launch {
                // With 5 messages this scrolls to index 4. With an empty list it targets the
                // current first visible index. Because the effect is keyed on size, a new message
                // cancels a scroll that is still running and starts a new one.
                val lastIndex = if (chatState.chatbotMessages.isNotEmpty()) chatState.chatbotMessages.lastIndex else listState.firstVisibleItemIndex
                listState.animateScrollToItem(lastIndex)
            }
        }
    }

    // On start, the viewed event is published before onScreenVisible is called. On stop, only
    // hideLoading runs.
    ViewModelDisposableEffect(
        lifecycleOwner = lifecycleOwner,
        viewModel = viewModel,
        onStart = {
            viewModel.publishChatbotViewed()
            viewModel.onScreenVisible()
        },
        onStop = { viewModel.hideLoading() },
    )

    // onSendClick reads inputValue.text before resetting the field, so the order of those two
    // lines matters. A suggested question is sent as its own string and leaves the field
    // untouched. A response option sends its message together with the item itself.
    ChatbotContents(
        onBack = onBack,
        onClose = { viewModel.onEvent(ChatHelpViewModel.ChatHelpEvent.ClearChatbotMessages) },
        onInputChange = { inputValue = it },
        inputValue = inputValue,
        onSendClick = {
            viewModel.onEvent(ChatHelpViewModel.ChatHelpEvent.SendChatbotMessage(inputValue.text))
            inputValue = TextFieldValue("")
        },
        onSuggestedQuestionClick = { viewModel.onEvent(ChatHelpViewModel.ChatHelpEvent.SendChatbotMessage(it)) },
        onContentClick = { viewModel.onEvent(ChatHelpViewModel.ChatHelpEvent.UrlClicked(it)) },
        onResponseClick = { viewModel.onEvent(ChatHelpViewModel.ChatHelpEvent.SendChatbotMessage(it.message, it)) },
        onTryAgain = { viewModel.onEvent(ChatHelpViewModel.ChatHelpEvent.TryAgainClicked) },
        onOpenBrands = { viewModel.navigate(ChatHelpViewModel.ChatHelpNavigationEvent.NavigateToUrl(AppUrl.OUR_BRANDS.toUri())) },
        onMessageRetry = { viewModel.onEvent(ChatHelpViewModel.ChatHelpEvent.ResendMessage(it)) },
        chatState = chatState,
        showFooter = showFooterState.value,
        listState = listState,
    )
}
