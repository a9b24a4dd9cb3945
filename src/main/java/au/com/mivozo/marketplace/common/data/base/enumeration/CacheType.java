/*
 * Declares the CacheType constants, grouped by the inline comments into configuration and
 * products, rewards, offers, articles, banking accounts, cards, payments, transactions, documents,
 * loans, and app notifications and identity. A Kotlin-style EnumEntries list is built once from
 * values() and exposed through getEntries(), so Java and Kotlin callers see the same ordered list.
 */
package au.com.mivozo.marketplace.common.data.base.enumeration;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Declaration order sets each constant's ordinal() and the order of values() and getEntries().
 * Inserting or reordering constants shifts every later ordinal.
 */
public enum CacheType {
    CONFIGURATION,

    BANKING_PRODUCTS_NEW,
    BANKING_PRODUCTS,
    INSURANCE_PRODUCTS,
    ACTIVE_PROFILE,

    // rewards
    REWARDS_OVERVIEW,
    REWARDS_FOR_YOU,
    REWARDS_EWALLET,
    REWARDS_BANKING,
    REWARDS_INSURANCE,
    REWARDS_MARKETPLACE,
    REWARDS_INSIGHTS,

    // offers
    OFFERS_BANKING,
    OFFERS_INSURANCE,
    OFFERS_MARKETPLACE,
    OFFERS_INSIGHTS,

    // articles
    ARTICLES_BANKING,
    ARTICLES_INSURANCE,
    ARTICLES_MARKETPLACE,
    ARTICLES_INSIGHTS,

    USER_PREFERENCE,
    BANKING_ACTIVATION_CHECKLIST_ELIGIBILITY,

    // banking
    BANKING_ACCOUNT_DETAILS,
    BANKING_TRANSACTION_HISTORY,
    /**
     * A separate constant from BANKING_TRANSACTION_HISTORY, so the two are distinct keys wherever
     * CacheType values are compared or mapped.
     */
    BANKING_TRANSACTION_HISTORY_PULL_TO_REFRESH,
    BANKING_TRANSFER_ENTITLEMENTS,
    BANKING_TRANSFER_AVAILABILITY,
    BANKING_FREQUENT_PAYEES,
    BANKING_FREQUENT_BILLERS,
    BANKING_RALRENIA_OFFERS,

    // banking cards
    BANKING_CARDS,
    BANKING_CARD_SETTINGS,
    BANKING_CARD_GAMBLING_LOCK_DISCLAIMER,
    BANKING_CARD_SETTINGS_LOST_OR_STOLEN_CARD,
    BANKING_CARD_SETTINGS_LOST_OR_STOLEN_CARD_CONFIRMATION,
    BANKING_DEPOSIT_ACCOUNT_APPLICATION_WORKFLOW,

    // banking payments
    BANKING_PAY_BILL_FROM_ACCOUNTS,
    BANKING_GET_BILLER_INFORMATION,
    BANKING_TRANSFER_SELF_FROM_ACCOUNTS,
    BANKING_TRANSFER_SELF_TO_ACCOUNTS,
    BANKING_PAY_SOMEONE_FROM_ACCOUNTS,
    BANKING_INTEREST_SUMMARY,
    BANKING_BSB_INFORMATION,
    BANKING_PAY_SOMEONE_PAYIDS,
    BANKING_TRANSFER_DISCLAIMERS,
    BANKING_QUICK_BALANCE,
    BANKING_SCHEDULE_PAYMENTS,
    BANKING_BUY_NOW_PAY_LATER,
    BANKING_PAY_TOS,

    // banking transactions
    BANKING_TRANSACTION_DETAILS,

    // banking documents
    BANKING_DOCUMENTS,
    BANKING_DOCUMENT_PREFERENCES,

    // banking loans
    BANKING_LOAN_CASHBACK,
    BANKING_LOAN_MANAGEMENT,
    BANKING_LOAN_MANAGEMENT_REGISTER_REDRAW,
    BANKING_LOAN_MANAGEMENT_REGISTER_REDRAW_CONFIRMATION,

    // app
    NOTIFICATION_STATUS,
    NOTIFICATIONS,
    NOTIFICATION_PREFERENCES,

    CLAIM_SUMMARIES,

    IDENTITY_ASSURANCE_LEVEL,

    NEXT_BEST_CONVERSATIONS;

    /**
     * Built once during class initialisation from values(). getEntries() then returns this same
     * list object on every call rather than a fresh array copy.
     */
    private static final EnumEntries<CacheType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CacheType> getEntries() {
        return $ENTRIES;
    }
}
