/*
 * Keeps one segment of per-slot states in an atomic array, as a node in a kotlinx.coroutines
 * Segment list. Cancelling a waiter overwrites its slot with the shared cancelled symbol and then
 * reports that slot as cleaned to the base Segment.
 */
package concurrent.mutex;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.Segment;
import kotlinx.coroutines.internal.Symbol;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Fixed-size block of slot states. The states length and getNumberOfSlots both come from the segment
 * size.
 */
final class SemaphoreSegment extends Segment<SemaphoreSegment> {
   /**
    * Indexed by slot position within this segment, with each element updated atomically.
    */
   private final AtomicReferenceArray states;

   public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
      super(id, prev, pointers);
      this.states = new AtomicReferenceArray(SemaphoreConstants.getSegmentSize());
   }

   @Override
   public int getNumberOfSlots() {
      return SemaphoreConstants.getSegmentSize();
   }

   @Override
   public void onCancellation(int index, Throwable cause, CoroutineContext context) {
      // The slot is marked cancelled before onSlotCleaned runs, so the state already shows
      // cancellation when the base Segment updates its cleaned-slot count.
      Symbol cancelled = SemaphoreConstants.getCancelled();
      AtomicReferenceArray slots = this.getStates();
      slots.set(index, cancelled);
      this.onSlotCleaned();
   }

   public final AtomicReferenceArray getStates() {
      return this.states;
   }

   @Override
   public String toString() {
      // Includes hashCode alongside id, so two segment objects with the same id can be told apart.
      return "SemaphoreSegment[id=" + this.id + ", hashCode=" + this.hashCode() + ']';
   }
}
