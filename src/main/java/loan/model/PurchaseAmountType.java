/*
 * Distinguishes four purchase amount kinds: empty, minimum purchase credit, maximum purchase
 * credit limit and instalment. They are exposed through a cached EnumEntries list.
 */
package loan.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PurchaseAmountType {
  EMPTY_PURCHASE_AMOUNT,
  MINIMUM_PURCHASE_CREDIT_AMOUNT,
  MAXIMUM_PURCHASE_CREDIT_LIMIT,
  INSTALMENT_AMOUNT;

  private static final EnumEntries<PurchaseAmountType> ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<PurchaseAmountType> getEntries() {
      return ENTRIES;
  }
}
