/*
 * Lists the six driving event kinds, starting with TOTAL; getEntries returns them in declaration
 * order.
 */
package app.driving;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DrivingEventType {
   TOTAL,
   BRAKE,
   DISTRACTION,
   SPEEDING,
   ACCEL,
   TURN;

   private static final EnumEntries<DrivingEventType> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<DrivingEventType> getEntries() {
      return $ENTRIES;
   }
}
