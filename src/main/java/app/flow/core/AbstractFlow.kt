@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow.core

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

/** Base class for flows whose collection runs through a [SafeCollector]. */
abstract class AbstractFlow<T> : Flow<T> {
  public final override suspend fun collect(collector: FlowCollector<T>) {
    val safeCollector = SafeCollector(collector, coroutineContext)
    try {
      collectSafely(safeCollector)
    } finally {
      safeCollector.releaseIntercepted()
    }
  }

  /**
   * Emits the values of this flow into the given [collector].
   */
  abstract suspend fun collectSafely(collector: FlowCollector<T>)
}
