/*
 * Lists fourteen transaction categories; getEntries returns a list built once from values() when
 * the class loads, so it keeps declaration order from BILLS through OTHER.
 */
package app.transactions6;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransactionCategory {
    BILLS,
    CASH_AND_GIFTS,
    EDUCATION_FAMILY,
    ENTERTAINMENT,
    FINANCIAL,
    FOOD_DRINK,
    GROCERIES,
    HEALTH_FITNESS,
    HOME,
    TRANSFERS,
    SHOPPING,
    TRANSPORT,
    TRAVEL,
    OTHER;

    public static EnumEntries<TransactionCategory> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
