package app.sensor

import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel

// Logs a failed Channel.trySend result.
fun <T> trySendOrLog(value: ChannelResult<T>, logSource: String) {
    // A failed send is only logged; nothing retries the dropped value.
    if (!value.isSuccess) {
        Logger.logInfo(logSource, "Channel trySend failure", emptyMap(), null)
    }
}

// Sends and logs a failure, for Java callers (PabloEmitter), which cannot call trySend itself.
fun <T> trySendOrLog(channel: SendChannel<T>, value: T, logSource: String) = trySendOrLog(channel.trySend(value), logSource)
