/*
 * Four contact kinds, also listed in declaration order by an EnumEntries list built once at class
 * load.
 */
package app.contact;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContactType {
  PHONE,
  EMAIL,
  WEBSITE,
  OTHER;

  private static final EnumEntries<ContactType> entries = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<ContactType> getEntries() {
    return entries;
  }
}
