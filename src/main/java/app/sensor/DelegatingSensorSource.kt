package app.sensor

import kotlinx.coroutines.flow.Flow

/**
 * Delegates all calls to the provided [delegate] source.
 * This is a pure delegation wrapper (no added behavior).
 */
class DelegatingSensorSource(
   private val delegate: ItemFlowSource
) : ItemFlowSource {

   /** Returns a flow for the item identified by [itemId]. */
   override fun observeById(itemId: Long): Flow<OsScreenState> {
      // Delegation: behavior comes entirely from the delegate.
      return delegate.observeById(itemId)
   }
}
