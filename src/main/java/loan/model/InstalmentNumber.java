/*
 * Names four instalments, each carrying a zero-based index from 0 to 3, with a cached EnumEntries
 * list of the constants.
 */
package loan.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InstalmentNumber {
  INSTALMENT_ONE(0),
  INSTALMENT_TWO(1),
  INSTALMENT_THREE(2),
  INSTALMENT_FOUR(3);

  private static final EnumEntries<InstalmentNumber> ENTRIES = EnumEntriesKt.enumEntries(values());
  /**
   * This field is not final, so setValue can replace it. Each constant is one shared instance, so
   * a new value is seen by every user of that constant.
   */
  private int value;

  private InstalmentNumber(int value) {
    this.value = value;
  }

  public final int getValue() {
    return this.value;
  }

  public final void setValue(int value) {
    this.value = value;
  }

  public static EnumEntries<InstalmentNumber> getEntries() {
      return ENTRIES;
  }
}
