/*
 * Drives an asynchronous chat screen by loading a session, replaying its event history and then
 * polling for new events, with each event turned into a chat item in the snapshot list chatItems
 * and republished through uiState. Control runs from onResume to loadSession, then
 * onGetSessionResponseSuccess, which stores the session id and requests history, then
 * onGetEventHistorySuccess, which feeds the history to onChatResponseSuccess and starts polling
 * only if no drop was found. User actions arrive through onViewEvent, and one-shot effects leave
 * through the uiEvents and navigationEvents shared flows. A file upload is confirmed only when a
 * live attachment event cancels the countdown that a finished upload starts. Once a DROPPED_ASYNC
 * event is seen, the requests are disposed and the sessionDropped flag changes what onResume does.
 */
package au.com.mivozo.marketplace.shared.chat.presentation.viewmodel

import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import au.com.mivozo.marketplace.base.domain.analytics.AsyncChatAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.CountdownController
import au.com.mivozo.marketplace.common.application.ResourceHelper
import chatbot.AsyncSession
import chatbot.EventList as LiveChatMessage
import chat.AsyncChatEndedItem
import chat.ChoiceListItem
import chat.FileNameItem
import chat.GreetingItem
import chat.LinkListItem
import chat.MessageItem
import chat.SelectionItem
import chat.VoiceOfCustomerItem
import chat.WelcomeItem
import app.chat.ChatStrings
import app.chat.ChatEventType
import app.chat2.ChatFileUploader
import app.chat2.ChatEventHistoryProvider
import app.chat2.ChatEventPoller
import app.chat2.ChatEventTypeMapper
import app.chat2.ChatSessionProvider
import app.chat2.OnboardMessageDismisser
import app.chat2.PostChatEventsUseCase
import app.chat2.SecureLiveChatLogoutUseCase
import app.chat2.SetChatSessionIdUseCase
import app.chat2.SetFileReadyToUploadStatusUseCase
import app.chat2.ShowAsyncChatOnboardMessageUseCase
import app.browser.ChatMapper
import chatstate.AsyncState
import annotations.ObservedAnnotation as ExcludeFromMetrics
import chatbot.ChatError
import app.error.ECMFileUploadFailure
import app.error.ECMFileUploadTimeOutError
import app.error.LiveChatNotStartedError
import app.error.NetworkError
import app.file.FilePathResolver
import app.file.FileTypeMapper
import app.file.ThumbnailLoader
import app.filepreview.createFileItem
import app.res.StringResources
import java.net.URI
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.lifecycle.CompletableSubscriber
import app.lifecycle.ObservableSubscriber
import app.lifecycle.SingleSubscriber

class AsyncChatViewModel(
    private val resourceResolverComponent: ResourceHelper,
    private val dismissAsyncChatOnboardMessageUseCase: OnboardMessageDismisser,
    private val getEventHistoryUseCase: ChatEventHistoryProvider,
    private val getSessionUseCase: ChatSessionProvider,
    private val getAsyncChatEventUseCase: ChatEventTypeMapper,
    private val getChatEventsUseCase: ChatEventPoller,
    private val getFilePathUseCase: FilePathResolver,
    private val setChatSessionIdUseCase: SetChatSessionIdUseCase,
    private val getFileTypeUseCase: FileTypeMapper,
    private val getThumbnailUseCase: ThumbnailLoader,
    private val setFileReadyToUploadStatusUseCase: SetFileReadyToUploadStatusUseCase,
    private val showAsyncChatOnboardMessageUseCase: ShowAsyncChatOnboardMessageUseCase,
    private val uploadFileUseCase: ChatFileUploader,
    private val countDownTimerComponent: CountdownController,
    private val configuration: AppConfig,
    private val postChatEventsUseCase: PostChatEventsUseCase,
    private val secureLiveChatLogoutUseCase: SecureLiveChatLogoutUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Used only by the launch in onFileSelected. A ChatError thrown while resolving, typing or
     * thumbnailing a picked file shows the file error snackbar, and any other exception shows the
     * generic one.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        showChatErrorSnackbar(exception)
    }

    // region State
    private val chatItems = mutableStateListOf<MessageItem>()
    /**
     * Set to true when a DROPPED_ASYNC event is processed. onResume reads it to republish the
     * ended chat without polling again, and nothing in this class sets it back to false.
     */
    private var sessionDropped = false

    /**
     * Every list update assigns the same chatItems instance to asyncMessages, so the copy
     * republishes the current contents rather than a separate snapshot.
     */
    private val _uiState = MutableStateFlow(AsyncState())
    val uiState: StateFlow<AsyncState> = _uiState.asStateFlow()

    /**
     * Starts as true so the loading indicator shows before the first session request is
     * subscribed.
     */
    private val _isLoading = mutableStateOf(true)
    val isLoading: State<Boolean> = _isLoading
    // endregion

    // region Events
    private val _uiEvents = MutableSharedFlow<UiEvent>()
    /**
     * Created with no replay, so an event emitted while nothing collects is not delivered later.
     */
    val uiEvents: SharedFlow<UiEvent> = _uiEvents.asSharedFlow()

    private val _navigationEvents = MutableSharedFlow<NavigationEvent>()
    val navigationEvents: SharedFlow<NavigationEvent> = _navigationEvents.asSharedFlow()
    // endregion

    // region Requests
    @ExcludeFromMetrics
    private val getSessionRequest = SingleSubscriber<AsyncSession>(
        ::onGetSessionResponseSuccess,
        ::onGetSessionResponseError
    )

    /**
     * Built from the history success and error handlers, and subscribed by
     * onGetSessionResponseSuccess after the session id has been stored.
     */
    @ExcludeFromMetrics
    private val getEventHistoryRequest = SingleSubscriber<LiveChatMessage>(
        ::onGetEventHistorySuccess,
        ::onGetEventHistoryError
    )

    /**
     * Takes the polling stream, with onChatResponseSuccess as its success handler, so live events
     * reach it with isEventHistory left false.
     */
    @ExcludeFromMetrics
    private val getChatResponseRequest = ObservableSubscriber<LiveChatMessage>(
        ::onChatResponseSuccess,
        ::onChatResponseFailure
    )

    /**
     * Completes the upload started in uploadSelectedFile. Success starts the delivery countdown,
     * and failure marks the upload item failed.
     */
    @ExcludeFromMetrics
    private val uploadFileRequest = CompletableSubscriber(
        ::onFileUploadSuccess,
        ::onFileUploadFailure
    )

    /**
     * Subscribed by deleteSession, and its success clears the chat and navigates back.
     */
    @ExcludeFromMetrics
    private val secureLiveChatLogoutRequest = CompletableSubscriber(
        ::onDeleteSessionSuccess,
        ::onDeleteSessionFailure
    )

    /**
     * Carries the post of a typed message, whose item sendMessage has already added to the list.
     */
    @ExcludeFromMetrics
    private val postChatRequest = SingleSubscriber<LiveChatMessage>(
        ::onPostChatResponseSuccess,
        ::onPostChatResponseFailure
    )
    // endregion

    private companion object

    /**
     * Adds two intro bubbles with no choices. They are appended each time the history request
     * terminates, so every new load, including a retry, adds another pair.
     */
    private fun addWelcomeItems() {
        chatItems.add(
            ChoiceListItem(
                resourceResolverComponent.getFormattedString(ChatStrings.introMessageFirst),
                emptyList()
            )
        )
        chatItems.add(
            ChoiceListItem(
                resourceResolverComponent.getFormattedString(ChatStrings.introMessageSecond),
                emptyList()
            )
        )
        _uiState.value = _uiState.value.copy(asyncMessages = chatItems)
    }

    /**
     * Appends a survey item that pairs the localized prompt with the URL from AppConfig. It runs
     * only when a dropped session is handled.
     */
    private fun addVoiceOfCustomerItem() {
        chatItems.add(
            VoiceOfCustomerItem(
                resourceResolverComponent.getFormattedString(ChatStrings.voiceOfCustomerMessage),
                configuration.asyncChatVoiceOfCustomerUrl
            )
        )
        _uiState.value = _uiState.value.copy(asyncMessages = chatItems)
    }

    /**
     * Empties the list, clears the ready-to-upload flag in the use case and hides any preview or
     * progress. An empty list then makes the next onResume load a fresh session.
     */
    private fun clearChat() {
        chatItems.clear()
        setFileReadyToUploadStatusUseCase.setFileReadyToUploadStatus(false)
        _uiState.value = _uiState.value.copy(
            asyncMessages = chatItems,
            fileUploadPreview = null,
            fileReadyToUpload = false,
            fileUploadInProgress = false
        )
    }

    /**
     * Stops polling, posting and uploading, then clears each subscriber. Session, history and
     * logout requests are left alone, and onResume resets all six before new subscriptions.
     */
    private fun disposeRequests() {
        getChatResponseRequest.dispose()
        getChatResponseRequest.clear()

        postChatRequest.dispose()
        postChatRequest.clear()

        uploadFileRequest.dispose()
        uploadFileRequest.clear()
    }

    private fun subscribeChatEvents() {
        // Hands the poller's stream to the chat response subscriber. It is called after a history
        // load with no drop and on onResume when the list is not empty.
        val singleEvent = getChatEventsUseCase.pollEvents()
        getChatResponseRequest.subscribe(singleEvent)
    }

    /**
     * The loading flag is raised when the request is subscribed, not when it is built, so a retry
     * shows the spinner again even though it was cleared.
     */
    private fun loadSession() {
        val singleEvent = getSessionUseCase.getSession()
            .doOnSubscribe {
                _isLoading.value = true
            }
        getSessionRequest.subscribe(singleEvent)
    }

    /**
     * Shows a greeting only when the event has a display name, but the state is republished either
     * way.
     */
    private fun addAgentEnteredMessage(event: LiveChatMessage.Event) {
        event.userDisplayName?.let { chatItems.add(GreetingItem(it)) }
        _uiState.value = _uiState.value.copy(asyncMessages = chatItems)
    }

    /**
     * An exit event with a display name is shown as a WelcomeItem.
     */
    private fun addAgentExitedMessage(event: LiveChatMessage.Event) {
        event.userDisplayName?.let { chatItems.add(WelcomeItem(it)) }
        _uiState.value = _uiState.value.copy(asyncMessages = chatItems)
    }

    /**
     * A GUEST message counts as the user's own and becomes a SelectionItem when it carries a
     * non-empty userId or comes from history, and any other message becomes a LinkListItem. For
     * example, a live GUEST event with a null userId is a LinkListItem, while the same event in
     * history is a SelectionItem. Events with null text add nothing and do not republish.
     */
    private fun addReceivedMessage(event: LiveChatMessage.Event, isEventHistory: Boolean) {
        event.text?.let { text ->
            if (event.userType == "GUEST" && (!event.userId.isNullOrEmpty() || isEventHistory)) {
                chatItems.add(SelectionItem(text))
            } else {
                chatItems.add(LinkListItem(text, emptyList()))
            }
            _uiState.value = _uiState.value.copy(asyncMessages = chatItems)
        }
    }

    /**
     * In history, an attachment event with text is shown as a file name. A live one is taken as
     * the server's confirmation of the pending upload, so it only stops the countdown and marks
     * the upload delivered.
     */
    private fun handleAttachmentMessage(event: LiveChatMessage.Event, isEventHistory: Boolean) {
        if (isEventHistory) {
            event.text?.let { text ->
                chatItems.add(FileNameItem(text))
                _uiState.value = _uiState.value.copy(asyncMessages = chatItems)
            }
        } else {
            cancelCountdown()
        }
    }

    /**
     * Appends the message before posting, so it appears at once. If the post fails,
     * onPostChatResponseFailure labels the last SelectionItem.
     */
    private fun sendMessage(message: String) {
        chatItems.add(SelectionItem(message))
        _uiState.value = _uiState.value.copy(asyncMessages = chatItems)

        val requestFlow = postChatEventsUseCase.postChatEvent(message)
        postChatRequest.subscribe(requestFlow)
    }

    private fun hideLoading() {
        _isLoading.value = false
    }

    /**
     * A polling failure ends the live session view. Polling, posting and uploading are disposed,
     * and the input is hidden before the generic snackbar is sent.
     */
    private fun onChatResponseFailure(throwable: Throwable) {
        publishAnalyticsUseCase.publish(AsyncChatAnalyticsEvents.GENERIC_ACTIVE_CHAT_ERROR_EVENT)

        disposeRequests()
        _uiState.value = _uiState.value.copy(showUserInput = false)
        onAsyncFlowEvent(
            UiEvent.ShowSnackbar(
                message = resourceResolverComponent.getFormattedString(StringResources.genericErrorMessage),
                actionlabel = resourceResolverComponent.getFormattedString(android.R.string.ok)
            )
        )
    }

    /**
     * Handles both history, where isEventHistory is true, and live polling results, where it
     * defaults to false. It returns false when any event in the list is a drop. The loop does not
     * stop at a drop, so for [MESSAGE_RECEIVED, DROPPED_ASYNC, AGENT_ENTERED] the message is
     * added, the survey and ended items follow, a greeting is appended after them, and the result
     * is false.
     */
    fun onChatResponseSuccess(
        eventList: LiveChatMessage,
        isEventHistory: Boolean = false
    ): Boolean {
        var accessChat = true
        eventList.events.forEach { event ->
            when (getAsyncChatEventUseCase.mapEventType(event)) {
                ChatEventType.AGENT_ENTERED -> addAgentEnteredMessage(event)
                ChatEventType.MESSAGE_RECEIVED -> addReceivedMessage(event, isEventHistory)
                ChatEventType.AGENT_EXITED -> addAgentExitedMessage(event)
                ChatEventType.ATTACHMENT_MESSAGE_SENT -> handleAttachmentMessage(
                    event,
                    isEventHistory
                )

                // The flag is set before handleSessionDropped, and accessChat tells the history
                // path not to start polling.
                ChatEventType.DROPPED_ASYNC -> {
                    sessionDropped = true
                    handleSessionDropped()
                    accessChat = false
                }

                else -> {}
            }
        }

        return accessChat
    }

    /**
     * Only closes the dialog and reports the error, so the chat and its session stay as they were.
     */
    private fun onDeleteSessionFailure(throwable: Throwable) {
        publishAnalyticsUseCase.publish(AsyncChatAnalyticsEvents.GENERIC_ACTIVE_CHAT_ERROR_EVENT)

        _uiState.value = _uiState.value.copy(showEndChatDialog = false)
        onAsyncFlowEvent(
            UiEvent.ShowSnackbar(
                message = resourceResolverComponent.getFormattedString(ChatStrings.endChatErrorMessage),
                actionlabel = resourceResolverComponent.getFormattedString(android.R.string.ok)
            )
        )
    }

    /**
     * Passes dismissed = true, while tapping the onboard message passes false. The chat is then
     * cleared before the screen is asked to go back.
     */
    private fun onDeleteSessionSuccess() {
        dismissAsyncChatOnboardMessageUseCase.dismissOnboardMessage(dismissed = true)

        clearChat()
        onAsyncFlowEvent(UiEvent.NavigateBack)
    }

    /**
     * Only ChatError gets the file-specific message, and every other throwable falls back to the
     * generic text. Both use the snackbar action label rather than OK.
     */
    private fun showChatErrorSnackbar(throwable: Throwable) = when (throwable) {
        is ChatError -> {
            onAsyncFlowEvent(
                UiEvent.ShowSnackbar(
                    message = resourceResolverComponent.getFormattedString(ChatStrings.fileErrorMessage),
                    actionlabel = resourceResolverComponent.getFormattedString(StringResources.snackbarActionLabel)
                )
            )
        }

        else -> {
            onAsyncFlowEvent(
                UiEvent.ShowSnackbar(
                    message = resourceResolverComponent.getFormattedString(StringResources.genericErrorMessage),
                    actionlabel = resourceResolverComponent.getFormattedString(StringResources.snackbarActionLabel)
                )
            )
        }
    }

    /**
     * Each of the two typed upload errors gets its own message, and anything else gets the general
     * upload error. In every case the upload item is then marked failed and progress is cleared.
     */
    private fun onFileUploadFailure(throwable: Throwable) {
        publishAnalyticsUseCase.publish(AsyncChatAnalyticsEvents.GENERIC_ACTIVE_CHAT_ERROR_EVENT)

        when (throwable) {
            is ECMFileUploadFailure -> onAsyncFlowEvent(
                UiEvent.ShowSnackbar(
                    message = resourceResolverComponent.getFormattedString(ChatStrings.fileUploadFailedMessage),
                    actionlabel = resourceResolverComponent.getFormattedString(StringResources.snackbarActionLabel)
                )
            )

            is ECMFileUploadTimeOutError -> onAsyncFlowEvent(
                UiEvent.ShowSnackbar(
                    message = resourceResolverComponent.getFormattedString(ChatStrings.fileUploadTimeoutMessage),
                    actionlabel = resourceResolverComponent.getFormattedString(StringResources.snackbarActionLabel)
                )
            )

            else -> onAsyncFlowEvent(
                UiEvent.ShowSnackbar(
                    message = resourceResolverComponent.getFormattedString(ChatStrings.fileUploadErrorMessage),
                    actionlabel = resourceResolverComponent.getFormattedString(StringResources.snackbarActionLabel)
                )
            )
        }

        _uiState.value = _uiState.value.copy(
            asyncMessages = ChatMapper.markFileUploadFailed(chatItems),
            fileUploadInProgress = false
        )
    }

    private fun onFileUploadSuccess() {
        // Finishing the upload does not mark it delivered. A 60000 ms (60 s) window opens instead,
        // and a live ATTACHMENT_MESSAGE_SENT event must cancel it through cancelCountdown. If no
        // such event arrives in time, the callback shows the timeout snackbar and marks the item
        // failed.
        countDownTimerComponent.start(
            millisInFuture = 60000,
            onFinishCallback = {
                onAsyncFlowEvent(
                    UiEvent.ShowSnackbar(
                        message = resourceResolverComponent.getFormattedString(ChatStrings.fileUploadTimeoutMessage),
                        actionlabel = resourceResolverComponent.getFormattedString(StringResources.snackbarActionLabel)
                    )
                )

                _uiState.value = _uiState.value.copy(
                    asyncMessages = ChatMapper.markFileUploadFailed(chatItems),
                    fileUploadInProgress = false
                )
            }
        ).start()
    }

    /**
     * The ready flag is cleared even when there is no preview, and in that case nothing is
     * uploaded.
     */
    private fun uploadSelectedFile() {
        setFileReadyToUploadStatusUseCase.setFileReadyToUploadStatus(false)
        _uiState.value.fileUploadPreview?.let { fileUpload ->
            val requestFlow = uploadFileUseCase.uploadFile(fileUpload.filePath, fileUpload.fileExtension)
                .doOnSubscribe {
                    // The upload item is added on subscription, with the index of the current last
                    // item. With five items, 4 is passed and the new item lands at index 5, while
                    // an empty list passes -1.
                    chatItems.add(ChatMapper.createFileUploadItem(fileUpload, chatItems.lastIndex))
                    _uiState.value = _uiState.value.copy(
                        asyncMessages = chatItems,
                        fileUploadPreview = null,
                        fileReadyToUpload = false
                    )
                }
            uploadFileRequest.subscribe(requestFlow)
        }
    }

    /**
     * Acts only while the countdown is running, so a live attachment event with no pending upload
     * leaves the list unchanged.
     */
    private fun cancelCountdown() {
        if (countDownTimerComponent.isTicking()) {
            countDownTimerComponent.cancel()
            _uiState.value = _uiState.value.copy(
                asyncMessages = ChatMapper.markFileUploadDelivered(chatItems),
                fileUploadInProgress = false
            )
        }
    }

    /**
     * Only reports the failure, and polling is not started. onSessionLoadComplete still runs
     * through doOnTerminate, so the intro items and the End Now button still appear.
     */
    private fun onGetEventHistoryError(throwable: Throwable) {
        onAsyncFlowEvent(
            UiEvent.ShowSnackbar(
                message = resourceResolverComponent.getFormattedString(ChatStrings.chatHistoryErrorMessage),
                actionlabel = resourceResolverComponent.getFormattedString(android.R.string.ok)
            )
        )
    }

    /**
     * An empty history counts as a new chat and any other as an existing one. Polling starts only
     * if no event in the history was a drop.
     */
    private fun onGetEventHistorySuccess(eventList: LiveChatMessage) {
        if (eventList.events.isEmpty()) {
            publishAnalyticsUseCase.publish(AsyncChatAnalyticsEvents.ASYNC_CHAT_NEW_CHAT_VIEW)
        } else {
            publishAnalyticsUseCase.publish(AsyncChatAnalyticsEvents.ASYNC_CHAT_EXISTING_CHAT_VIEW)
        }
        if (onChatResponseSuccess(eventList, isEventHistory = true)) {
            subscribeChatEvents()
        }
    }

    /**
     * Any session error hides the spinner and the End Now button. A chat that has not started
     * shows the empty state, a network error shows the full-screen network error, and every other
     * error shows the generic full-screen error.
     */
    private fun onGetSessionResponseError(throwable: Throwable) {
        _isLoading.value = false
        _uiState.value = _uiState.value.copy(showEndNowButton = false)

        when (throwable) {
            is LiveChatNotStartedError -> {
                publishAnalyticsUseCase.publish(AsyncChatAnalyticsEvents.ASYNC_CHAT_NO_ACTIVE_CHAT_SESSION_VIEW)
                _uiState.value = _uiState.value.copy(showNoMessagesState = true)
            }

            is NetworkError -> {
                publishAnalyticsUseCase.publish(AsyncChatAnalyticsEvents.NO_NETWORK_ACTIVE_CHAT_ERROR_EVENT)

                _uiState.value = _uiState.value.copy(showFullscreenNetworkError = true)
            }

            else -> {
                publishAnalyticsUseCase.publish(AsyncChatAnalyticsEvents.GENERIC_ACTIVE_CHAT_ERROR_EVENT)
                _uiState.value = _uiState.value.copy(showFullscreenGenericError = true)
            }
        }
    }

    private fun onGetSessionResponseSuccess(asyncSession: AsyncSession) {
        // The session id is stored before the history request is built and subscribed.
        setChatSessionIdUseCase.setChatSessionId(asyncSession.sessionId)

        val requestFlow = getEventHistoryUseCase.getEventHistory()
            .doOnSubscribe {
                _isLoading.value = true
            }
            .doOnTerminate { onSessionLoadComplete() }

        getEventHistoryRequest.subscribe(requestFlow)
    }

    /**
     * Runs when the history request terminates, on success or on error, to hide loading, add the
     * intro items and show End Now.
     */
    private fun onSessionLoadComplete() {
        _isLoading.value = false
        addWelcomeItems()
        _uiState.value = _uiState.value.copy(showEndNowButton = true)
    }

    /**
     * The sent text was already appended by sendMessage, so a successful post needs no list
     * change.
     */
    private fun onPostChatResponseSuccess(eventList: LiveChatMessage) {
        // Intentionally empty.
    }

    /**
     * An empty result map counts as granted. For example, {camera=true, storage=false} opens the
     * enable-permissions dialog instead of the file picker.
     */
    private fun onPermissionsResult(permissions: Map<String, Boolean>) {
        if (permissions.isEmpty() || permissions.values.all { it }) {
            onAsyncFlowEvent(UiEvent.NavigateToFilePicker)
        } else {
            _uiState.value = _uiState.value.copy(showEnablePermissionsDialog = true)
        }
    }

    /**
     * All six subscribers are reset before any new subscription, including ones that
     * disposeRequests left untouched.
     */
    fun onResume() {
        getSessionRequest.reset()
        getEventHistoryRequest.reset()
        getChatResponseRequest.reset()
        uploadFileRequest.reset()
        postChatRequest.reset()
        secureLiveChatLogoutRequest.reset()

        // The empty check comes first, so a cleared list always triggers a full session load, even
        // after a drop. A dropped chat with items is republished with its requests stopped and its
        // input hidden, and any other chat is republished and polling resumes.
        when {
            chatItems.isEmpty() -> loadSession()

            sessionDropped -> {
                _uiState.value = _uiState.value.copy(asyncMessages = chatItems)
                disposeRequests()
                resetFlags()
            }
            else -> {
                // Refresh the UI state
                _uiState.value = _uiState.value.copy(asyncMessages = chatItems)
                subscribeChatEvents()
            }
        }
    }

    // region Intents
    fun onAsyncFlowEvent(event: UiEvent): Job {
        // Each event is emitted in its own coroutine, so callers never suspend. Because the flow
        // has no replay, an event emitted with no collector is lost.
        return viewModelScope.launch {
            _uiEvents.emit(event)
        }
    }

    /**
     * Maps each view intent to one handler. For FileSelected, the MIME type comes from the content
     * resolver, with an empty string when it is unknown.
     */
    fun onViewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.ChatEnded -> deleteSession()
            is ViewEvent.EndNowClicked -> showEndChatDialog()
            is ViewEvent.EndChatDialogDismissed -> hideEndChatDialog()
            is ViewEvent.ClearAsyncState -> clearChat()
            is ViewEvent.DismissPermissionsDialog -> hidePermissionsDialog()
            is ViewEvent.OnboardClicked -> dismissOnboardMessage()
            is ViewEvent.TryAgainClicked -> retryOnError()
            is ViewEvent.MessageSent -> sendMessage(event.message)
            is ViewEvent.UploadFile -> uploadSelectedFile()
            is ViewEvent.FileSelected -> onFileSelected(
                event.uri,
                resourceResolverComponent.context.contentResolver.getType(event.uri) ?: ""
            )
            is ViewEvent.PermissionsRequestResult -> onPermissionsResult(event.result)
            is ViewEvent.RemoveFilePreview -> removeFilePreview()
        }
    }

    fun onNavigationEvent(navigationEvent: NavigationEvent): Job {
        // Navigation events are emitted the same way as UI events, on a separate flow with no
        // replay.
        return viewModelScope.launch {
            _navigationEvents.emit(navigationEvent)
        }
    }

    /**
     * Opening the confirm dialog does not end the chat, and only ChatEnded calls deleteSession.
     */
    private fun showEndChatDialog() {
        _uiState.value = _uiState.value.copy(showEndChatDialog = true)
    }

    private fun hideEndChatDialog() {
        _uiState.value = _uiState.value.copy(showEndChatDialog = false)
    }

    /**
     * Closes the dialog first, then logs out with the spinner raised on subscription and lowered
     * on termination. The chat is cleared only in the success handler.
     */
    private fun deleteSession() {
        publishAnalyticsUseCase.publish(AsyncChatAnalyticsEvents.END_NOW_ON_CLICK_EVENT)

        _uiState.value = _uiState.value.copy(showEndChatDialog = false)
        val requestFlow = secureLiveChatLogoutUseCase.logout()
            .doOnSubscribe { _isLoading.value = true }
            .doOnTerminate { hideLoading() }
        secureLiveChatLogoutRequest.subscribe(requestFlow)
    }

    /**
     * Clears both full-screen errors and starts again from the session request, not from history.
     */
    private fun retryOnError() {
        _uiState.value = _uiState.value.copy(
            showFullscreenNetworkError = false,
            showFullscreenGenericError = false
        )
        loadSession()
    }

    /**
     * Clears the selection both in the use case and in state, mirroring the steps onFileSelected
     * took when it set them.
     */
    private fun removeFilePreview() {
        setFileReadyToUploadStatusUseCase.setFileReadyToUploadStatus(false)
        _uiState.value = _uiState.value.copy(
            fileUploadPreview = null,
            fileReadyToUpload = false,
            fileUploadInProgress = false
        )
    }

    /**
     * A failed post reports the error and labels the user's message as unsent, rather than
     * removing it.
     */
    private fun onPostChatResponseFailure(throwable: Throwable) {
        publishAnalyticsUseCase.publish(AsyncChatAnalyticsEvents.GENERIC_ACTIVE_CHAT_ERROR_EVENT)

        // Show error message
        onAsyncFlowEvent(
            UiEvent.ShowSnackbar(
                message = resourceResolverComponent.getFormattedString(ChatStrings.sendMessageErrorMessage),
                actionlabel = resourceResolverComponent.getFormattedString(android.R.string.ok)
            )
        )

        // The last SelectionItem is taken as the one added by sendMessage, since polling may have
        // appended other items after it. The item is removed and re-inserted at the same place so
        // the list registers a change after the label is set.
        val lastIndex = chatItems.indexOfLast { it is SelectionItem }
        // The guard covers a list with no SelectionItem, such as one that was cleared before the
        // failure arrived, where indexOfLast returns -1.
        if (lastIndex >= 0) {
            val queryItem = chatItems.removeAt(lastIndex) as SelectionItem
            // The label is stored in the item's count field.
            queryItem.count = ChatStrings.messageNotSentLabel
            chatItems.add(lastIndex, queryItem)
        }
        _uiState.value = _uiState.value.copy(asyncMessages = chatItems)
    }

    /**
     * Replaces the whole state with defaults plus the onboard flag. chatItems is not touched, so
     * the next onResume republishes any items it still holds.
     */
    fun resetState() {
        _uiState.value = AsyncState(
            showOnboardMessage = showAsyncChatOnboardMessageUseCase.showOnboardMessage()
        )
    }

    /**
     * Hides the message in state and passes dismissed = false, unlike onDeleteSessionSuccess.
     */
    private fun dismissOnboardMessage() {
        _uiState.value = _uiState.value.copy(showOnboardMessage = false)
        dismissAsyncChatOnboardMessageUseCase.dismissOnboardMessage(dismissed = false)
    }

    /**
     * Hides both End Now and the input. It is shared by the drop handler and by onResume for a
     * dropped chat.
     */
    private fun resetFlags() {
        _uiState.value =
            _uiState.value.copy(showEndNowButton = false, showUserInput = false)
    }

    /**
     * Stops the requests and hides the controls before the survey and then the ended notice are
     * appended, so the ended notice sits after the survey.
     */
    private fun handleSessionDropped() {
        disposeRequests()
        resetFlags()
        addVoiceOfCustomerItem()
        chatItems.add(AsyncChatEndedItem(resourceResolverComponent.getFormattedString(ChatStrings.chatEndedMessage)))
        _uiState.value = _uiState.value.copy(asyncMessages = chatItems)
    }

    /**
     * Clears only the dialog flag, without requesting permissions again.
     */
    private fun hidePermissionsDialog() {
        _uiState.value = _uiState.value.copy(showEnablePermissionsDialog = false)
    }

    private fun onFileSelected(uri: Uri, mimeType: String) {
        // Resolving the path and loading the thumbnail run in viewModelScope. An exception skips
        // the state change and goes to exceptionHandler for a snackbar.
        viewModelScope.launch(exceptionHandler) {
            // An unresolved path becomes an empty string rather than null.
            val filePath = getFilePathUseCase.resolvePath(uri).orEmpty()
            val fileType = getFileTypeUseCase.mapMimeType(mimeType)
            val thumbnail = getThumbnailUseCase.loadThumbnail(fileType, filePath)
            val fileItem = createFileItem(
                thumbnail,
                fileType,
                filePath,
                mimeType
            )

            // Progress is set to true as soon as a file is picked, not when the upload starts. The
            // use case flag is set only after the state holds the preview.
            val state = _uiState.value.copy(
                fileUploadPreview = fileItem,
                fileReadyToUpload = true,
                fileUploadInProgress = true
            )
            _uiState.value = state

            setFileReadyToUploadStatusUseCase.setFileReadyToUploadStatus(true)
        }
    }
    // endregion

    // region Reactive Model
    sealed class NavigationEvent {
        /**
         * NavigateToUrl carries a java.net.URI, not an Android Uri.
         */
        data object NavigateToAppSettings : NavigationEvent()
        data class NavigateToUrl(val url: URI) : NavigationEvent()
    }

    /**
     * One-shot effects sent through uiEvents for the screen to act on once.
     */
    sealed class UiEvent {
        data object NavigateBack : UiEvent()
        data object NavigateToFilePicker : UiEvent()
        /**
         * Both fields default to null, but every snackbar built here sets a message and an action
         * label.
         */
        data class ShowSnackbar(val message: String? = null, val actionlabel: String? = null) :
            UiEvent()

        data object RequestFileUpload : UiEvent()
    }

    /**
     * Intents from the screen, each handled by exactly one branch of onViewEvent.
     */
    sealed class ViewEvent {
        data object EndNowClicked : ViewEvent()
        data object EndChatDialogDismissed : ViewEvent()
        data object DismissPermissionsDialog : ViewEvent()
        data object OnboardClicked : ViewEvent()
        data object TryAgainClicked : ViewEvent()
        data object RemoveFilePreview : ViewEvent()
        data object UploadFile : ViewEvent()
        data object ClearAsyncState : ViewEvent()
        data object ChatEnded : ViewEvent()
        data class PermissionsRequestResult(val result: Map<String, Boolean>) : ViewEvent()
        data class MessageSent(val message: String) : ViewEvent()
        /**
         * Carries only the URI, and the MIME type is looked up when the event is handled.
         */
        data class FileSelected(val uri: Uri) : ViewEvent()
    }
    // endregion

}
