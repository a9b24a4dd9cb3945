/*
 * Declares account operations keyed by account id. Nickname changes and resets return a
 * Completable, details arrive as a Single, and invalidateCache runs synchronously.
 */
package accounts;

import app.model2.AccountDetails;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Service for fetching account information.
 */
public interface AccountDetailsService {

    Completable setAccountNickname(String accountId, String newNickname);

    Completable resetAccountNickname(String accountId);

    void invalidateCache(String accountId);

    Single<AccountDetails> getAccountDetails(String accountId);
}
