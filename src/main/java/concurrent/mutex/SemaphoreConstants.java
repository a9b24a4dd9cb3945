package concurrent.mutex;

import kotlinx.coroutines.internal.Symbol;

/**
 * Values shared by the semaphore segments: the number of slots per segment and the state of a
 * cancelled slot.
 */
final class SemaphoreConstants {
  /**
   * Slots per segment, 16 unless the system property kotlinx.coroutines.semaphore.segmentSize
   * sets another value.
   */
  private static final int SEGMENT_SIZE = Integer.getInteger("kotlinx.coroutines.semaphore.segmentSize", 16);

  private static final Symbol CANCELLED = new Symbol("CANCELLED");

  private SemaphoreConstants() {
  }

  static int getSegmentSize() {
    return SEGMENT_SIZE;
  }

  static Symbol getCancelled() {
    return CANCELLED;
  }
}
