package banking.braravio;

import util.Pair2;

import io.reactivex.rxjava3.core.b_2;
import io.reactivex.rxjava3.core.y_2;

import java.time.ZonedDateTime;

import braravio.BraraVio;

/**
 * Both fetch and save take the refresh token; the last cached balance comes paired with a
 * ZonedDateTime.
 */
public interface BraraVioRepository {

    y_2<BraraVio> getBraraVio(String refreshToken, String accountId);

    Pair2<ZonedDateTime, BraraVio> getLastCachedBraraVio();

    void invalidateLastCachedBraraVio();

    void invalidateBraraVioCache(String refreshToken);

    b_2 saveBraraVio(String refreshToken);

}
