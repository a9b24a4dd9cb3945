package app.account.repository;

import app.auth7.SingleSignOnToken;
import io.reactivex.rxjava3.core.Single;

/**
 * Each subscription yields one new token or an error.
 */
public interface SingleSignOnService2 {

    /**
     * Refreshes the Single Sign On Token
     *
     * @return A stream with the new Token
     */
    Single<SingleSignOnToken> refreshSingleSignOnToken();
}
