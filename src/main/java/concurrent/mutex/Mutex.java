/*
 * Declares an owner-keyed lock with a non-blocking tryLock, a suspending lock and an unlock. The
 * nested helper provides default-argument entry points that replace an omitted owner with null
 * before forwarding to the same Mutex.
 */
package concurrent.mutex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Mutex {
  boolean tryLock(Object owner);

  /**
   * Takes the caller's Continuation as a Kotlin suspending function does when called from Java,
   * and returns an Object.
   */
  Object lock(Object owner, Continuation<? super Unit> continuation);

  void unlock(Object owner);

  public static final class MutexDefaultImpls {
    public static Object lock$default(Mutex mutex, Object owner, Continuation continuation, int mask, Object handler) {
      // A non-null handler means a super call with default arguments, which is rejected outright.
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: lock");
      } else {
        // Bit 0 of mask marks owner as omitted. For example, mask 1 forwards a null owner whatever
        // was passed, and mask 0 forwards the given owner unchanged.
        if ((mask & 1) != 0) {
          owner = null;
        }

        return mutex.lock(owner, continuation);
      }
    }

    public static boolean tryLock$default(Mutex mutex, Object owner, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryLock");
      } else {
        // Same mask rule as lock$default: bit 0 set means a null owner.
        if ((mask & 1) != 0) {
          owner = null;
        }

        return mutex.tryLock(owner);
      }
    }

    public static void unlock$default(Mutex mutex, Object owner, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unlock");
      } else {
        // Same mask rule again, so an omitted owner unlocks as null.
        if ((mask & 1) != 0) {
          owner = null;
        }

        mutex.unlock(owner);
      }
    }
  }
}
