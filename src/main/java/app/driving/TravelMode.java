/*
 * Pairs each travel mode with a display name that both getDisplayName and toString return, so
 * string concatenation and logging show that name rather than the constant name.
 */
package app.driving;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TravelMode {
   DRIVER("Driver"),
   /**
    * Shares "Driver" with DRIVER, so a display name cannot be mapped back to a single constant.
    */
   DRIVER_NO_DISTRACTION("Driver"),
   PASSENGER("Passenger"),
   TRAIN("Train"),
   BUS("Bus"),
   BICYCLE("Bicycle"),
   MOTORCYCLE("Motorcycle"),
   BOAT("Boat"),
   AIRPLANE("Airplane"),
   FOOT("Foot"),
   OTHER("Other");

   private final String displayName;
   private static final EnumEntries<TravelMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<TravelMode> getEntries() {
      return $ENTRIES;
   }

   private TravelMode(String displayName) {
      this.displayName = displayName;
   }

   public final String getDisplayName() {
      return this.displayName;
   }

   /**
    * Overriding toString means the name() method is the only way to get the constant name.
    */
   @Override
   public String toString() {
      return this.displayName;
   }
}
