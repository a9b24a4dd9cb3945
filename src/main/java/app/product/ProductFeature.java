/*
 * Enumerates product feature tags that carry no extra data. The ordinals and the list from
 * getEntries both follow declaration order, so ATM comes first and CALENDAR last.
 */
package app.product;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProductFeature {
    ATM, BONUS, CARD, FEE, INTEREST,
    SAVINGS, BUDGET, NO_FEES, APPROVAL, SHOP_ANYWHERE,
    LINK_ACCOUNT, SUB_ACCOUNT, INTEREST_EARN, RATES_LOCK, OVERDRAFT,
    SPENDING, SETUP_ONLINE, INTEREST_FREE, WORLDWIDE_ACCEPTED,
    REMINDER, CONSULTANT,
    INCOME_PROTECT,
    DEVICE,
    WAYS_TO_PAY, FUND, CALENDAR;

    /**
     * Built once at enum load, so every getEntries call shares one list.
     */
    private static final EnumEntries<ProductFeature> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ProductFeature> getEntries() {
        return $ENTRIES;
    }
}
