/*
 * Enumerates outcome codes, each paired with an integer id. The ids fall into groups: 0 to 5, 10
 * to 12, 1001 to 1012 and 2001 to 2010, plus single codes 3001, 4001 and 5001.
 */
package app.errors2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResultCode {
    NOT_SET(0),
    LOGIN_WITH_PASSWORD(1),
    LOGIN_WITH_PIN(2),
    LOGIN_WITH_FINGERPRINT(3),
    RESET_PASSWORD(4),
    HARD_LOGOUT(5),
    BANKING_TAB(10),
    INSURANCE_TAB(11),
    REWARDS_TAB(12),
    BANKING_INELIGIBLE(1001),
    BANKING_UNSUPPORTED(1002),
    PAYID_NOT_FOUND(1003),
    BANKING_NOT_FOUND(1004),
    EXCEEDED_DAILY_LIMIT(1005),
    REALTIME_FAILURE_ACCOUNT_CLOSED(1006),
    REALTIME_FAILURE(1007),
    TRANSACTION_ACCOUNT_REQUIRED(1008),
    ACTIVATION_CHECKLIST_INELIGIBLE(1009),
    BANKING_UNPROCESSABLE(1010),
    ABUSE_IN_TRANSACTION(1011),
    CARD_REPLACEMENT_FAILURE(1012),
    INVALID_CUSTOMER_ID(2001),
    INVALID_CUSTOMER_SESSION_ID(2002),
    INVALID_OPERATION(2003),
    INVALID_SERVER_URL_FORMAT(2004),
    INVALID_STATE(2005),
    INVALID_THREAD(2006),
    LIBRARY_ALREADY_STARTED(2007),
    LIBRARY_ALREADY_STOPPED(2008),
    LIBRARY_NOT_INITIALIZED(2009),
    OPERATION_FAILED(2010),
    LOCATION_NOT_FETCHED(3001),
    OLO_WEBVIEW(4001),
    SUNPAY_NOT_INITIALISED(5001);

    /**
     * Built once at enum load, so every getEntries call returns the same list rather than a fresh
     * array like values().
     */
    private static final EnumEntries<ResultCode> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Mutable and shared: each constant is one instance per process, so a setId call changes the
     * id everywhere it is read afterwards.
     */
    private int id;

    ResultCode(int id) {
        this.id = id;
    }

    public static EnumEntries<ResultCode> getEntries() {
        return $ENTRIES;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * No uniqueness check is made; for example, setting BANKING_TAB to 1 would give it the same id
     * as LOGIN_WITH_PASSWORD.
     */
    public final void setId(int id) {
        this.id = id;
    }
}
