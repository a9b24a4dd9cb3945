/*
 * Runs a producer block as a channel-backed flow and checks, once the block has returned, that the
 * producer scope is already closed for sending. If it is not, it throws. create rebuilds the flow
 * with the same block, so the check still holds after fusion.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.flow.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow

private class CallbackFlowBuilder<T>(
  private val block: suspend ProducerScope<T>.() -> Unit,
  context: CoroutineContext = EmptyCoroutineContext,
  // -2 requests the default buffered capacity
  capacity: Int = -2,
  onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ProducerFlow<T>(block, context, capacity, onBufferOverflow) {
  /**
   * After the parent collectTo returns, a block that only sent values and returned leaves the
   * scope open, so it fails here.
   */
  override suspend fun collectTo(scope: ProducerScope<T>) {
    super.collectTo(scope)
    /*
     * The block has to end in awaitClose, which leaves the scope closed for sending.
     */
    if (!scope.isClosedForSend) {
      throw IllegalStateException(
          "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of " +
              "callbackFlow block.\nOtherwise, a callback/listener may leak in case of " +
              "external cancellation.\nSee callbackFlow API documentation for the details."
      )
    }
  }

  /**
   * Called when buffer or context operators are fused into this flow. The copy keeps the same
   * block, so the closed-scope check still applies.
   */
  override fun create(
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
  ): ChannelFlow<T> = CallbackFlowBuilder(block, context, capacity, onBufferOverflow)
}
