/*
 * Lists repayment options one to four with one-based values 1 to 4, plus REPAYMENT_UNKNOWN with
 * value 0, and a cached EnumEntries list.
 */
package loan.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RepaymentOption {
  REPAYMENT_ONE(1),
  REPAYMENT_TWO(2),
  REPAYMENT_THREE(3),
  REPAYMENT_FOUR(4),
  REPAYMENT_UNKNOWN(0);

  private static final EnumEntries<RepaymentOption> ENTRIES = EnumEntriesKt.enumEntries(values());
  /**
   * This field is mutable through setValue, and any change is shared by every user of that enum
   * constant.
   */
  private int value;

  private RepaymentOption(int value) {
    this.value = value;
  }

  public final int getValue() {
    return this.value;
  }

  public final void setValue(int value) {
    this.value = value;
  }

  public static EnumEntries<RepaymentOption> getEntries() {
      return ENTRIES;
  }
}
