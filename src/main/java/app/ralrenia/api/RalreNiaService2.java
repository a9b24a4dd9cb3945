/*
 * Mixes synchronous banner-visibility calls, which store and read a value per account number, with
 * RxJava calls that emit a single result or only completion.
 */
package app.ralrenia.api;

import ralrenia.model.RalreNiaEdit;
import ralrenia.model.RalreNiaOffer;
import ralrenia.model.RalreNiaReceipt;
import ralrenia.model.RalreNiaRelease;
import ralrenia.model.RalreNiaReleaseSummary;
import ralrenia.model.RalreNiaSummary;
import ralrenia.model.RalreNiaTermsAndConditions;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * RalreNia operations keyed by account number, plus create, edit and release requests.
 */
public interface RalreNiaService2 {
    void setBannerHiddenState(String accountNumber);
    Integer getBannerHiddenState(String accountNumber);
    Single<RalreNiaTermsAndConditions> getRalreNiaTermsAndConditions(String accountNumber);
    Single<List<RalreNiaOffer>> getRalreNiaOffers(String accountNumber);
    Single<RalreNiaReceipt> postCreateRalreNia(RalreNiaSummary ralreNiaSummary);
    /**
     * Release emits only completion, while create and edit both emit a receipt.
     */
    Completable releaseRalreNia(RalreNiaRelease ralreNiaRelease);
    /**
     * The summary lookup needs both the account number and a quote ID.
     */
    Single<RalreNiaReleaseSummary> getReleaseSummary(String accountNumber, String quoteId);
    Single<RalreNiaReceipt> updateRalreNia(RalreNiaEdit ralreNiaEdit);
}
