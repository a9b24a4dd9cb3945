/*
 * Three transaction kinds, also listed in declaration order by an EnumEntries list built once at
 * class load.
 */
package app.contact;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransactionType {
  MERCHANT,
  ATM,
  OTHER;

  private static final EnumEntries<TransactionType> entries = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<TransactionType> getEntries() {
    return entries;
  }
}
