/*
 * Contract for paged transaction history per account. Both fetch methods take a previous-page key
 * and a page size. Only getTransactionHistory can also ask for the account balance.
 */
package app.transactions2;

import io.reactivex.rxjava3.core.Single;

import app.transactions3.TransactionHistory;

public interface TransactionHistoryApi {

    Single<TransactionHistory> getTransactionHistory(String accountId,
                                                     String previousPageKey,
                                                     int pageSize,
                                                     boolean includeAccountBalance);

    Single<TransactionHistory> refreshTransactionHistory(String accountId,
                                                         String previousPageKey,
                                                         int pageSize);

    /**
     * Works per account, unlike resetTransactionHistoryParameters, which takes no account.
     */
    void invalidateInitialTransactionCacheIdentifier(String accountId);

    void resetTransactionHistoryParameters();
}
