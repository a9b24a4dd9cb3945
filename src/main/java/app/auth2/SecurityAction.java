/*
 * Seven actions that need a security step, such as RESET_PASSWORD and RESET_CARD_PIN; getEntries
 * returns one list built from values() when the class loads.
 */
package app.auth2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SecurityAction {
    RESET_PASSWORD,
    RESET_CARD_PIN,
    CREATE_PAYID,
    CLOSE_PAYID,
    EDIT_PAYID_ACCOUNT,
    AUTHORISE_PAY_TO,
    AMEND_PAY_TO;

    private static final EnumEntries<SecurityAction> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SecurityAction> getEntries() {
        return $ENTRIES;
    }
}
