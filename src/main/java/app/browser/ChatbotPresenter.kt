/*
 * Runs a chat screen that starts with a bot conversation and can switch to a secure live chat with
 * an agent, including attachment uploads. A single mutable list of message items is the screen's
 * model. Each handler edits that list and then passes the view a copy through showChatItems.
 * Rx-style relays carry the bot replies, the polled chat events, posted messages, the queue status
 * and uploads, and each relay reports back to its own success or failure handler. Whether the
 * secure live chat is active is kept in a use case and read again at each decision, not held in a
 * field. A shared loading item marks pending work and is kept as the last entry.
 */
package app.browser

import android.net.Uri
import androidx.annotation.StringRes
import au.com.mivozo.marketplace.base.domain.analytics.ChatbotAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.CountdownController
import au.com.mivozo.marketplace.common.application.ExtendedLifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatDetails
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatType
import app.account.state.ContextInitializer
import analytics.screens.AnalyticsScreen
import meltatec.MeltaTecContextChanger
import app.chat.ChatEventType
import app.chat2.ChatbotContextClearer
import app.chat2.ChatDataStoreClearer
import app.chat2.ChatEventPoller
import app.chat2.ChatFileUploader
import app.chat2.ChatResponseIdExtractor
import app.chat2.ChatResponseNameExtractor
import app.chat2.ExtendedChatEventTypeMapper
import app.chat2.FileUploadReadinessChecker
import app.chat2.QueueStatusPoller
import app.chat2.SecureChatTransferUseCase
import app.chat2.SecureLiveChatAgentTracker
import app.chat2.SecureLiveChatStatusChecker
import app.chat2.UserMessageExtractor
import app.chat2.SendChatbotQueryUseCase
import app.chat2.PostChatEventsUseCase
import app.chat2.SetChatServerIdUseCase
import app.chat2.SetChatSessionIdUseCase
import app.chat2.SetFileReadyToUploadStatusUseCase
import app.chat2.SetSecureLiveChatStatusUseCase
import app.chat2.SecureLiveChatLogoutUseCase
import app.chat2.ResetSecureLiveChatAgentUseCase
import app.file.FilePathResolver
import app.file.FileTypeMapper
import app.file.ThumbnailLoader
import app.upload.FileUploadData
import app.filepreview.createFileItem
import app.lifecycle.ObservableSubscriber
import app.lifecycle.SingleSubscriber
import app.lifecycle.CompletableSubscriber
import chat.navigation.ChatNavigator
import app.error.AppFailure
import app.error.ExtraFailure
import app.error.NoticeFailure
import app.error.UserFailure
import app.error.XmlFailure
import chat.LoadingItem
import chat.MessageItem
import chat.SelectionItem
import chat.ChoiceListItem
import chat.LinkListItem
import chat.LinkItem
import chat.SecondaryOptionListItem
import chat.SecureLiveChatTitleItem
import chat.SuggestedQuestion
import chat.FileUploadListItem
import chat.FileUploadStatus
import chat.ResponseOptionItem
import chatbot.ChatError
import chatbot.ChatMessage
import chatbot.ChatResponseMessage
import chatbot.EventList
import annotations.ObservedAnnotation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.net.URI

/**
 * The constructor takes only collaborators. attach must run before any lifecycle or user callback,
 * because those callbacks use display and router.
 */
class ChatbotPresenter(
    private val sendChatbotQueryUseCase: SendChatbotQueryUseCase,
    private val clearChatContextUseCase: ChatbotContextClearer,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val getChatEventsUseCase: ChatEventPoller,
    private val stringResolverComponent: ResourceHelper,
    private val getQueuedStatusUseCase: QueueStatusPoller,
    private val getUserIdForChatInitiatedUseCase: UserMessageExtractor,
    private val setChatServerIdUseCase: SetChatServerIdUseCase,
    private val setChatSessionIdUseCase: SetChatSessionIdUseCase,
    private val getSecureChatEventUseCaseType: ExtendedChatEventTypeMapper,
    private val postChatEventsUseCase: PostChatEventsUseCase,
    private val setSecureLiveChatStatusUseCase: SetSecureLiveChatStatusUseCase,
    private val getSecureLiveChatStatusUseCase: SecureLiveChatStatusChecker,
    private val clearChatDataStoreUseCase: ChatDataStoreClearer,
    private val getSecureLiveChatUserIdUseCase: ChatResponseNameExtractor,
    private val getSecureLiveChatServerIdUseCase: ChatResponseIdExtractor,
    private val secureLiveChatLogoutUseCase: SecureLiveChatLogoutUseCase,
    private val updateSecureLiveChatAgentUseCase: SecureLiveChatAgentTracker,
    private val resetSecureLiveChatAgentUseCase: ResetSecureLiveChatAgentUseCase,
    private val transferToNewSecureChatUseCase: SecureChatTransferUseCase,
    private val getFilePathUseCase: FilePathResolver,
    private val uploadFileUseCase: ChatFileUploader,
    private val getFileTypeUseCase: FileTypeMapper,
    private val getThumbnailUseCase: ThumbnailLoader,
    private val setFileReadyToUploadStatusUseCase: SetFileReadyToUploadStatusUseCase,
    private val getFileReadyToUploadStatusUseCase: FileUploadReadinessChecker,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val navigationComponent: ContextInitializer,
    private val countDownTimerComponent: CountdownController,
    private val contextExtensionsRouterComponent: ChatNavigator
) : ExtendedLifecycleListener {

    // These are lateinit, so using them before attach throws UninitializedPropertyAccessException.
    private lateinit var display: ChatDisplay
    private lateinit var router: ChatRouter

    // Set from USER_ENTERED events and cleared when a live chat ends. processMessageReceived drops
    // any incoming text whose userId matches this value.
    private var lastSenderId: String? = null
    private var liveChatDetails: LiveChatDetails? = null
    // Index of the SelectionItem being retried. While it is set, a bot failure marks that item
    // instead of the last one. sendMessage clears it.
    private var retryIndex: Int? = null
    // The last queue status text that was shown, so that repeated polls with the same text add no
    // new message.
    private var lastQueueId: String? = null
    // True from the moment a transfer subscribes until it finishes. While it is true,
    // onInputChanged keeps the send button disabled.
    private var transferInProgress = false
    // The attachment chosen in onFileSelected. It becomes a chat item once its upload is
    // subscribed, and is then set to null.
    private var pendingAttachment: FileUploadData? = null
    // Tracks whether the text input is empty. The send button is only re-enabled after a reset or
    // a transfer when this is false.
    private var isInputEmpty = true
    // Filled by onFileSelected and read by the upload branch of sendMessage. It is "" when the
    // path cannot be resolved.
    private var filePath = ""
    private var fileName = ""

    // The ordered list the view renders. The view always gets a copy made with toList (one handler
    // passes the list itself) so that later edits do not change a list it already holds.
    private val chatItems: MutableList<MessageItem> = mutableListOf()
    // A single instance, so contains and remove find it by identity of use. At most one copy is
    // ever in the list.
    private val loadingItem = LoadingItem()

    // Used by the coroutine in onFileSelected. An exception thrown while resolving the file or
    // loading the thumbnail is shown as a sending error.
    private val coroutineExceptionHandler =
        CoroutineExceptionHandler { _, exception ->
            onSendErrorResult(exception)
        }

    // Carries bot query results. Each sendChatbotQuery subscribes a new query to this relay.
    @ObservedAnnotation
    private var chatbotResponseRelay = ObservableSubscriber<ChatMessage>(
        ::onChatbotResponseSuccess, ::onChatbotResponseFailure
    )

    // Carries the polled secure chat events. It is disposed when polling stops, a transfer begins
    // or the live chat ends.
    @ObservedAnnotation
    private var chatEventsRelay = ObservableSubscriber<EventList>(
        ::onChatResponseSuccess, ::onChatResponseFailure
    )

    // Carries the result of posting a user message while the secure live chat is active.
    @ObservedAnnotation
    private var postChatRelay = SingleSubscriber<EventList>(
        ::onPostChatResponseSuccess, ::onPostChatResponseFailure
    )

    // Carries queue status while waiting for an agent. It is stopped once an agent joins or the
    // queue poll fails.
    @ObservedAnnotation
    private var queuedStatusRelay = ObservableSubscriber<ChatError>(
        ::onChatQueuedStatusResponseSuccess, ::onChatQueuedStatusResponseFailure
    )

    // Carries the transfer to a new secure chat. Both outcomes branch on whether the live chat is
    // still active.
    @ObservedAnnotation
    private var transferSubscription = CompletableSubscriber(
        ::onTransferExistingUserToNewChatSuccess, ::onTransferExistingUserToNewChatFailure
    )

    // The logout result is ignored. Its handlers do nothing.
    @ObservedAnnotation
    private var logoutSubscription = CompletableSubscriber({}, {})

    // Carries the attachment upload. Success starts a delivery countdown and failure marks the
    // upload as failed.
    @ObservedAnnotation
    private var fileUploadSubscription = CompletableSubscriber(
        ::onFileUploadSuccess, ::onFileUploadFailure
    )

    fun attach(display: ChatDisplay, router: ChatRouter) {
        this.display = display
        this.router = router
    }

    // Re-subscribes every relay except the transfer relay. It starts a fresh conversation only
    // when no items exist, so a screen that comes back keeps its history.
    override fun onResume() {
        chatbotResponseRelay.subscribeIfNeeded()
        chatEventsRelay.subscribeIfNeeded()
        postChatRelay.subscribeIfNeeded()
        queuedStatusRelay.subscribeIfNeeded()
        logoutSubscription.subscribeIfNeeded()
        fileUploadSubscription.subscribeIfNeeded()

        // resetChat adds the loading item and sends an empty query to get the bot's opening reply.
        if (chatItems.isEmpty()) {
            resetChat()
        }
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_CHATBOT_SCOUT)
    }

    // Clears the stored chat context and data before anything is sent, so that the query below
    // starts clean.
    override fun onStart() {
        publishAnalyticsUseCase.publish(ChatbotAnalyticsEvents.CHATBOT_VIEW)
        display.disableSendButton()
        clearChatContextUseCase.clearContext()
        clearChatDataStoreUseCase.clearDataStore()

        // A live chat type chooses which opening item is queried. For example, CHAT_REQUEST sends
        // the intro built from these details. A null value, or any other type, sends nothing here.
        liveChatDetails?.let {
            when (it.liveChatType) {
                LiveChatType.CANCEL_POLICY -> sendChatbotQuery(ChatMapper.createGreetingItem(stringResolverComponent))
                LiveChatType.CHAT_REQUEST -> sendChatbotQuery(ChatMapper.createLiveChatIntro(it, stringResolverComponent))
                LiveChatType.CLAIMS_UPDATE -> sendChatbotQuery(ChatMapper.createWaitingItem(stringResolverComponent))
                else -> Unit
            }
        }
    }

    // Must be called before onStart for its type to choose the opening query.
    fun setLiveChatDetails(details: LiveChatDetails?) {
        liveChatDetails = details
    }

    // While a secure live chat is active, leaving needs confirmation (see onSessionEnded).
    // Otherwise the screen just closes.
    fun onBackPressed() {
        if (getSecureLiveChatStatusUseCase.isSecureLiveChatActive()) {
            display.showEndChatConfirmation()
        } else {
            navigateBack()
        }
    }

    // Drops every item, both in the model and in the view, then starts over as resetChat does.
    fun showRefresh() {
        chatItems.clear()
        display.clearChat()
        resetChat()
    }

    // Returns the input to text mode after an attachment is sent or dropped. Clearing the ready
    // flag makes the next sendMessage send text again.
    fun showInitialState(allowKeepSoftKeyboard: Boolean) {
        setFileReadyToUploadStatusUseCase(false)
        display.hideAttachmentPreview()
        if (!allowKeepSoftKeyboard) display.hideKeyboard()
        display.setInputHint(stringResolverComponent.getString(R.string.live_chat_input_hint))
        display.enableInput()

        // The send button stays enabled when text is still typed, as when the keyboard was kept
        // after an upload.
        if (isInputEmpty) {
            display.disableSendButton()
        }
    }

    // Returns null without routing when uri is null, and Unit otherwise. openUrl behaves the same
    // way.
    fun openUri(uri: URI?): Unit? = uri?.let { router.openUri(it) }

    fun openUrl(url: String?): Unit? = url?.let { router.openUrl(it) }

    fun openContactOptions() {
        router.openContactOptions()
    }

    fun openPermissionSettings() {
        router.openPermissionSettings()
    }

    fun showAttachmentOptions() {
        display.showAttachmentOptions()
    }

    // Retries a failed user message. The item at index must be a SelectionItem, or the cast
    // throws.
    fun onRetryItem(index: Int) {
        retryIndex = index

        // withCount(null) removes the error marker that onChatbotResponseFailure set through
        // withCount.
        val oldItem = chatItems[index] as SelectionItem
        val newItem = oldItem.withCount(null)
        chatItems[index] = newItem

        // Example: for [A, B(failed), C] with index 1, B is rewritten in place, the loading item
        // is appended and B's query is sent again.
        addLoadingItem()
        display.showChatItems(chatItems.toList())

        // retryIndex stays set, so a second failure marks index 1 again and not the last item.
        sendChatbotQuery(oldItem)
    }

    // Sends typed text or a chosen option. When an attachment is ready, the upload is sent instead
    // and input is ignored.
    fun sendMessage(input: String?, item: ResponseOptionItem? = null) {
        val message = input.orEmpty()
        // The file-ready flag chooses the branch. onFileSelected sets it and showInitialState
        // clears it.
        if (!getFileReadyToUploadStatusUseCase.isFileReadyToUpload()) {
            val messageItem = SelectionItem(message, item)
            // Keeps the loading item last. For example, [greeting, loading] plus "hi" becomes
            // [greeting, "hi", loading], because the insert goes at lastIndex 1.
            if (chatItems.isNotEmpty() && chatItems.last() == loadingItem) {
                chatItems.add(chatItems.lastIndex, messageItem)
            } else {
                chatItems.add(messageItem)
                addLoadingItem()
            }
            // Old quick-reply options are removed, and the latest secondary option list is
            // emptied, so that they cannot be picked again after a reply is sent.
            chatItems.removeAll { it is ResponseOptionItem }
            (chatItems.findLast { it is SecondaryOptionListItem } as SecondaryOptionListItem?)?.items?.clear()

            display.clearInput()
            display.showChatItems(chatItems.toList())
            display.scrollToBottom()
            // Set here because clearInput does not go through onInputChanged in this code.
            isInputEmpty = true

            // Active live chat messages go to the agent. Otherwise the item is queried against the
            // bot.
            if (getSecureLiveChatStatusUseCase.isSecureLiveChatActive()) {
                postMessage(messageItem.message)
            } else {
                sendChatbotQuery(messageItem)
            }

            // Uses the raw input, so a null input publishes nothing.
            handleLiveChatConfirmationAnalyticsEvents(input)
            retryIndex = null
        } else {
            // The upload uses the path and name captured in onFileSelected.
            fileUploadSubscription.subscribe(
                uploadFileUseCase.uploadFile(filePath, fileName)
                    .doOnSubscribe {
                        // The chat item is added only when the upload is actually subscribed.
                        // Clearing pendingAttachment afterwards stops a later subscribe from
                        // adding it twice.
                        pendingAttachment?.let {
                            chatItems.add(ChatMapper.createFileUploadItem(it, chatItems.lastIndex))
                            display.showChatItems(chatItems.toList())
                            pendingAttachment = null
                        }
                    }
            )
            // Runs at once after subscribing. The ready flag goes back to false and the keyboard
            // is left open.
            showInitialState(true)
        }
    }

    // Does nothing when the name is null. Otherwise it builds a preview on the main scope, and any
    // exception raised there goes to coroutineExceptionHandler.
    fun onFileSelected(fileUri: Uri, fileNameString: String?) {
        fileNameString?.let { name ->
            fileName = name
            MainScope().launch(coroutineExceptionHandler) {
                // A path that cannot be resolved becomes "", and "" is still passed to the
                // thumbnail loader and the upload.
                filePath = getFilePathUseCase.resolvePath(fileUri).orEmpty()

                val fileType = getFileTypeUseCase.mapMimeType(name)
                val thumbnail = getThumbnailUseCase.loadThumbnail(fileType, filePath)

                val attachment = createFileItem(thumbnail, fileType, filePath, name)
                pendingAttachment = attachment
                // A file item with a bitmap gets the image preview. Anything else gets the plain
                // file preview.
                if (attachment.bitmap != null) {
                    display.showImageAttachment(attachment)
                } else {
                    display.showFileAttachment(attachment)
                }
                // From here on, sendMessage takes the upload branch. Text input and the attachment
                // button are locked so only the file can be sent.
                setFileReadyToUploadStatusUseCase(true)

                display.setInputHint(stringResolverComponent.getString(R.string.upload_file_placeholder_label))
                display.disableInput()
                display.disableAttachmentButton()
                display.enableSendButton()
            }
        }
    }

    // During a transfer the send button is kept disabled even when text is present.
    fun onInputChanged(content: String) {
        if (content.isNotEmpty() && !transferInProgress) {
            display.enableSendButton()
        } else {
            display.disableSendButton()
        }
        isInputEmpty = content.isEmpty()
    }

    fun onPermissionsResult(permissionsGranted: Map<String, Boolean>, hasInput: Boolean) {
        if (permissionsGranted.values.all { it }) {
            openPermissionSettings()
        } else if (hasInput) {
            display.showPermissionDenied()
        }
    }

    // Returns null when the item or its uri is null. Otherwise it routes by display type and
    // returns Unit.
    fun handleDeepLink(item: LinkItem?): Unit? {
        val uri = item?.uri ?: return null
        when (item.displayType) {
            ChatResponseMessage.DisplayType.AUTHENTICATED -> router.openAuthenticatedUri(uri, item.content.orEmpty())
            ChatResponseMessage.DisplayType.DEFAULT -> router.openUri(uri)
            ChatResponseMessage.DisplayType.NATIVE -> router.openNativeUri(uri, navigationComponent, contextExtensionsRouterComponent)
        }
        return Unit
    }

    // Logs out of the live chat without waiting for the result, then closes the screen.
    fun onSessionEnded() {
        logoutSubscription.subscribe(secureLiveChatLogoutUseCase())
        navigateBack()
    }

    private fun navigateBack() {
        router.close()
    }

    private fun postMessage(message: String) {
        postChatRelay.subscribe(postChatEventsUseCase.post(message))
    }

    // The item is mapped to a query before it is sent. The reply or the error comes back through
    // chatbotResponseRelay.
    private fun sendChatbotQuery(item: SelectionItem) {
        chatbotResponseRelay.subscribe(sendChatbotQueryUseCase(ChatMapper.toQueryChatListItem(item)))
    }

    // Clears the tracked agent, locks the input with the waiting hint, then polls the queue.
    private fun startWaitingForQueue() {
        resetSecureLiveChatAgentUseCase()
        showWaitingState()
        queuedStatusRelay.subscribe(getQueuedStatusUseCase.pollQueueStatus())
    }

    private fun showWaitingState() {
        display.disableSendButton()
        display.disableInput()
        display.setInputHint(stringResolverComponent.getString(R.string.live_chat_waiting_hint))
    }

    private fun showDefaultInputState() {
        display.disableSendButton()
        display.enableInput()
        display.setInputHint(stringResolverComponent.getString(R.string.live_chat_input_hint))
    }

    private fun pollChatEvents() {
        chatEventsRelay.subscribe(getChatEventsUseCase.pollEvents())
    }

    // Reached through ChatEventType.INITIALISED. Queue polling and event polling run side by side
    // until an agent joins.
    private fun startSecureChatPolling() {
        startWaitingForQueue()
        pollChatEvents()
    }

    // Starts a new bot conversation. The context and the agent are cleared first, so that the
    // empty query below gets a first reply.
    private fun resetChat() {
        clearChatContextUseCase.clearContext()
        resetSecureLiveChatAgentUseCase()
        addLoadingItem()
        display.showChatItems(chatItems.toList())
        showDefaultInputState()
        // An empty SelectionItem asks the bot for its opening message. It is not shown as a user
        // bubble, because only the loading item was added.
        sendChatbotQuery(SelectionItem(""))
    }

    // Stops all live chat polling. chatbotResponseRelay, fileUploadSubscription and
    // transferSubscription are left alone.
    private fun dispose() {
        stopWaitingForQueue()
        chatEventsRelay.dispose()
        chatEventsRelay.clear()
        postChatRelay.dispose()
        postChatRelay.clear()
    }

    private fun stopWaitingForQueue() {
        queuedStatusRelay.dispose()
        queuedStatusRelay.clear()
    }

    // Replaces the loading item with the mapped reply. addMessage moves the loading item to the
    // bottom if another request re-adds it.
    private fun onChatbotResponseSuccess(chatMessage: ChatMessage) {
        removeLoadingItem()
        addMessage(ChatMapper.toChatListItem(chatMessage, stringResolverComponent))
        // Only full response messages carry options, suggestions and the live chat handover
        // details.
        if (chatMessage is ChatResponseMessage) {
            if (chatMessage.option != null) {
                display.clearSuggestions()
            }
            if (!chatMessage.suggestedQuestions.isNullOrEmpty()) {
                display.clearSuggestions()
                display.showSuggestedQuestions(ChatMapper.toResponseChips(chatMessage))
            }
            // When both values are non-null, the reply is a handover. The id is stored as the
            // server id, the name as the session id, and INITIALISED starts queue and event
            // polling.
            val userId = getSecureLiveChatUserIdUseCase.extractName(chatMessage)
            val serverId = getSecureLiveChatServerIdUseCase.extractId(chatMessage)
            if (serverId != null && userId != null) {
                setChatServerIdUseCase(serverId)
                setChatSessionIdUseCase(userId)
                processChatEvent(ChatEventType.INITIALISED)
            }
        }
    }

    // When the list is empty, a screen-wide error is shown. When the last item is a user message,
    // that message (or the retried one) is marked with an error. Anything else also gets the
    // screen-wide error.
    private fun onChatbotResponseFailure(throwable: Throwable) {
        removeLoadingItem()
        if (chatItems.isEmpty()) {
            display.clearSuggestions()
            onChatFailure(throwable)
        } else if (chatItems.last() is SelectionItem) {
            val selectionItem =
                (if (retryIndex == null) chatItems.last() else chatItems[retryIndex!!]) as SelectionItem
            val index = retryIndex ?: chatItems.lastIndex
            chatItems[index] = selectionItem.withCount(ChatMapper.getErrorMessageId(throwable as AppFailure))
            display.showChatItems(chatItems.toList())
        } else {
            onChatFailure(throwable)
        }
    }

    // Each polled batch is handled as ordinary events, never as INITIALISED.
    private fun onChatResponseSuccess(events: EventList) {
        processChatEvent(ChatEventType.UNKNOWN, events)
    }

    // A failed event poll stops polling. An active live chat is ended, which also resets the bot.
    // Otherwise the bot is reset directly. Either way a prompt item is appended.
    private fun onChatResponseFailure(throwable: Throwable) {
        dispose()
        if (getSecureLiveChatStatusUseCase.isSecureLiveChatActive()) {
            onLiveChatEnd()
            showDefaultInputState()
        } else {
            resetChat()
        }
        chatItems.add(ChoiceListItem(stringResolverComponent.getString(R.string.select_subhead), emptyList()))
        display.showChatItems(chatItems)
    }

    // A posted message answers with events. The loading item added by sendMessage is removed
    // before they are handled.
    private fun onPostChatResponseSuccess(events: EventList) {
        removeLoadingItem()
        processChatEvent(ChatEventType.UNKNOWN, events)
    }

    // A failed post ends the live chat and appends the same prompt used when event polling fails.
    private fun onPostChatResponseFailure(throwable: Throwable) {
        onLiveChatEnd()
        chatItems.add(ChoiceListItem(stringResolverComponent.getString(R.string.select_subhead), emptyList()))
        display.showChatItems(chatItems.toList())
    }

    // Each queue emission keeps the loading item present. Text is added only when it changes. For
    // example, "A", "A", "B" adds two messages.
    private fun onChatQueuedStatusResponseSuccess(chatError: ChatError) {
        addLoadingItem()
        if (chatError.message != lastQueueId) {
            lastQueueId = chatError.message
            addMessage(ChatMapper.toChatListItem(ChatResponseMessage(chatError.message), stringResolverComponent))
        }
    }

    // The first queue failure stops queue polling for good. Event polling keeps running.
    private fun onChatQueuedStatusResponseFailure(throwable: Throwable) {
        removeLoadingItem()
        stopWaitingForQueue()
    }

    // When the live chat is still active, polling resumes on the new chat, which the transfer
    // disposed. Otherwise INITIALISED restarts queue and event polling.
    private fun onTransferExistingUserToNewChatSuccess() {
        if (getSecureLiveChatStatusUseCase.isSecureLiveChatActive()) {
            if (!isInputEmpty) {
                display.enableSendButton()
            }
            pollChatEvents()
        } else {
            processChatEvent(ChatEventType.INITIALISED, null)
        }
    }

    // Logs out only if the live chat is still active, then recovers the same way as a failed event
    // poll.
    private fun onTransferExistingUserToNewChatFailure(throwable: Throwable) {
        if (getSecureLiveChatStatusUseCase.isSecureLiveChatActive()) {
            // The logout result is discarded.
            logoutSubscription.subscribe(secureLiveChatLogoutUseCase())
        }
        onChatResponseFailure(throwable)
    }

    // Compares the uppercased input with the enum values. For example, "Yes" publishes the confirm
    // event, while "maybe" or null publishes nothing.
    private fun handleLiveChatConfirmationAnalyticsEvents(userMessage: String?) {
        val event = when (userMessage?.uppercase()) {
            ConfirmAction.YES.action -> ChatbotAnalyticsEvents.SECURE_LIVE_CHAT_CONFIRM_TO_CONNECT
            ConfirmAction.NO.action -> ChatbotAnalyticsEvents.SECURE_LIVE_CHAT_REJECT_TO_CONNECT
            else -> null
        } ?: return

        publishAnalyticsUseCase.publish(event)
    }

    // The event's server id is stored before the transfer so that the transfer uses it.
    private fun removeTransferredChatUser(event: EventList.Event) {
        setChatServerIdUseCase(event.serverId)
        transferSubscription.subscribe(
            transferToNewSecureChatUseCase.transferWithRetry()
                .doOnSubscribe {
                    dispose()
                    display.disableSendButton()
                    transferInProgress = true
                }
                .doFinally { transferInProgress = false }
        )
    }

    // The upload is only provisional. If ATTACHMENT_MESSAGE_SENT does not arrive before the
    // countdown ends, the last upload is marked failed and a processing error is shown.
    private fun onFileUploadSuccess() {
        countDownTimerComponent.start(UPLOADING_COUNTDOWN_INTERVAL) { markLastFailed(true) }.start()
    }

    // Shows a message chosen by failure type, then marks the upload failed. Passing false avoids a
    // second error message.
    private fun onFileUploadFailure(throwable: Throwable) {
        when (throwable) {
            is UserFailure -> showErrorResource(R.string.file_upload_file_limit_reached)
            is NoticeFailure -> showErrorResource(R.string.file_upload_secure_chat_processing_failed)
            else -> showErrorResource(R.string.error_loading_label)
        }
        markLastFailed(false)
    }

    // Only the most recent FileUploadListItem changes. If none exists, the list is shown again
    // unchanged.
    private fun markLastFailed(showProcessingError: Boolean) {
        if (showProcessingError) {
            showErrorResource(R.string.file_upload_secure_chat_processing_failed)
        }
        // indexOf finds the first equal item, which is the same as the found item unless two equal
        // items exist.
        chatItems.findLast { it is FileUploadListItem }?.let { lastItem ->
            chatItems[chatItems.indexOf(lastItem)] =
                (lastItem as FileUploadListItem).copy(uploadStatus = FileUploadStatus.FAILED)
        }
        display.showChatItems(chatItems.toList())
        display.hideKeyboard()
    }

    // INITIALISED only starts polling and ignores events. Any other type walks the events in order
    // and renders the list once at the end.
    private fun processChatEvent(chatEventType: ChatEventType, events: EventList? = null) {
        // Callers that pass INITIALISED pass null or no events.
        if (chatEventType == ChatEventType.INITIALISED) {
            startSecureChatPolling()
        } else {
            // handleAgentEvent runs for every event before it is mapped. Its result decides
            // whether an agent entering starts the live chat and whether an agent leaving ends it.
            events?.events?.forEach { event ->
                val isSecureLiveChatConfirmed =
                    updateSecureLiveChatAgentUseCase.handleAgentEvent(event)

                when (getSecureChatEventUseCaseType.mapEventType(event)) {
                    ChatEventType.USER_ENTERED -> processUserEntered(event)
                    ChatEventType.AGENT_ENTERED -> processAgentEntered(isSecureLiveChatConfirmed)
                    ChatEventType.TRANSFER_TO_QUEUE -> processTransferToQueue()
                    ChatEventType.AGENT_TYPING -> processAgentTyping()
                    ChatEventType.MESSAGE_RECEIVED -> processMessageReceived(event)
                    ChatEventType.AGENT_EXITED -> processAgentExited(isSecureLiveChatConfirmed)
                    ChatEventType.TRANSFER_CHAT -> removeTransferredChatUser(event)
                    ChatEventType.ATTACHMENT_MESSAGE_SENT -> onAttachmentDelivered()
                    else -> Unit
                }
            }
            // While live, an empty batch clears the loading item, so a typing indicator does not
            // stay after a poll returns nothing.
            if (getSecureLiveChatStatusUseCase.isSecureLiveChatActive()) {
                if (events?.events?.isEmpty() == true) {
                    removeLoadingItem()
                }
            }
            display.showChatItems(chatItems.toList())
        }
    }

    // Acts only while the upload countdown is running. A late confirmation after the countdown
    // ends leaves the FAILED status as it is.
    private fun onAttachmentDelivered() {
        if (countDownTimerComponent.isTicking()) {
            countDownTimerComponent.cancel()
            chatItems.findLast { it is FileUploadListItem }?.let { lastItem ->
                chatItems[chatItems.indexOf(lastItem)] =
                    (lastItem as FileUploadListItem).copy(uploadStatus = FileUploadStatus.DELIVERED)
            }
            display.showChatItems(chatItems.toList())
            display.hideKeyboard()
        }
    }

    // Records the sender whose later messages processMessageReceived skips.
    private fun processUserEntered(event: EventList.Event) {
        lastSenderId = getUserIdForChatInitiatedUseCase.extractUserMessage(event)
    }

    // Starts the live chat only on the first confirmed agent entry. A repeat entry while already
    // active does nothing.
    private fun processAgentEntered(isSecureLiveChatConfirmed: Boolean) {
        if (!getSecureLiveChatStatusUseCase.isSecureLiveChatActive() && isSecureLiveChatConfirmed) {
            onLiveChatStarted()
            showDefaultInputState()
        }
    }

    // The live chat is marked inactive and a waiting state is shown again. It reuses the ended
    // label before polling the queue.
    private fun processTransferToQueue() {
        setSecureLiveChatStatusUseCase(false)
        chatItems.add(SecureLiveChatTitleItem(stringResolverComponent.getString(R.string.secure_chat_ended_label), false))
        startWaitingForQueue()
    }

    private fun processAgentTyping() {
        addLoadingItem()
    }

    // Removes the typing indicator even when the event has no text.
    private fun processMessageReceived(event: EventList.Event) {
        removeLoadingItem()
        event.text?.let { text ->
            if (event.userId != lastSenderId) {
                chatItems.add(LinkListItem(text, emptyList()))
            }
        }
    }

    // Ends the chat only when it is active and the agent event is not confirmed.
    private fun processAgentExited(isSecureLiveChatConfirmed: Boolean) {
        if (getSecureLiveChatStatusUseCase.isSecureLiveChatActive() && !isSecureLiveChatConfirmed) {
            removeLoadingItem()
            onLiveChatEnd()
        }
    }

    // The check keeps at most one loading item in the list.
    private fun addLoadingItem() {
        if (!chatItems.contains(loadingItem)) {
            chatItems.add(loadingItem)
        }
    }

    private fun removeLoadingItem() {
        chatItems.remove(loadingItem)
    }

    // Moves an existing loading item to the end, and adds none if it is absent.
    private fun bringLoadingItemToBottom() {
        if (chatItems.contains(loadingItem)) {
            chatItems.remove(loadingItem)
            chatItems.add(loadingItem)
        }
    }

    // New messages go above any pending loading item.
    private fun addMessage(message: MessageItem) {
        chatItems.add(message)
        bringLoadingItemToBottom()
        display.showChatItems(chatItems.toList())
    }

    // XmlFailure and NoticeFailure get the notice view. Every other failure gets the generic
    // error.
    private fun onChatFailure(throwable: Throwable) {
        if (throwable is XmlFailure || throwable is NoticeFailure) {
            display.showNoticeFailure()
        } else {
            display.showGenericError()
        }
    }

    // Used for failures in the attachment preview coroutine.
    private fun onSendErrorResult(throwable: Throwable) {
        if (throwable is ExtraFailure) {
            showErrorResource(R.string.error_sending_button_text)
        } else {
            showErrorResource(R.string.secure_chat_sending_error)
        }
    }

    private fun showErrorResource(@StringRes id: Int) {
        display.showError(id)
    }

    // Ends the live chat. State is cleared, the ended marker is appended and a fresh bot
    // conversation starts. dispose runs last, so it stops polling but not the new bot query.
    private fun onLiveChatEnd() {
        lastSenderId = null
        setSecureLiveChatStatusUseCase(false)
        chatItems.add(SecureLiveChatTitleItem(stringResolverComponent.getString(R.string.secure_chat_ended_label), false))
        display.hideSecureLiveChatMode()
        display.hideAttachmentPreview()
        display.setInputHint(stringResolverComponent.getString(R.string.live_chat_input_hint))
        setFileReadyToUploadStatusUseCase(false)
        resetChat()
        dispose()
    }

    // Stops the queue, marks the chat active and appends the connected header and subhead. The
    // trailing loading item stays until the first message or an empty poll.
    private fun onLiveChatStarted() {
        removeLoadingItem()
        publishAnalyticsUseCase.publish(ChatbotAnalyticsEvents.SECURE_LIVE_CHAT_STARTED)
        stopWaitingForQueue()
        setSecureLiveChatStatusUseCase(true)
        chatItems.add(SecureLiveChatTitleItem(stringResolverComponent.getString(R.string.secure_chat_connected_label), true))
        chatItems.add(ChoiceListItem(stringResolverComponent.getString(R.string.secure_chat_connected_subhead), emptyList()))
        display.showSecureLiveChatMode()
        addLoadingItem()
    }

    // Implemented by the view. Every list update arrives through showChatItems as the full list.
    interface ChatDisplay {
        fun clearInput()
        fun showAttachmentOptions()
        fun hideKeyboard()
        fun disableSendButton()
        fun scrollToBottom()
        fun disableAttachmentButton()
        fun showSuggestedQuestions(chips: List<SuggestedQuestion>)
        fun showImageAttachment(attachment: FileUploadData)
        fun setInputHint(label: String)
        fun showError(@StringRes resId: Int)
        fun showChatItems(items: List<MessageItem>)
        fun showEndChatConfirmation()
        fun showSecureLiveChatMode()
        fun showPermissionDenied()
        fun hideAttachmentPreview()
        fun showFileAttachment(noPreviewAttachment: FileUploadData)
        fun clearSuggestions()
        fun clearChat()
        fun enableSendButton()
        fun enableInput()
        fun showGenericError()
        fun hideSecureLiveChatMode()
        fun disableInput()
        fun showNoticeFailure()
    }

    // Implemented by the screen's navigation. close leaves the chat.
    interface ChatRouter {
        fun openAuthenticatedUri(url: URI, title: String)
        fun openUri(url: URI)
        fun close()
        fun openUrl(url: String)
        fun openPermissionSettings()
        fun openContactOptions()
        fun openNativeUri(url: URI, navigation: ContextInitializer, contextExtensions: ChatNavigator)
    }

    // Uppercase forms of the input that count as confirming or rejecting the live chat handover.
    private enum class ConfirmAction(val action: String) {
        YES("YES"), NO("NO")
    }

    private companion object {
        /**
         * The length passed to the upload countdown started in onFileUploadSuccess.
         */
        private const val UPLOADING_COUNTDOWN_INTERVAL = 60000L
    }
}
