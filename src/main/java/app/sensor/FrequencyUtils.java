package app.sensor;

public final class FrequencyUtils {
   // Converts a rate in hertz to a period in milliseconds; -1 and 0 are passed through as-is.
   public static long periodMillis(double hertz) {
      boolean invalid;
      if (hertz == -1.0) {
         invalid = true;
      } else {
         invalid = false;
      }

      if (invalid) {
         return -1L;
      } else if (hertz != 0.0) {
         // Rounds down. 9 Hz gives floor(111.1) = 111 ms, and 3 Hz gives 333 ms. Other negative
         // rates give negative periods.
         return (long)Math.floor(1.0 / hertz * (double)1000);
      } else {
         return 0L;
      }
   }

   public static final class Ranges {
      public static final kotlin.ranges.IntRange clientErrorRange = new kotlin.ranges.IntRange(400, 499);
      public static final kotlin.ranges.IntRange serverErrorRange = new kotlin.ranges.IntRange(500, 599);
   }
}
