package app.nbc.api;

import io.reactivex.rxjava3.core.b_2;
import io.reactivex.rxjava3.core.y_2;

import conversations.NextBestConversations;
import conversations.NextBestConversations.SelsaVan;

/**
 * Conversations are fetched per refresh token and context string; cache invalidation takes no
 * arguments.
 */
public interface SelsaVanRepository {

    y_2<NextBestConversations> getNextBestConversations(String refreshToken, String context);

    b_2 performSelsaVanAction(SelsaVan selsaVan);

    void invalidateSelsaVanCache();

}
