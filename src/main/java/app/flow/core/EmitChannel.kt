package app.flow.core

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits every element received from [channel] into [collector] until the channel is closed,
 * rethrowing the close cause if there is one. With [consume] the channel is cancelled when the
 * emission ends, normally or not.
 */
internal suspend fun <T> emitChannel(collector: FlowCollector<T>, channel: ReceiveChannel<T>, consume: Boolean) {
  currentCoroutineContext().ensureActive()
  var cause: Throwable? = null
  try {
    while (true) {
      val result = channel.receiveCatching()
      if (result.isClosed) {
        result.exceptionOrNull()?.let { throw it }
        break
      }
      collector.emit(result.getOrThrow())
    }
  } catch (e: Throwable) {
    cause = e
    throw e
  } finally {
    if (consume) {
      channel.cancel(
        cause?.let { it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it) }
      )
    }
  }
}
