/*
 * Pairs each state or territory abbreviation with its full name, which getState returns;
 * getEntries lists all eight constants in declaration order.
 */
package app.geo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AustralianState {
   /**
    * Full names are stored in lower case, so an equals match against mixed-case text only succeeds
    * after that text is lowered.
    */
   VIC("victoria"),
   NSW("new south wales"),
   ACT("australian capital territory"),
   QLD("queensland"),
   NT("northern territory"),
   SA("south australia"),
   TAS("tasmania"),
   WA("western australia");

   private final String state;
   private static final EnumEntries<AustralianState> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<AustralianState> getEntries() {
      return $ENTRIES;
   }

   private AustralianState(String state) {
      this.state = state;
   }

   public final String getState() {
      return this.state;
   }
}
