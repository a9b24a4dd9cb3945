/*
 * Exposes a receive channel as a flow that can be limited to a single collection. Without an
 * explicit capacity, collection reads the channel straight into the collector. Otherwise the
 * ChannelFlow base buffers it, and collectTo sends each element into the producer scope. Both
 * paths go through markConsumed, which reads and sets the shared consumed counter.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.flow.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.SendingCollector

private class ChannelAsFlow<T>(
  private val channel: ReceiveChannel<T>,
  private val consume: Boolean,
  context: CoroutineContext = EmptyCoroutineContext,
  // -3 means no capacity was requested explicitly
  capacity: Int = -3,
  onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

  /**
   * Stays 0 until the first collection of a consuming flow, then holds 1.
   */
  private val consumed = atomic(0)

  private fun markConsumed() {
    if (consume) {
      // getAndSet makes the test and the mark one atomic step. If two first collections race, one
      // sees 0 and the other sees 1, so exactly one passes.
      val alreadyConsumed = consumed.getAndSet(1) != 0
      check(!alreadyConsumed) { "ReceiveChannel.${"consumeAsFlow"} can be collected just once" }
    }
  }

  override suspend fun collect(collector: FlowCollector<T>) {
    // Without an explicitly requested capacity the channel is emitted into the collector directly
    if (capacity == -3) {
      markConsumed()
      emitChannel(collector, channel, consume)
      return
    }
    super.collect(collector)
  }

  override fun produceImpl(scope: CoroutineScope): ReceiveChannel<T> {
    // When a capacity was given, collect reaches markConsumed only through this method, by way of
    // super.collect.
    markConsumed()
    // Without an explicitly requested capacity the channel itself is handed out
    return if (capacity == -3) channel else super.produceImpl(scope)
  }

  override fun additionalToStringProps() = "channel=$channel"

  override suspend fun collectTo(scope: ProducerScope<T>) =
    emitChannel(SendingCollector(scope), channel, consume)

  override fun create(
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
  ): ChannelFlow<T> = ChannelAsFlow(channel, consume, context, capacity, onBufferOverflow)

  /**
   * Keeps the channel and the consume flag, but resets context, capacity and overflow to their
   * defaults.
   */
  override fun dropChannelOperators(): Flow<T> = ChannelAsFlow(channel, consume)
}
