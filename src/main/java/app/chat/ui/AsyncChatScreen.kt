/*
 * Builds the asynchronous chat screen in Compose, connecting a view model's state flow and its
 * one-off event flow to the UI, the activity launchers and the user callbacks. AsyncChatScreen
 * collects uiState and uiEvents and owns the text field, list and snackbar state. It turns each
 * user action into a ViewEvent, UiEvent or NavigationEvent for the view model. AsyncChatContent
 * picks one body from the state flags in a fixed priority: network error, then generic error, then
 * the empty state, then the active chat. ActiveChatContent stacks the onboarding card, the message
 * list, the loading dialog and the input row, and shows at most one of two alert dialogs.
 */
package app.chat.ui

import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.ViewModelDisposableEffect
import au.com.mivozo.marketplace.shared.chat.presentation.viewmodel.AsyncChatViewModel
import chatstate.AsyncState
import app.chat.ui2.ChatComponents
import app.chat.ui2.FileUploadDataPreview
import app.chat.ui2.RenderUserInput
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import commonres.CommonStrings
import commonui.alertMessageDialog
import commonui.ErrorScreen
import commonui.LoadingDialog
import commonui.NoNetworkErrorScreen
import commonui.Toolbar
import app.documentpicker.MimeTypeGetContent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.links.AppUrl
import resources.ChatDrawables
import resources.ChatStrings
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPrimary

/**
 * Stateful entry point. Every callback passed to AsyncChatContent forwards to the view model or to
 * the navigation lambdas. The only state changed locally is the input text, which is updated
 * through onInputChange and reset after sending.
 */
@Composable
fun AsyncChatScreen(
    viewModel: AsyncChatViewModel,
    onBack: () -> Unit,
    onNavigateToChatbot: () -> Unit,
) {
    // State exposed by [viewModel].
    val isLoading by remember { viewModel.isLoading }
    // Each new AsyncState emitted by uiState causes a recomposition. The scroll effect below is
    // keyed on the message count read from this value.
    val asyncState by viewModel.uiState.collectAsState()
    // Passed to ViewModelDisposableEffect so that the lifecycle's stop and resume callbacks reach
    // the view model while this screen is composed.
    val lifecycleOwner = LocalLifecycleOwner.current

    // Runs on every recomposition and sets the status bar to infoColor. This is the same colour
    // SetupToolbar uses as the toolbar background, so the two read as one bar.
    rememberSystemUiController().setStatusBarColor(AppColors.infoColor)

    // Allow outer scaffold to respond to message via snack bar.
    val snackbarHostState = remember { SnackbarHostState() }

    // The text field state is saved, so it survives configuration changes such as a locale change.
    var textFieldValue by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        // Starts empty. onSendMessage replaces it with a new empty value rather than editing the
        // text in place.
        mutableStateOf(TextFieldValue())
    }
    // Used to clear focus from text input field after a message is sent.
    val focusManager = LocalFocusManager.current

    // Scrolled to the latest message whenever the number of messages changes.
    val listState = rememberLazyListState()

    // The picker result is a nullable Uri. When the user cancels and it is null, no FileSelected
    // event is sent, so the view model only hears about real selections.
    val launcher = rememberLauncherForActivityResult(
        contract = MimeTypeGetContent(),
        onResult = { uri -> uri?.let { viewModel.onViewEvent(AsyncChatViewModel.ViewEvent.FileSelected(it)) } },
    )

    // The result maps each requested permission name to whether it was granted. The map goes to
    // the view model unchanged, and any decision about the settings dialog is left to the view
    // model.
    val multiplePermissionResultLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestMultiplePermissions()) { permissions: Map<String, Boolean> ->
            viewModel.onViewEvent(AsyncChatViewModel.ViewEvent.PermissionsRequestResult(permissions))
        }

    // Keyed on the flow object, so the collector restarts only if uiEvents yields a different flow
    // instance. The collector is cancelled when this screen leaves composition.
    LaunchedEffect(viewModel.uiEvents) {
        launch {
            // Events are handled one at a time. While a snackbar is showing, later events wait,
            // including navigation events.
            viewModel.uiEvents.collect { event ->
                when (event) {
                    AsyncChatViewModel.UiEvent.NavigateToFilePicker -> launcher.launch("*/*")
                    AsyncChatViewModel.UiEvent.NavigateBack -> onBack()
                    // RequestMultiplePermissions takes an Array<String>, so the version-dependent
                    // list from getPermissions is converted here.
                    AsyncChatViewModel.UiEvent.RequestFileUpload -> multiplePermissionResultLauncher.launch(
                        getPermissions().toTypedArray()
                    )
                    is AsyncChatViewModel.UiEvent.ShowSnackbar -> event.message?.let {
                        // showSnackbar suspends until the snackbar is dismissed or its action is
                        // pressed. An event with a null message is skipped entirely and shows
                        // nothing.
                        snackbarHostState.showSnackbar(
                            message = it,
                            actionLabel = event.actionlabel
                        )
                    }
                }
            }
        }
    }

    // Whenever new messages are added to the state's asyncMessages,
    // scroll the conversation to the bottom.
    LaunchedEffect(asyncState.asyncMessages.size) {
        // Relaunched whenever the message count changes, which cancels any scroll still pending
        // from the previous count. For example, going from 4 to 5 messages scrolls to index 4, the
        // last one.
        coroutineScope {
            launch {
                val index = if (asyncState.asyncMessages.isNotEmpty()) {
                    asyncState.asyncMessages.size - 1
                } else {
                    // With no messages there is no last index to reach, so the list is scrolled to
                    // its current first visible item and stays where it is.
                    listState.firstVisibleItemIndex
                }
                listState.scrollToItem(index)
            }
        }
    }

    // Capture the lifecycle event used within this composable.
    // This allows this composable to react to on-resume and on-dispose events.
    ViewModelDisposableEffect(
        lifecycleOwner = lifecycleOwner,
        viewModel = viewModel,
        onStop = {
            viewModel.resetState()
        },
        onResume = {
            viewModel.onResume()
        },
    )

    // The back click calls onBack before sending ClearAsyncState. The attach click goes through
    // onAsyncFlowEvent rather than onViewEvent. The settings action dismisses the permissions
    // dialog before asking for app-settings navigation. In onSendMessage, the text is read before
    // textFieldValue is reset, because resetting first would send an empty string.
    AsyncChatContent(
        onBackClick = {
            onBack()
            viewModel.onViewEvent(AsyncChatViewModel.ViewEvent.ClearAsyncState)
        },
        onEndNowClick = {
            viewModel.onViewEvent(AsyncChatViewModel.ViewEvent.EndNowClicked)
        },
        onOnboardClick = {
            viewModel.onViewEvent(AsyncChatViewModel.ViewEvent.OnboardClicked)
        },
        onNavigateToChatbot = onNavigateToChatbot,
        onInputChange = {
            textFieldValue = it
        },
        textFieldValue = textFieldValue,
        onSendMessage = {
            val message = textFieldValue.text
            viewModel.onViewEvent(AsyncChatViewModel.ViewEvent.MessageSent(message))
            // Transfer focus away from the currently active component.
            focusManager.clearFocus()
            // Clear the input field by re-initialising to empty TextFieldValue.
            textFieldValue = TextFieldValue()
        },
        onUploadFile = {
            viewModel.onViewEvent(AsyncChatViewModel.ViewEvent.UploadFile)
        },
        onEndChatDismiss = {
            viewModel.onViewEvent(AsyncChatViewModel.ViewEvent.EndChatDialogDismissed)
        },
        onEndChatConfirm = {
            viewModel.onViewEvent(AsyncChatViewModel.ViewEvent.ChatEnded)
        },
        onRequestFileUpload = {
            viewModel.onAsyncFlowEvent(AsyncChatViewModel.UiEvent.RequestFileUpload)
        },
        onPermissionsDismiss = {
            viewModel.onViewEvent(AsyncChatViewModel.ViewEvent.DismissPermissionsDialog)
        },
        onPermissionsSettings = {
            viewModel.onViewEvent(AsyncChatViewModel.ViewEvent.DismissPermissionsDialog)
            viewModel.onNavigationEvent(AsyncChatViewModel.NavigationEvent.NavigateToAppSettings)
        },
        onRemoveFilePreview = {
            viewModel.onViewEvent(AsyncChatViewModel.ViewEvent.RemoveFilePreview)
        },
        onTryAgain = {
            viewModel.onViewEvent(AsyncChatViewModel.ViewEvent.TryAgainClicked)
        },
        onOpenUrl = {
            viewModel.onNavigationEvent(AsyncChatViewModel.NavigationEvent.NavigateToUrl(AppUrl.OUR_BRANDS.toUri()))
        },
        asyncState = asyncState,
        isLoading = isLoading,
        snackbarHostState = snackbarHostState,
        listState = listState
    )
}

/**
 * Stateless layout driven only by its parameters. The opt-in is needed for testTagsAsResourceId in
 * the semantics block.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun AsyncChatContent(
    onBackClick: () -> Unit,
    onEndNowClick: () -> Unit,
    onOnboardClick: () -> Unit,
    onNavigateToChatbot: () -> Unit,
    onInputChange: (TextFieldValue) -> Unit,
    textFieldValue: TextFieldValue,
    onSendMessage: () -> Unit,
    onUploadFile: () -> Unit,
    onEndChatDismiss: () -> Unit,
    onEndChatConfirm: () -> Unit,
    onRequestFileUpload: () -> Unit,
    onPermissionsDismiss: () -> Unit,
    onPermissionsSettings: () -> Unit,
    onRemoveFilePreview: () -> Unit,
    onTryAgain: () -> Unit,
    onOpenUrl: () -> Unit,
    asyncState: AsyncState,
    isLoading: Boolean,
    snackbarHostState: SnackbarHostState,
    listState: LazyListState,
) {
    // Wraps the snackbarHostState hoisted in AsyncChatScreen. Snackbars requested from the
    // uiEvents collector therefore appear in this scaffold's SnackbarHost.
    val mainState = rememberScaffoldState(snackbarHostState = snackbarHostState)
    Scaffold(
        scaffoldState = mainState,
        modifier = Modifier
            .semantics {
                // Exposes every testTag below as a view resource id, so UI Automator tests can
                // find the nodes by id.
                testTagsAsResourceId = true
            },
        topBar = {
            SetupToolbar(
                onBackClick = onBackClick,
                onEndNowClick = onEndNowClick,
                showEndNowButton = asyncState.showEndNowButton
            )
        },
        snackbarHost = { hostState ->
            SnackbarHost(hostState = hostState)
        },
        content = { innerPadding ->
            // The top padding is calculated but not applied.
            innerPadding.calculateTopPadding()

            if (asyncState.showFullscreenNetworkError) {
                // The flags are checked in order, so if both error flags are set, the network
                // error screen wins. The active chat appears only when all three flags are false.
                NoNetworkErrorScreen(onTryAgain = onTryAgain, onVisitWebsite = {})
            } else if (asyncState.showFullscreenGenericError) {
                // The generic error's website action goes through onOpenUrl, which asks the view
                // model to navigate to the OUR_BRANDS link.
                ErrorScreen(
                    onTryAgain = onTryAgain,
                    onVisitWebsite = onOpenUrl,
                )
            } else if (asyncState.showNoMessagesState) {
                NoMessagesScreen(onNavigateToChatbot = onNavigateToChatbot)
            } else {
                // Arguments are passed by position, and many share the type () -> Unit. A
                // reordering here or in ActiveChatContent's parameter list would still compile but
                // would wire the wrong actions, so both lists must stay in the same order.
                ActiveChatContent(
                    onOnboardClick,
                    onInputChange,
                    textFieldValue,
                    onSendMessage,
                    onUploadFile,
                    onEndChatDismiss,
                    onEndChatConfirm,
                    onRequestFileUpload,
                    onPermissionsDismiss,
                    onPermissionsSettings,
                    onRemoveFilePreview,
                    asyncState,
                    isLoading,
                    listState,
                )
            }
        }
    )
}

/**
 * Empty-state body offering a switch to the chatbot. Its only action is onNavigateToChatbot.
 */
@Composable
private fun NoMessagesScreen(
    onNavigateToChatbot: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(id = ChatDrawables.ic_chat_no_messages),
            contentDescription = null, // Decorative image
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = AppSpacing.spacingXl)
                .testTag("noMessagesImage")
        )
        Text(
            text = stringResource(id = ChatStrings.no_messages_title),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = AppSpacing.spacingMd)
                .testTag("noMessagesTitle"),
            style = AppTheme.titleTextStyle
        )
        // weight(1f) gives this text all the leftover column height. That pushes the button down
        // to the bottom edge, whatever the screen size.
        Text(
            text = stringResource(id = ChatStrings.no_messages_message),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl, top = AppSpacing.spacingSm)
                .weight(1f)
                .testTag("noMessagesMessage"),
            style = AppTheme.bodyTextStyle
        )

        // Padding is applied after fillMaxWidth, so the button spans the full width minus
        // spacingXxl on each side.
        ButtonPrimary(
            text = stringResource(id = ChatStrings.no_messages_button_text),
            onClick = onNavigateToChatbot,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl, bottom = AppSpacing.spacingXl)
                .testTag("noMessagesButton"),
        )
    }
}

/**
 * Body for an ongoing chat. Every visible part is switched by a flag in asyncState, except the
 * message list, which is always shown.
 */
@Composable
private fun ActiveChatContent(
    onOnboardClick: () -> Unit,
    onInputChange: (TextFieldValue) -> Unit,
    textFieldValue: TextFieldValue,
    onSendMessage: () -> Unit,
    onUploadFile: () -> Unit,
    onEndChatDismiss: () -> Unit,
    onEndChatConfirm: () -> Unit,
    onRequestFileUpload: () -> Unit,
    onPermissionsDismiss: () -> Unit,
    onPermissionsSettings: () -> Unit,
    onRemoveFilePreview: () -> Unit,
    asyncState: AsyncState,
    isLoading: Boolean,
    listState: LazyListState,
) {
    Column(
        modifier = Modifier.background(AppColors.captionColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The if has no braces, so it guards only the Onboard call.
        if (asyncState.showOnboardMessage)
            Onboard(
                onClick = onOnboardClick,
                modifier = Modifier
                    .testTag("onboardCard")
            )

        // weight(1f) lets the list take whatever height is left between the optional onboarding
        // card and the input row. Its live-chat click is wired to an empty lambda.
        ChatComponents.asyncMessages(
            listState,
            asyncState.asyncMessages,
            modifier = Modifier
                .padding(bottom = AppSpacing.spacingXs)
                .testTag("messagesList")
                .weight(1f),
            liveChatOnClick = {},
        )

        if (isLoading) {
            // The dialog is composed only while isLoading is true. When the flag turns false it
            // leaves composition, so show is always passed as true.
            LoadingDialog(show = true, loadingLabel = stringResource(id = ChatStrings.chat_loading_message))
        }

        // When a file is ready, the send action uploads the file instead of sending text. The same
        // flag disables the text field, while the send action stays enabled for the file.
        if (asyncState.showUserInput) {
            // User input
            RenderUserInput(
                onTextChanged = onInputChange,
                textFieldValue = textFieldValue,
                modifier = Modifier.testTag("inputTextField"),
                disabled = asyncState.fileReadyToUpload,
                onMessageSent = { if (asyncState.fileReadyToUpload) onUploadFile() else onSendMessage() },
                trailing = {
                    IconButton(
                        onClick = onRequestFileUpload,
                        enabled = !asyncState.fileUploadInProgress
                    ) {
                        // The tint follows the button's enabled state: borderColor while an upload
                        // is in progress and the button is disabled, highlightColor otherwise.
                        Icon(
                            painter = painterResource(id = ChatDrawables.ic_attach_new),
                            contentDescription = null,
                            modifier = Modifier
                                .width(AppSpacing.spacingXl)
                                .height(AppSpacing.spacingXl),
                            tint = if (asyncState.fileUploadInProgress) {
                                AppColors.borderColor
                            } else {
                                AppColors.highlightColor
                            }
                        )
                    }
                },
                leading =  {
                    asyncState.fileUploadPreview?.let { preview ->
                        FileUploadDataPreview(
                            preview = preview,
                            closePreview = onRemoveFilePreview
                        )
                    }
                }
            )
        }

        // The two dialogs are exclusive. If both flags are set, only the end-chat dialog shows
        // until it is confirmed or dismissed.
        if (asyncState.showEndChatDialog) {
            alertMessageDialog(
                positiveClick = onEndChatConfirm,
                dismissButtonOnClick = onEndChatDismiss,
                titleRes = ChatStrings.chat_end_chat_title,
                messageRes = ChatStrings.chat_end_chat_message,
                positiveRes = ChatStrings.chat_end_chat_confirm_button_text,
                negativeRes = android.R.string.cancel,
            )
        } else if (asyncState.showEnablePermissionsDialog) {
            // The OK button only dismisses the dialog. The positive button, through
            // onPermissionsSettings, dismisses it and then asks the view model to open the app
            // settings.
            alertMessageDialog(
                positiveClick = onPermissionsSettings,
                dismissButtonOnClick = onPermissionsDismiss,
                titleRes = ChatStrings.chat_enable_permissions_sheet_title,
                messageRes = ChatStrings.chat_enable_permissions_sheet_message,
                positiveRes = ChatStrings.chat_enable_permissions_sheet_go_to_settings_button,
                negativeRes = android.R.string.ok,
            )
        }
    }
}

/**
 * Permissions needed to pick a local image/file to be sent to the chat, depending on the Android version.
 */
private fun getPermissions(): List<String> {
    // From API 33 (TIRAMISU) on, Android splits media access into granular image and video
    // permissions. Older versions use the single READ_EXTERNAL_STORAGE permission.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        listOf(
            android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO,
        )
    } else {
        listOf(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
        )
    }
}

/**
 * The whole card is clickable and reports onOnboardClick. Its inner content comes from
 * AsyncChatSingletons.onboardContent.
 */
@Composable
private fun Onboard(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Card(
        backgroundColor = AppColors.captionColor,
        modifier = modifier
            .clickable(onClick = onClick)
    ) {
        AsyncChatSingletons.onboardContent()
    }
}

/**
 * Toolbar with a back action and an optional "end now" action. Its background matches the status
 * bar colour set in AsyncChatScreen.
 */
@Composable
private fun SetupToolbar(onBackClick: () -> Unit, onEndNowClick: () -> Unit, showEndNowButton: Boolean) {
    Toolbar(
        contentDescriptionRes = CommonStrings.back_button_content_description,
        backgroundColor = AppColors.infoColor,
        iconTint = AppColors.whiteColor,
        actions = if (showEndNowButton) {
            {
                TextButton(onClick = onEndNowClick) {
                    // Passes the TextButton's RowScope receiver through, so the shared content can
                    // use row-scoped modifiers.
                    AsyncChatSingletons.toolbarEndNowContent(this)
                }
            }
        } else {
            {}
        },
        onBack = onBackClick,
        iconRes = ChatDrawables.ic_back_arrow,
        titleRes = ChatStrings.chat_title,
        titleColor = AppColors.whiteColor
    )
}
