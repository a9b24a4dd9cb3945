/*
 * Formats a millisecond count as compact text such as "1d1h1m1s1ms". It either appends to a
 * caller's StringBuilder or returns a new String built in one shared builder that is guarded by
 * its own lock.
 */
package location;

import androidx.annotation.GuardedBy;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DurationFormatter {
  @GuardedBy("sharedStringBuilder")
  private static final StringBuilder sharedStringBuilder;
  private static final SimpleDateFormat timeWithMillisFormat;
  private static final SimpleDateFormat timeFormat;
  static {
    // Locale.ROOT keeps the pattern output independent of the device locale.
    timeWithMillisFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ROOT);
    timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.ROOT);
    sharedStringBuilder = new StringBuilder(33);
  }
  public static String formatDuration(long duration) {
    StringBuilder sb = sharedStringBuilder;
    // Locking the shared builder keeps concurrent callers from clearing or interleaving each
    // other's text, and toString copies the text out before the lock is released.
    synchronized (sb) {
      sb.setLength(0);
      appendDuration(duration, sb);
      return sb.toString();
    }
  }
  /**
   * Each unit from days down to seconds is appended only when it is nonzero, and the remainder
   * carries on to the next unit; for example, 90061001 gives "1d1h1m1s1ms", 3600000 gives just
   * "1h" and -1500 gives "-1s500ms".
   */
  public static void appendDuration(long duration, StringBuilder sb) {
    if (duration == 0L) {
      sb.append("0s");
    } else {
      sb.ensureCapacity(sb.length() + 27);
      boolean empty = false;
      if (duration < 0L) {
        sb.append("-");
        // Negating Long.MIN_VALUE overflows, so the days are taken from Long.MAX_VALUE and the
        // flag swaps in a fixed remainder after the day step.
        if (duration != Long.MIN_VALUE) {
          duration = -duration;
        } else {
          duration = Long.MAX_VALUE;
          empty = true;
        }
      }
      if (duration >= 86400000L) {
        sb.append(duration / 86400000L);
        sb.append("d");
        duration %= 86400000L;
      }
      // Long.MIN_VALUE cannot be negated; use the remainder of its magnitude modulo one day
      if (empty) {
        duration = 25975808L;
      }
      if (duration >= 3600000L) {
        sb.append(duration / 3600000L);
        sb.append("h");
        duration %= 3600000L;
      }
      if (duration >= 60000L) {
        sb.append(duration / 60000L);
        sb.append("m");
        duration %= 60000L;
      }
      if (duration >= 1000L) {
        sb.append(duration / 1000L);
        sb.append("s");
        duration %= 1000L;
      }

      if (duration > 0L) {
        sb.append(duration);
        sb.append("ms");
        return;
      }
    }
  }
}
