/*
 * Three report reasons, also listed in declaration order by an EnumEntries list built once at
 * class load.
 */
package app.contact;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReportReason {
  NOTME,
  NOTRIGHT,
  OTHER;

  private static final EnumEntries<ReportReason> entries = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<ReportReason> getEntries() {
    return entries;
  }
}
