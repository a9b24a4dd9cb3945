/*
 * Maps queued-status results for chat: a failure that is already an AppFailure passes through
 * unchanged, any other goes to the shared mapException, and a response becomes a ChatError
 * carrying only its message.
 */
package au.com.mivozo.marketplace.shared.chat.data

import app.analytics.Analytics2
import app.error.AppFailure
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.shared.chat.data.model.QueuedStatusResponse
import chatbot.ChatError

fun mapQueuedStatusException(throwable: Throwable, dynatraceRepository: Analytics2): AppFailure =
    when (throwable) {
        // Domain Errors are mapped already, no need to rewrap
        is AppFailure -> throwable
        else -> mapException(throwable, dynatraceRepository)
    }

internal fun mapToDomainQueuedStatusMessage(queuedStatusResponse: QueuedStatusResponse) =
    ChatError(message = queuedStatusResponse.message)
