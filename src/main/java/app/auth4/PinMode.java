/*
 * Three PIN modes, also listed in declaration order by an EnumEntries list built once at class
 * load.
 */
package app.auth4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PinMode {
  LOGIN_PIN,
  EXISTING_PIN,
  EXISTING_PIN_OPTS;

  private static final EnumEntries<PinMode> entries = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<PinMode> getEntries() {
    return entries;
  }
}
