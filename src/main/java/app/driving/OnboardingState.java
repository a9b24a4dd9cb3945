/*
 * Lists the three onboarding states a user can be in; getEntries returns them in declaration
 * order.
 */
package app.driving;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnboardingState {
   NEW_USER,
   ONBOARDED,
   OPTED_OUT;

   private static final EnumEntries<OnboardingState> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<OnboardingState> getEntries() {
      return $ENTRIES;
   }
}
