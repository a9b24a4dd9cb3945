/*
 * Lists the two account states, ACTIVE and NONE, with getEntries returning both in order.
 */
package app.driving;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountStatus {
   ACTIVE,
   NONE;

   private static final EnumEntries<AccountStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<AccountStatus> getEntries() {
      return $ENTRIES;
   }
}
