/*
 * Defines two payment kinds, BPAY and OTHERS, plus a cached EnumEntries list built once from
 * values().
 */
package app.payments.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentType {
  BPAY,
  OTHERS;

  private static final EnumEntries<PaymentType> ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<PaymentType> getEntries() {
      return ENTRIES;
  }
}
