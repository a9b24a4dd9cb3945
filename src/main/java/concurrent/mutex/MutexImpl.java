package concurrent.mutex;

/**
 * The mutex createMutex returns: kotlinx.coroutines' own mutex, which already has the tryLock,
 * lock and unlock that Mutex declares.
 */
final class MutexImpl extends kotlinx.coroutines.sync.MutexImpl implements Mutex {
  MutexImpl(boolean locked) {
    super(locked);
  }
}
