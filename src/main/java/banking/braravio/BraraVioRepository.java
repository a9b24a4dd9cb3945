/*
 * Declares a contract that mixes Rx and synchronous calls. A Single fetches a BraraVio for a
 * refresh token and an account ID. A Completable saves for a token. Plain methods read the last
 * cached value with its ZonedDateTime and clear cached state.
 */
package banking.braravio;

import kotlin.Pair;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.time.ZonedDateTime;

import braravio.BraraVio;

public interface BraraVioRepository {

    Single<BraraVio> getBraraVio(String refreshToken, String accountId);

    Pair<ZonedDateTime, BraraVio> getLastCachedBraraVio();

    void invalidateLastCachedBraraVio();

    void invalidateBraraVioCache(String refreshToken);

    Completable saveBraraVio(String refreshToken);

}
