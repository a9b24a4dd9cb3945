/*
 * Declares several clock readings, hour and minute conversions and a ready check; TimeUtils
 * derives an hour count from an implementation's minutesOf result.
 */
package app.sensor;

import java.util.concurrent.TimeUnit;

public interface TimeSource {
   long nowMillis();

   long elapsedSince(long ms);

   int hoursOf(long ms);

   long elapsedMillis();

   int minutesOf(long ms);

   long uptimeMillis();

   long wallClockMillis();

   long bootCount();

   boolean isReady();

   final class TimeUtils {
      public static int elapsedHours(TimeSource timeSource, long ms) {
         return (int)TimeUnit.MILLISECONDS.toHours(timeSource.minutesOf(ms));
      }
   }
}
