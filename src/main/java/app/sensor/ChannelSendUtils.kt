package app.sensor

import kotlinx.coroutines.channels.ChannelResult

// Logs a failed Channel.trySend result.
fun <T> trySendOrLog(value: ChannelResult<T>, logSource: String) {
    // A failed send is only logged; nothing retries the dropped value.
    if (!value.isSuccess) {
        Logger.logInfo(logSource, "Channel trySend failure", emptyMap(), null)
    }
}
