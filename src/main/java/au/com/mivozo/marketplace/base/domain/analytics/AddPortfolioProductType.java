/*
 * Four constants, served in declaration order by getEntries from one list built at class
 * initialization instead of a fresh values() array.
 */
package au.com.mivozo.marketplace.base.domain.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
public enum AddPortfolioProductType {

    BANK,

    INSURANCE,

    CREDITCARD,

    SUPERANNUATION;

    public static EnumEntries<AddPortfolioProductType> getEntries() {
        return entries;
    }

    private static final EnumEntries<AddPortfolioProductType> entries = EnumEntriesKt.enumEntries(values());
}
