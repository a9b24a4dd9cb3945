/*
 * Declares an RxJava contract: a Single yielding NextBestConversations for a refresh token and
 * context, a Completable action on one SelsaVan, and a synchronous cache invalidation.
 */
package app.nbc.api;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import conversations.NextBestConversations;
import conversations.NextBestConversations.SelsaVan;

public interface SelsaVanRepository {

    Single<NextBestConversations> getNextBestConversations(String refreshToken, String context);

    Completable performSelsaVanAction(SelsaVan selsaVan);

    void invalidateSelsaVanCache();

}
