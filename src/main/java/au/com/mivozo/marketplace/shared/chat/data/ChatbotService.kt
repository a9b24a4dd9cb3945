/*
 * Sends user messages and option selections to the chatbot endpoint and streams the mapped replies
 * back one at a time. The service keeps the conversation context from each response and sends it
 * with the next request, so successive calls build on each other until clearContext drops it. The
 * Retrofit client returns one response body per call, which the mapper functions turn into
 * messages or an AppFailure.
 */
package au.com.mivozo.marketplace.shared.chat.data

import app.analytics.Analytics2
import app.lifecycle.cacheObservable
import au.com.mivozo.marketplace.common.data.base.model.KRequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.shared.chat.data.model.ChatbotRequest
import au.com.mivozo.marketplace.shared.chat.data.model.ChatbotResponse
import chatbot.ChatMessage
import chatbot.OptionSelectedMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.serialization.json.JsonElement
import app.chat.repository.ChatbotRepository
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.concurrent.TimeUnit

public class ChatbotService(
    retrofit: Retrofit,
    private val dynatraceRepository: Analytics2
) : ChatbotRepository {

    private val client: ChatbotClient = retrofit.create(ChatbotClient::class.java)

    private companion object {
        const val RESOURCE_NAME = "message"

        // Milliseconds of delay before each message is emitted.
        const val MESSAGE_DISPATCH_DELAY = 900L
    }

    /**
     * Null on the first call and after clearContext, so the request then goes out without context.
     */
    private var chatbotContext: JsonElement? = null

    override fun getResponse(query: OptionSelectedMessage): Observable<ChatMessage> {
        val request = ChatbotRequest(
            context = chatbotContext,
            input = ChatbotRequest.ChatbotInput(
                text = query.message,
                optionSelected = query.selection?.mapOptionSelectedToData()
            )
        )

        // Because concatMap waits for each delayed message before starting the next, three
        // messages arrive about 0.9, 1.8 and 2.7 seconds after the response, on the io scheduler.
        return client.getResponse(KRequestBody(type = RESOURCE_NAME, attributes = request))
            .map {
                // Stored before mapping, so the new context is kept even when mapping then throws
                // NotificationFailure.
                chatbotContext = it.data?.attributes?.context
                mapToDomainChatbotResponse(it)
            }
            .onErrorResumeNext {
                Single.error(mapChatbotException(it, dynatraceRepository))
            }
            .flattenAsObservable { it }
            .cacheObservable()
            // delay the dispatch of each message by 900 millis
            .concatMap { Observable.just(it).delay(MESSAGE_DISPATCH_DELAY, TimeUnit.MILLISECONDS, Schedulers.io()) }
    }

    override fun clearContext() {
        chatbotContext = null
    }

    private interface ChatbotClient {
        @POST("chatbot/mobile/api/v1/$RESOURCE_NAME")
        fun getResponse(@Body body: KRequestBody<ChatbotRequest>): Single<ResponseBody<ChatbotResponse>>
    }
}
