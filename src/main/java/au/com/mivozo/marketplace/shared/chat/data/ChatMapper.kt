/*
 * Converts chat API responses into domain EventList and AsyncSession objects and passes errors
 * through a common mapper. Live chat events arrive as JSON strings and are decoded one at a time
 * with a lenient Json instance. History events come from attributes that are already parsed and
 * carry no server or user id.
 */
package au.com.mivozo.marketplace.shared.chat.data

import app.analytics.Analytics2
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.shared.chat.data.model.ChatEvent
import au.com.mivozo.marketplace.shared.chat.data.model.ChatResponse
import au.com.mivozo.marketplace.shared.chat.data.model.EventHistoryResponse
import au.com.mivozo.marketplace.shared.chat.data.model.SessionResponse
import chatbot.AsyncSession
import chatbot.EventList
import app.error.AppFailure
import errors.MappingException
import kotlinx.serialization.json.Json

/**
 * ignoreUnknownKeys lets event strings contain fields that ChatEvent does not declare without
 * decoding failing.
 */
private val json = Json {
    ignoreUnknownKeys = true
}

/**
 * An AppFailure is returned unchanged, and any other throwable is converted by mapException with
 * the analytics repository.
 */
internal fun mapChatException(
    throwable: Throwable,
    dynatraceRepository: Analytics2,
) = when (throwable) {
    is AppFailure -> throwable
    else -> mapException(throwable, dynatraceRepository)
}

/**
 * A null events list becomes an empty list. A string that is not valid ChatEvent JSON makes
 * decodeFromString throw, which fails the whole mapping.
 */
private fun mapEvent(events: List<String>?) = events?.map {
    json.decodeFromString(ChatEvent.serializer(), it).run {
        EventList.Event(userDisplayName, userType, type, text, serverId, userId)
    }
} ?: emptyList()

fun mapToDomainChatResponse(chatResponse: ChatResponse): EventList {
    return EventList(
        events = mapEvent(chatResponse.events)
    )
}

@Throws(MappingException::class)
internal fun mapToDomainGetEventHistoryResponse(sessionResponse: ListResponseBody<EventHistoryResponse>): EventList {
    return EventList(
        events = sessionResponse.mapAttributes {
            // History entries have no serverId or userId, so both are passed as null.
            EventList.Event(
                userDisplayName,
                userType,
                type,
                text,
                null,
                null,
            )
        }
    )
}

internal fun mapToDomainGetSessionResponse(sessionResponse: ResponseBody<SessionResponse>): AsyncSession {
    // Each !! throws NullPointerException when the data, its id or its attributes are missing.
    val data = sessionResponse.data!!
    return AsyncSession(
        sessionId = data.id!!,
        completed = data.attributes!!.completed,
        unreadMessages = data.attributes!!.unreadMessages
    )
}
