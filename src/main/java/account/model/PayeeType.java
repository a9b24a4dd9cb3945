/*
 * Three payee kinds, SELF, OTHERS and BPAY, with an entry list built once and returned by
 * getEntries.
 */
package account.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PayeeType {
    SELF,
    OTHERS,
    BPAY;

    private static final EnumEntries<PayeeType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PayeeType> getEntries() {
        return $ENTRIES;
    }
}
