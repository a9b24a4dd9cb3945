package app.sensor;

/**
 * Supplies the dispatchers that tracker code runs on. The default dispatcher has a different type
 * from the other three.
 */
public interface TrackerComponents {
   zs.e getDefaultDispatcher();

   ys.i0_2 getIoDispatcher();

   ys.i0_2 getMainDispatcher();

   ys.i0_2 getScheduler();
}
