package app.sensor;

/**
 * Supplies the dispatchers that tracker code runs on. The default dispatcher has a different type
 * from the other three.
 */
public interface TrackerComponents {
   zs.e getDefaultDispatcher();

   kotlinx.coroutines.CoroutineDispatcher getIoDispatcher();

   kotlinx.coroutines.CoroutineDispatcher getMainDispatcher();

   kotlinx.coroutines.CoroutineDispatcher getScheduler();
}
