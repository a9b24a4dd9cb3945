/*
 * Two flow constants, also listed in declaration order by an EnumEntries list built once at class
 * load.
 */
package app.auth4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthFlow {
  MOB_AUTH_OPTS_FLOW,
  PROFILE_FLOW;

  private static final EnumEntries<AuthFlow> entries = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<AuthFlow> getEntries() {
    return entries;
  }
}
