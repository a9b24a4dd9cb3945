/*
 * Declares data access for purchases as RxJava Single results keyed by cid and, per purchase, pid.
 * It also declares repayment updates identified by rid, and methods to invalidate cached summary
 * or purchase data.
 */
package data.repository;

import app.purchases.Purchase;
import app.purchases.PurchasesSummary;
import app.purchases.Repayment;

import io.reactivex.rxjava3.core.Single;

public interface PurchaseRepository {

    Single<PurchasesSummary> getPurchasesSummary(String cid);

    Single<Purchase> getPurchase(String cid, String pid);

    void invalidateCache(String cid, String pid);

    void invalidateCachePurchaseSummary(String cid);

    Single<Purchase> postRepayment(String cid, String pid, String rid,
            Repayment repayment);

    Single<Purchase> updateNewRepaymentDate(String cid, String pid,
            String rid, String date);
}
