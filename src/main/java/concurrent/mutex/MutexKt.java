/*
 * Creates Mutex instances backed by MutexImpl, optionally starting locked, and holds the marker
 * symbols, exposing only NO_OWNER.
 */
package concurrent.mutex;

import kotlinx.coroutines.internal.Symbol;

public final class MutexKt {
  private static final Symbol NO_OWNER = new Symbol("NO_OWNER");
  private static final Symbol ALREADY_LOCKED_BY_OWNER = new Symbol("ALREADY_LOCKED_BY_OWNER");

  public static final Mutex createMutex(boolean locked) {
    return new MutexImpl(locked);
  }

  /**
   * Bit 0 of mask means locked was omitted, so mask 1 with locked true still builds an unlocked
   * mutex.
   */
  public static Mutex Mutex$default(boolean locked, int mask, Object handler) {
    if ((mask & 1) != 0) {
      locked = false;
    }

    return createMutex(locked);
  }

  public static final Symbol getNoOwner() {
    return NO_OWNER;
  }
}
