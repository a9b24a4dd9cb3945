/*
 * Lists the six score categories, OVERALL first, then five event-specific ones; getEntries returns
 * them in declaration order.
 */
package app.driving;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScoreCategory {
   OVERALL,
   ACCELERATION,
   BRAKING,
   TURNING,
   SPEEDING,
   DISTRACTION;

   private static final EnumEntries<ScoreCategory> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<ScoreCategory> getEntries() {
      return $ENTRIES;
   }
}
