/*
 * Pairs each input rule with a regular expression that the whole field text must match, anchored
 * at both ends. Most fields come in two forms: an AS_YOU_TYPE pattern that accepts empty or
 * partial text, and an ON_TAP_AWAY pattern that demands the full minimum length.
 */
package account.model;

import kotlin.text.Regex;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InputRule {
    /**
     * Up to eight whole digits and an optional point with up to two decimals; 12345678.99 passes,
     * 123456789 fails, and an empty field passes.
     */
    TRANSFER_AMOUNT(new Regex("\\A\\d{0,8}(\\.\\d{0,2})?\\Z")),
    TRANSFER_DESCRIPTION_SHORT(new Regex("\\A[A-Za-z0-9 \\.()\\[\\]+?!$;:_\\-,/@&'\\\\\"=~]{0,18}\\Z")),
    TRANSFER_DESCRIPTION_LONG_WITHOUT_EMOJIS(new Regex("\\A[A-Za-z0-9 \\.()\\[\\]+?!$;:_\\-,/@&'\\\\\"=~]*\\Z")),
    TRANSFER_DESCRIPTION_LONG_WITH_EMOJIS(new Regex("\\A[A-Za-z0-9 \\D \\.()\\[\\]+?!$;:_\\-,/#@&'\\\\\"=~]*\\Z")),
    TRANSFER_ACCOUNT_NUMBER_AS_YOU_TYPE(new Regex("\\A[\\d]{0,16}\\Z")),
    TRANSFER_ACCOUNT_NUMBER_ON_TAP_AWAY(new Regex("\\A[\\d]{4,16}\\Z")),
    /**
     * While typing, 123-4 or 1234 passes; the tap-away form needs six digits, as 123-456 or
     * 123456, with the dash optional.
     */
    TRANSFER_BSB_AS_YOU_TYPE(new Regex("\\A\\d{0,3}-?\\d{0,3}\\Z")),
    TRANSFER_BSB_ON_TAP_AWAY(new Regex("\\A\\d{3}-?\\d{3}\\Z")),
    /**
     * The optional group lets an empty field pass while typing; the tap-away form needs at least
     * the first character.
     */
    TRANSFER_ACCOUNT_NAME_AS_YOU_TYPE(new Regex("\\A([\\w'\\-][\\w\\s'\\-]{0,25})?\\Z")),
    TRANSFER_ACCOUNT_NAME_ON_TAP_AWAY(new Regex("\\A[\\w'\\-][\\w\\s'\\-]{0,25}\\Z")),
    BILLER_CODE_AS_YOU_TYPE(new Regex("\\A[\\d]{0,10}\\Z")),
    BILLER_CODE_ON_TAP_AWAY(new Regex("\\A[\\d]{4,10}\\Z")),
    BILLER_CRN_AS_YOU_TYPE(new Regex("\\A[\\d]{0,20}\\Z")),
    BILLER_CRN_ON_TAP_AWAY(new Regex("\\A[\\d]{1,20}\\Z")),
    BILLER_NICKNAME_AS_YOU_TYPE(new Regex("\\A[\\w\\s\\d\\'\\-]{0,26}\\Z")),
    BILLER_NICKNAME_ON_TAP_AWAY(new Regex("\\A[\\w\\s\\d\\'\\-]{1,26}\\Z")),
    ACCOUNT_NICKNAME(new Regex("^[a-zA-Z0-9_ ]{0,40}$"));

    private static final EnumEntries<InputRule> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final Regex filterRegex;

    InputRule(Regex filterRegex) {
        this.filterRegex = filterRegex;
    }

    public static EnumEntries<InputRule> getEntries() {
        return $ENTRIES;
    }

    public final Regex getFilterRegex() {
        return this.filterRegex;
    }
}
