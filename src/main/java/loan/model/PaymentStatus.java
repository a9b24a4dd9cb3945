/*
 * Classifies a payment as paid, overdue, next scheduled, future scheduled or other, with a cached
 * EnumEntries list of the five constants.
 */
package loan.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentStatus {
  Paid,
  Overdue,
  NextScheduled,
  FutureScheduled,
  Other;

  private static final EnumEntries<PaymentStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<PaymentStatus> getEntries() {
      return ENTRIES;
  }
}
