package au.com.mivozo.marketplace.shared.chat.presentation.viewmodel

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.account.state.ContextInitializer
import chat.navigation.ChatNavigator
import meltatec.MeltaTecContextChanger
import analytics.screens.AnalyticsScreen
import app.browser.ChatMapper
import app.chat2.ChatbotContextClearer
import app.chat2.ChatSessionProvider
import app.chat2.PushNotificationChecker
import app.chat2.SendChatbotQueryUseCase
import chatbot.AsyncSession
import chatbot.ChatMessage
import chatbot.ChatResponseMessage
import chat.ContentItem
import chat.LinkItem
import chat.ResponseLinkItem
import chat.ResponseOptionItem
import chat.SelectionItem
import chat.MessageItem
import chatstate.ChatLandingState
import chatstate.ChatbotState
import resources.ChatStrings
import resources.ChatDrawables
import app.error.AppFailure
import app.error.NoticeFailure
import app.error.XmlFailure
import app.lifecycle.ObservableSubscriber
import app.lifecycle.SingleSubscriber
import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.base.domain.analytics.AsyncChatAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.ChatbotAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatDetails
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.net.URI

class ChatHelpViewModel(
    private val resourceResolverComponent: ResourceHelper,
    private val isPushNotificationEnabledUseCase: PushNotificationChecker,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val clearChatContextUseCase: ChatbotContextClearer,
    private val sendChatbotQueryUseCase: SendChatbotQueryUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val getSessionUseCase: ChatSessionProvider,
    val navigationComponent: ContextInitializer,
    val contextExtensionsRouterComponent: ChatNavigator,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * This is the single backing list for the conversation, and chatbotMessages in the state
     * points to it.
     */
    private val messages = mutableStateListOf<MessageItem>()

    /**
     * Index of the query row that the reply currently awaited belongs to.
     */
    private var pendingQueryIndex = -1

    /**
     * The arguments are read from the saved state once, on first use.
     */
    private val liveChatDetails by lazy {
        savedStateHandle.get<LiveChatDetails>(LIVE_CHAT_DETAILS_ARG_KEY)
    }

    private val _chatbotState = MutableStateFlow(ChatbotState())

    /**
     * State exposed to the UI
     */
    val chatbotState: StateFlow<ChatbotState> = _chatbotState.asStateFlow()

    private val _chatLandingState = MutableStateFlow(ChatLandingState())

    /**
     * State exposed to the UI
     */
    val chatLandingState: StateFlow<ChatLandingState> = _chatLandingState.asStateFlow()

    /**
     * Loading state of the screen
     */
    private val _isLoading = mutableStateOf(true)

    /**
     * Loading state of the screen
     */
    val isLoading: State<Boolean> = _isLoading

    private val _navigationEvents = MutableSharedFlow<ChatHelpNavigationEvent>()

    /**
     * Shared flow containing on-off navigation events emitted from the view model
     */
    val navigationEvents: SharedFlow<ChatHelpNavigationEvent> = _navigationEvents.asSharedFlow()

    @ObservedAnnotation
    private val chatbotSubscriber = ObservableSubscriber<ChatMessage>(
        { chatResult -> onChatbotResponseSuccess(chatResult) },
        { err -> onChatbotResponseError(err) }
    )
    private fun onChatbotResponseError(err: Throwable) {
        // An empty list means the opening request failed, so there is no query row to mark and the
        // whole screen shows an error instead.
        if (messages.isEmpty()) {
            showErrorState(err)
        } else {
            // A failed reply marks the query row it belongs to, either the one just appended by
            // sendMessage or the one being retried. Its count is set to the error message id so
            // the row shows an inline error.
            val errorItemIndex = pendingQueryIndex
            val selectionItem = messages[errorItemIndex] as SelectionItem
            selectionItem.count = ChatMapper.getErrorMessageId(err as AppFailure)
            // Writing the item back by index makes the snapshot list register a change, which
            // setting a field on the element alone does not.
            messages[errorItemIndex] = selectionItem
            _chatbotState.value = _chatbotState.value.copy(
                chatbotMessages = messages,
                suggestedQuestions = emptyList()
            )
        }
    }

    private fun onChatbotResponseSuccess(chatResult: ChatMessage) {
        messages.add(
            ChatMapper.toChatListItem(chatResult, resourceResolverComponent)
        )

        // Replies other than ChatResponseMessage leave the suggested questions as they are, which is
        // empty after a user query.
        if (chatResult is ChatResponseMessage) {
            _chatbotState.value = _chatbotState.value.copy(
                suggestedQuestions = ChatMapper.toResponseChips(chatResult),
            )
        }
        _chatbotState.value = _chatbotState.value.copy(
            chatbotMessages = messages,
        )
    }

    @ObservedAnnotation
    private val sessionSubscriber = SingleSubscriber<AsyncSession>(
        { sessionResult -> onGetSessionResponseSuccess(sessionResult) },
        { },
    )

    /**
     * Handle a success response for the SessionUseCase
     */
    private fun onGetSessionResponseSuccess(sessionResult: AsyncSession) {
        // The unread icon and its content description are set together. With no unread messages
        // the description is null.
        _chatLandingState.value = _chatLandingState.value.copy(
            sessionId = sessionResult.sessionId,
            isSessionActive = !sessionResult.completed,
            asyncChatIcon = if (sessionResult.unreadMessages)
                ChatDrawables.ic_async_chat_unread
            else
                ChatDrawables.ic_async_chat,
            contentDescriptionLabel = if (sessionResult.unreadMessages)
                resourceResolverComponent.getFormattedString(ChatStrings.async_chat_unread_messages)
            else null
        )
    }

    /**
     * Retry a failed chat message
     */
    private fun resendMessage(messageIndex: Int) {
        (messages[messageIndex] as? SelectionItem)?.count = null
        pendingQueryIndex = messageIndex
        _chatbotState.value = _chatbotState.value.copy(
            chatbotMessages = messages,
        )
        // A fresh item with the same text is sent without adding it to the list, so the existing
        // row stands for the retried query. The original response option is not carried over.
        sendChatbotMessage(SelectionItem(messages[messageIndex].message))
    }

    /**
     * Send a message to the chatbot via the use case and process result
     */
    private fun sendChatbotMessage(queryData: SelectionItem) {
        // The loading flag is set on subscribe and cleared when the stream completes or errors.
        chatbotSubscriber.subscribe(
            sendChatbotQueryUseCase.execute(ChatMapper.toQueryChatListItem(queryData))
                .doOnSubscribe { _isLoading.value = true }
                .doOnTerminate { _isLoading.value = false }
        )
    }

    /**
     * Send a query message and append to Lazy Column list
     */
    private fun sendMessage(
        message: String,
        responseOption: ResponseOptionItem?
    ) {
        val queryItem = SelectionItem(message, responseOption)

        // Suggested chips are cleared whenever a query is sent, and only a ChatResponseMessage reply
        // puts new ones back.
        _chatbotState.value = _chatbotState.value.copy(
            chatbotMessages = ChatMapper.appendQueryItem(messages, queryItem),
            suggestedQuestions = emptyList(),
        )
        pendingQueryIndex = messages.lastIndex
        sendChatbotMessage(queryItem)
    }

    /**
     * Show the correct error screen for the given throwable
     */
    private fun showErrorState(throwable: Throwable?) {
        // XmlFailure and NoticeFailure show the network error. Anything else, including null,
        // shows the generic error.
        if (throwable is XmlFailure || throwable is NoticeFailure) {
            _chatbotState.value = _chatbotState.value.copy(
                showFullscreenNetworkError = true
            )
        } else {
            _chatbotState.value = _chatbotState.value.copy(
                showFullscreenGenericError = true
            )
        }
    }

    /**
     * Try again chat management
     */
    private fun clearChat() {
        // Both error flags are cleared first so the fullscreen error goes away. The context is
        // then cleared before the empty query, so the restarted chat opens fresh.
        _chatbotState.value = _chatbotState.value.copy(
            showFullscreenNetworkError = false,
            showFullscreenGenericError = false,
        )
        clearChatContextUseCase.clearContext()
        sendChatbotMessage(SelectionItem(""))
    }

    /**
     * Process chatbot responses
     */
    private fun handleResponseAction(response: ContentItem) {
        when (response) {
            is ResponseLinkItem -> {
                // A missing phone number is passed to the dialler as an empty string.
                navigate(
                    ChatHelpNavigationEvent.NavigateToDialler(
                        response.phoneNumber ?: ""
                    )
                )
            }

            is LinkItem -> {
                // A link without a URI is ignored.
                val url = response.uri?: return
                when (response.displayType) {

                    ChatResponseMessage.DisplayType.AUTHENTICATED -> {
                        navigate(ChatHelpNavigationEvent.NavigateToWebview(response))
                    }

                    ChatResponseMessage.DisplayType.DEFAULT -> {
                        navigate(
                            ChatHelpNavigationEvent.NavigateToUrl(url)
                        )
                    }

                    ChatResponseMessage.DisplayType.NATIVE -> {
                        // Only links whose host is "async-chat" publish the session click event.
                        // Every native link is still opened as a deep link.
                        if (url.host == SYNC_CHAT_SESSION_ID_URL_HOST) {
                            publishAnalyticsUseCase.publish(AsyncChatAnalyticsEvents.CHAT_SESSION_ON_CLICK_EVENT)
                        }
                        navigate(ChatHelpNavigationEvent.NavigateToDeepLink(url))
                    }
                }
            }
        }
    }

    private fun refreshNotificationState() {
        // If push is not enabled, the notification permission isn't checked
        _chatLandingState.value = _chatLandingState.value.copy(
            isPushNotificationEnabled =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From Android 13 (TIRAMISU) notifications also need the POST_NOTIFICATIONS
                // runtime permission. On older versions the push setting alone decides.
                isPushNotificationEnabledUseCase.isPushEnabled() &&
                        resourceResolverComponent.context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            } else {
                isPushNotificationEnabledUseCase.isPushEnabled()
            }
        )
    }

    fun publishChatbotViewed() {
        publishAnalyticsUseCase.publish(ChatbotAnalyticsEvents.CHATBOT_VIEW)
    }

    fun publishAsyncHelpPageView() {
        publishAnalyticsUseCase.publish(AsyncChatAnalyticsEvents.ASYNC_GET_HELP_PAGE_VIEW)
    }

    /**
     * Resets the chatState
     */
    private fun resetChatState() {
        // All state returns to defaults, error flags included. Because the list is now empty, the
        // next onScreenVisible call starts a new conversation.
        _isLoading.value = false
        messages.clear()
        _chatbotState.value = ChatbotState()
    }

    /**
     * Call the [getSessionUseCase]
     */
    private fun loadSession() {
        // This shares the loading flag with chatbot queries, so whichever call terminates first
        // clears it.
        sessionSubscriber.subscribe(
            getSessionUseCase.getSession()
                .doOnSubscribe { _isLoading.value = true }
                .doOnTerminate { _isLoading.value = false }
        )
    }

    /**
     * Navigate to a screen instance from event
     *
     * @param event The navigation event to emit
     */
    fun navigate(event: ChatHelpNavigationEvent) = viewModelScope.launch {
        // With no replay, an event emitted while nobody is collecting is dropped rather than
        // queued.
        _navigationEvents.emit(event)
    }

    /**
     * Should be called when the chat help screen becomes visible to start processing responses
     */
    fun onScreenVisible() {
        chatbotSubscriber.subscribeIfNeeded()
        // The conversation is started only when nothing is shown and no fullscreen error is up.
        // Coming back to the screen keeps the current chat, and after an error only Try again
        // restarts it.
        if (messages.isEmpty() && !chatbotState.value.hasFullscreenError()) {
            clearChatContextUseCase.clearContext()
            // Without navigation arguments an empty query opens the chat. CLAIMS_UPDATE,
            // CHAT_REQUEST and CANCEL_POLICY each send their own opening item, and any other type
            // sends nothing.
            getLiveChatDetails()?.let {
                when (it.liveChatType) {
                    LiveChatType.CLAIMS_UPDATE -> {
                        sendChatbotMessage(
                            ChatMapper.createWaitingItem(
                                resourceResolverComponent
                            )
                        )
                    }

                    LiveChatType.CHAT_REQUEST -> {
                        sendChatbotMessage(
                            ChatMapper.createLiveChatIntro(
                                it,
                                resourceResolverComponent
                            )
                        )
                    }

                    LiveChatType.CANCEL_POLICY -> {
                        sendChatbotMessage(ChatMapper.createGreetingItem(resourceResolverComponent))
                    }

                    // Other chat types don't send a chatbot message to begin.
                    else -> {
                        // no-op
                    }
                }
            } ?: run {
                sendChatbotMessage(SelectionItem(""))
            }
        }
        // The MeltaTec context is switched every time the screen becomes visible, even when no
        // message is sent.
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_CHATBOT_SCOUT)
    }

    /**
     * Receive events from UI and handle them
     */
    fun onEvent(event: ChatHelpEvent) {
        when (event) {
            is ChatHelpEvent.UrlClicked -> handleResponseAction(event.response)
            ChatHelpEvent.TryAgainClicked -> clearChat()
            is ChatHelpEvent.SendChatbotMessage ->
                sendMessage(event.message, event.responseOption)

            is ChatHelpEvent.ResendMessage -> resendMessage(event.messageIndex)
            ChatHelpEvent.ClearChatbotMessages -> resetChatState()
        }
    }

    /**
     * Initialise the view model.
     */
    fun initialize() {
        loadSession()
        sessionSubscriber.subscribeIfNeeded()
        refreshNotificationState()
    }

    /**
     * Used to retrieve navigation arguments
     */
    @JvmName("readLiveChatDetails")
    private fun getLiveChatDetails() = liveChatDetails

    fun hideLoading() {
        _isLoading.value = false
    }

    /**
     * Event that can be sent to the viewmodel
     */
    sealed class ChatHelpEvent {

        /**
         * An event that represents the user tapping on a URL link
         * @property response The item containing data about which option
         */
        data class UrlClicked(val response: ContentItem) : ChatHelpEvent()

        /**
         * An event that represents the user tapping try again
         */
        data object TryAgainClicked : ChatHelpEvent()

        /**
         * An event that represents the sending of a message to the chatbot
         */
        data class SendChatbotMessage(
            val message: String,
            val responseOption: ResponseOptionItem? = null,
        ) : ChatHelpEvent()

        /**
         * An event that represents the user retrying a chatbot message
         */
        data class ResendMessage(
            val messageIndex: Int,
        ) : ChatHelpEvent()

        /**
         * An event that clears the chatbot messages
         */
        data object ClearChatbotMessages : ChatHelpEvent()
    }

    sealed class ChatHelpNavigationEvent {
        /**
         * Navigate back to the previous destination
         */
        data object NavigateBack : ChatHelpNavigationEvent()

        /**
         * Open a deep link as found in the current destination
         */
        data class NavigateToDeepLink(val link: URI) : ChatHelpNavigationEvent()

        /**
         * Navigate to the notification settings of the app
         */
        data object NavigateToNotificationSettings : ChatHelpNavigationEvent()

        /**
         * Open a url link in the mobile web browser
         */
        data class NavigateToUrl(val url: URI) : ChatHelpNavigationEvent()

        /**
         * Open a web view to a requested artefact
         */
        data class NavigateToWebview(val response: LinkItem) : ChatHelpNavigationEvent()

        /**
         * Navigate to Dial pad
         */
        data class NavigateToDialler(val number: String) : ChatHelpNavigationEvent()
    }

    private companion object {
        private const val LIVE_CHAT_DETAILS_ARG_KEY = "live_chat_details"
        private const val SYNC_CHAT_SESSION_ID_URL_HOST = "async-chat"
    }
}
