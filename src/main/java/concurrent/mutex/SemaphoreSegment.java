package concurrent.mutex;

import concurrency.Segment;
import concurrency.Symbol;

import coroutines.CoroutineContext;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Fixed-size block of slot states. The states length and getMaxSlots both come from the segment
 * size.
 */
final class SemaphoreSegment extends Segment<SemaphoreSegment> {
   private final AtomicReferenceArray states;

   public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
      super(id, prev, pointers);
      this.states = new AtomicReferenceArray(SemaphoreConstants.getSegmentSize());
   }

   @Override
   public int getMaxSlots() {
      return SemaphoreConstants.getSegmentSize();
   }

   @Override
   public void clearSlot(int index, Throwable cause, CoroutineContext context) {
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
      return "SemaphoreSegment[id=" + this.id + ", hashCode=" + this.hashCode() + ']';
   }
}
