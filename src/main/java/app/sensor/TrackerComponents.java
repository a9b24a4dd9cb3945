package app.sensor;

/**
 * Supplies the dispatchers that tracker code runs on. The SDK's own dispatcher (on the SDK
 * handler's thread) has a different type from the other three.
 */
public interface TrackerComponents {
   kotlinx.coroutines.android.HandlerDispatcher getDispatcher();

   kotlinx.coroutines.CoroutineDispatcher getIo();

   kotlinx.coroutines.CoroutineDispatcher getDefault();

   kotlinx.coroutines.CoroutineDispatcher getScheduler();
}
