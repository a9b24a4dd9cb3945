/*
 * Implements ChatRepository by combining a Retrofit client for the chat-server endpoints with
 * ChatDataStore, which holds the session state. Each session-scoped request reads the stored
 * session id and server id when it is called and sends them as path and query values, so
 * setChatSessionId and setChatServerId must run before those calls and clearDataStore empties
 * them. Network responses go through the mapToDomain helpers. Failures pass through a mapper that
 * takes the analytics object, and each result is wrapped by a cache helper. Onboarding, upload,
 * secure-chat flags, polling settings and the agent count are read from or written to the data
 * store directly.
 */
package au.com.mivozo.marketplace.shared.chat.data

import app.analytics.Analytics2
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.chat.ChatDataStore
import au.com.mivozo.marketplace.common.data.chat.model.SecureLiveChatPollingConfiguration
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.shared.chat.data.enumeration.ChatPostEventResponseType
import au.com.mivozo.marketplace.shared.chat.data.model.ChatResponse
import au.com.mivozo.marketplace.shared.chat.data.model.ChatServerTransferRequest
import au.com.mivozo.marketplace.shared.chat.data.model.EventHistoryResponse
import au.com.mivozo.marketplace.shared.chat.data.model.QueuedStatusResponse
import au.com.mivozo.marketplace.shared.chat.data.model.SessionResponse
import app.chat.ChatEventType
import chatbot.AsyncSession
import chatbot.ChatError
import chatbot.EventList
import app.chat.repository.ChatRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheObservable
import app.lifecycle.cacheSingle
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

internal class ChatService(
    retrofit: Retrofit,
    private val chatDataStore: ChatDataStore,
    private val configuration: AppConfig,
    private val dynatraceRepository: Analytics2
) : ChatRepository {
    /**
     * Built once per instance from the supplied Retrofit. The interface is private, so only this
     * class issues these requests.
     */
    private val client: ChatServerClient = retrofit.create(ChatServerClient::class.java)

    /**
     * Stores the argument unchanged into the show flag. A caller must pass false to stop the
     * message from showing.
     */
    override fun dismissAsyncChatOnboardMessage(show: Boolean) {
        chatDataStore.showAsyncOnboardMessage = show
    }

    override fun showAsyncChatOnboardMessage(): Boolean {
        return chatDataStore.showAsyncOnboardMessage
    }

    override fun setFileReadyToUploadStatus(ready: Boolean) {
        chatDataStore.isFileReadyToUpload = ready
    }

    override fun getFileReadyToUploadStatus(): Boolean {
        return chatDataStore.isFileReadyToUpload
    }

    override fun setSecureLiveChatStatus(status: Boolean) {
        chatDataStore.secureLiveChatStatus = status
    }

    override fun getSecureLiveChatStatus(): Boolean {
        return chatDataStore.secureLiveChatStatus
    }

    /**
     * Posts a default ChatServerTransferRequest to the session's base path. Errors are mapped
     * before the cache helper is applied.
     */
    override fun transferSecureChat(): Completable {
        return client.transferSecureChatServer(
            configuration.experienceApiChatServerPathPrefix,
            getChatSessionId(),
            getChatServerId()
        ).onErrorResumeNext {
            Completable.error(it.mapException(dynatraceRepository))
        }.cacheCompletable()
    }

    override fun setChatSessionId(sessionId: String?) {
        chatDataStore.chatSessionId = sessionId
    }

    override fun setChatServerId(serverId: String?) {
        chatDataStore.chatServerId = serverId
    }

    /**
     * The only network call that sends neither a session id nor a server id. The URL is the prefix
     * followed by "sessions".
     */
    override fun getSession(): Single<AsyncSession> {
        return client.getSession(
            configuration.experienceApiChatServerPathPrefix
        )
            .map { mapToDomainGetSessionResponse(it) }
            .onErrorResumeNext {
                Single.error(it.mapException(dynatraceRepository))
            }.cacheSingle()
    }

    /**
     * Uses the session id as a path segment only. Unlike the polling calls, no serverId query is
     * added.
     */
    override fun getEventHistory(): Single<EventList> {
        return client.getEventHistory(
            configuration.experienceApiChatServerPathPrefix,
            getChatSessionId()
        )
            .map { mapToDomainGetEventHistoryResponse(it) }
            .onErrorResumeNext {
                Single.error(it.mapException(dynatraceRepository))
            }.cacheSingle()
    }

    /**
     * In RxJava 3, when the resume function throws, subscribers receive a CompositeException. It
     * holds the original failure and the IllegalStateException, whose message is the text of the
     * mapped error.
     */
    override fun getQueuedStatus(): Observable<ChatError> {
        return client.getQueuedStatus(
            configuration.experienceApiChatServerPathPrefix,
            getChatSessionId(),
            getChatServerId()
        )
            .map { mapToDomainQueuedStatusMessage(it) }
            .onErrorResumeNext {
                // The mapped error is rethrown with its text rather than emitted
                throw IllegalStateException(mapQueuedStatusException(it, dynatraceRepository).toString())
            }.cacheObservable()
    }

    /**
     * Errors go through mapChatException rather than mapException, so event polling and message
     * posting can report different error types for the same failure.
     */
    override fun getEvents(): Observable<EventList> {
        return client.getEvents(
            configuration.experienceApiChatServerPathPrefix,
            getChatSessionId(),
            getChatServerId()
        )
            .map { mapToDomainChatResponse(it) }
            .onErrorResumeNext {
                Observable.error(mapChatException(it, dynatraceRepository))
            }.cacheObservable()
    }

    /**
     * The body is a one-element array holding one map. The type key maps to the MESSAGE_SENT value
     * and the text key maps to the raw text, so posting "hi" sends one event whose text entry is
     * "hi". The reply is parsed with the same mapper as getEvents.
     */
    override fun postEvents(text: String): Single<EventList> {
        return client.postEvents(
            configuration.experienceApiChatServerPathPrefix,
            getChatSessionId(),
            getChatServerId(),
            arrayOf(
                mapOf(
                    ChatPostEventResponseType.TYPE.value to ChatEventType.MESSAGE_SENT.value,
                    ChatPostEventResponseType.TEXT.value to text
                )
            )
        )
            .map { mapToDomainChatResponse(it) }
            .onErrorResumeNext {
                Single.error(it.mapException(dynatraceRepository))
            }.cacheSingle()
    }

    /**
     * toMediaType throws IllegalArgumentException for a malformed fileType while this method runs,
     * before any Completable exists. The file's contents are read only when the request body is
     * written, so a missing file fails at send time instead.
     */
    override fun uploadFile(filePath: String, fileType: String): Completable {
        val file = File(filePath)
        val uploadFile = file.asRequestBody(fileType.toMediaType())
        // The part name is the form field "file", and the file's own name becomes the filename
        // sent to the server.
        val filePart = MultipartBody.Part.createFormData(ATTACHMENT_FORM_DATA, file.name, uploadFile)

        return client.upload(
            configuration.experienceApiChatServerPathPrefix,
            getChatSessionId(),
            getChatServerId(),
            filePart
        ).cacheCompletable().onErrorResumeNext {
            Completable.error(it.mapException(dynatraceRepository))
        }
    }

    override fun logout(): Completable {
        return client.logout(
            configuration.experienceApiChatServerPathPrefix,
            getChatSessionId(),
            getChatServerId()
        ).cacheCompletable().onErrorResumeNext {
            Completable.error(it.mapException(dynatraceRepository))
        }
    }

    /**
     * A null id becomes an empty string because every client parameter is a non-null String.
     * Requests made after clearDataStore therefore carry an empty session segment instead of
     * failing here.
     */
    fun getChatSessionId(): String {
        return chatDataStore.chatSessionId ?: ""
    }

    fun getChatServerId(): String {
        return chatDataStore.chatServerId ?: ""
    }

    /**
     * Resets only the two ids and the secure-chat flag. The onboarding flag, file-ready flag,
     * polling settings and agent count keep their values, and resetLiveChatAgentCount must be
     * called separately.
     */
    override fun clearDataStore() {
        setChatSessionId(null)
        setChatServerId(null)
        setSecureLiveChatStatus(false)
    }

    override fun getQueueStatusPollingTimeAndUnit(): SecureLiveChatPollingConfiguration {
        return chatDataStore.secureLiveChatQueueStatusPollingTime
    }

    override fun getEventsPollingTimeAndUnit(): SecureLiveChatPollingConfiguration {
        return chatDataStore.secureLiveChatEventsStatusPollingTime
    }

    /**
     * Every URL begins with the prefix placeholder, which is marked encoded so slashes in it are
     * kept rather than escaped. Because "sessions" and the session id are appended with no
     * separator, a prefix like "chat/" yields "chat/sessions". Callers omit the Accept parameter,
     * so the Kotlin default supplies the JSON value.
     */
    private interface ChatServerClient {

        @GET("{$PREFIX_PATH}sessions")
        fun getSession(
            @Path(value = PREFIX_PATH, encoded = true) prefixPath: String,
            @Header(ACCEPT_HEADER_KEY) accept: String = DEFAULT_ACCEPT_HEADER_APPLICATION_JSON
        ): Single<ResponseBody<SessionResponse>>

        @GET("{$PREFIX_PATH}{$SESSION_ID}/event-history")
        fun getEventHistory(
            @Path(value = PREFIX_PATH, encoded = true) prefixPath: String,
            @Path(SESSION_ID) sessionId: String,
            @Header(ACCEPT_HEADER_KEY) accept: String = DEFAULT_ACCEPT_HEADER_APPLICATION_JSON
        ): Single<ListResponseBody<EventHistoryResponse>>

        /**
         * Polled together with getEvents. The serverId query identifies the chat server handling
         * this session.
         */
        @GET("{$PREFIX_PATH}{$SESSION_ID}/queuedstatus")
        fun getQueuedStatus(
            @Path(value = PREFIX_PATH, encoded = true) prefixPath: String,
            @Path(SESSION_ID) sessionId: String,
            @Query(SERVER_ID) serverId: String,
            @Header(ACCEPT_HEADER_KEY) accept: String = DEFAULT_ACCEPT_HEADER_APPLICATION_JSON
        ): Observable<QueuedStatusResponse>

        @GET("{$PREFIX_PATH}{$SESSION_ID}/events")
        fun getEvents(
            @Path(value = PREFIX_PATH, encoded = true) prefixPath: String,
            @Path(SESSION_ID) sessionId: String,
            @Query(SERVER_ID) serverId: String,
            @Header(ACCEPT_HEADER_KEY) accept: String = DEFAULT_ACCEPT_HEADER_APPLICATION_JSON
        ): Observable<ChatResponse>

        @POST("{$PREFIX_PATH}{$SESSION_ID}/logout")
        fun logout(
            @Path(value = PREFIX_PATH, encoded = true) prefixPath: String,
            @Path(SESSION_ID) sessionId: String,
            @Query(SERVER_ID) serverId: String,
            @Header(ACCEPT_HEADER_KEY) accept: String = DEFAULT_ACCEPT_HEADER_APPLICATION_JSON
        ): Completable

        @POST("{$PREFIX_PATH}{$SESSION_ID}/events")
        fun postEvents(
            @Path(value = PREFIX_PATH, encoded = true) prefixPath: String,
            @Path(SESSION_ID) sessionId: String,
            @Query(SERVER_ID) serverId: String,
            @Body eventMessage: Array<Map<String, String>>,
            @Header(ACCEPT_HEADER_KEY) accept: String = DEFAULT_ACCEPT_HEADER_APPLICATION_JSON
        ): Single<ChatResponse>

        /**
         * Multipart request carrying the single file part built in uploadFile. The parameter named
         * contentType is still sent as the Accept header.
         */
        @Multipart
        @POST("{$PREFIX_PATH}{$SESSION_ID}/attachments")
        fun upload(
            @Path(value = PREFIX_PATH, encoded = true) prefixPath: String,
            @Path(SESSION_ID) sessionId: String,
            @Query(SERVER_ID) serverId: String,
            @Part file: MultipartBody.Part,
            @Header(ACCEPT_HEADER_KEY) contentType: String = DEFAULT_ACCEPT_HEADER_APPLICATION_JSON
        ): Completable

        /**
         * Posts to the session path itself, with no further segment. The request body defaults to
         * an empty-argument ChatServerTransferRequest.
         */
        @POST("{$PREFIX_PATH}{$SESSION_ID}")
        fun transferSecureChatServer(
            @Path(value = PREFIX_PATH, encoded = true) prefixPath: String,
            @Path(SESSION_ID) sessionId: String,
            @Query(SERVER_ID) serverId: String,
            @Body request: ChatServerTransferRequest = ChatServerTransferRequest(),
            @Header(ACCEPT_HEADER_KEY) contentType: String = DEFAULT_ACCEPT_HEADER_APPLICATION_JSON
        ): Completable
    }

    /**
     * Adds the step of 1 to the stored count. Example: 2 becomes 3.
     */
    override fun addSecureLiveChatAgent() {
        chatDataStore.liveChatAgentParticipantCount = chatDataStore.liveChatAgentParticipantCount.plus(LIVE_CHAT_PARTICIPANT_COUNT)
    }

    /**
     * Subtracts 1 with no lower bound. Removing from 0 stores -1.
     */
    override fun removeSecureLiveChatAgent() {
        chatDataStore.liveChatAgentParticipantCount = chatDataStore.liveChatAgentParticipantCount.minus(LIVE_CHAT_PARTICIPANT_COUNT)
    }

    override fun getSecureLiveChatAgentCount(): Int {
        return chatDataStore.liveChatAgentParticipantCount
    }

    /**
     * Sets the count back to 0 directly, regardless of how many adds and removes came before.
     */
    override fun resetLiveChatAgentCount() {
        chatDataStore.liveChatAgentParticipantCount = 0
    }

    private companion object {
        const val PREFIX_PATH = "prefix_path"
        const val SESSION_ID = "sessionId"
        const val SERVER_ID = "serverId"
        const val ATTACHMENT_FORM_DATA = "file"
        /**
         * Lists the JSON:API media type first and plain JSON second, so either response format is
         * accepted.
         */
        const val DEFAULT_ACCEPT_HEADER_APPLICATION_JSON = "application/vnd.api+json, application/json"
        const val ACCEPT_HEADER_KEY = "Accept"
        /**
         * Step applied by addSecureLiveChatAgent and removeSecureLiveChatAgent.
         */
        const val LIVE_CHAT_PARTICIPANT_COUNT = 1
    }
}
