@file:OptIn(InternalCoroutinesApi::class)

package app.flow.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow

/**
 * A channel flow whose values come from running [block] in the producer scope, as channelFlow
 * builds it. Fused copies keep the same block.
 */
internal open class ProducerFlow<T>(
  private val block: suspend ProducerScope<T>.() -> Unit,
  context: CoroutineContext = EmptyCoroutineContext,
  // -2 requests the default buffered capacity
  capacity: Int = -2,
  onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

  override fun create(
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
  ): ChannelFlow<T> = ProducerFlow(block, context, capacity, onBufferOverflow)

  override suspend fun collectTo(scope: ProducerScope<T>) = block(scope)

  override fun toString(): String = "block[$block] -> ${super.toString()}"
}
