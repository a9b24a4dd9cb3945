package data.repository;

import app.purchases.Purchase;
import app.purchases.PurchasesSummary;
import app.purchases.Repayment;

import io.reactivex.rxjava3.core.y_2;

/**
 * Every call is keyed by cid; purchase calls add pid, and repayment calls also add rid.
 */
public interface PurchaseRepository {

    y_2<PurchasesSummary> getPurchasesSummary(String cid);

    y_2<Purchase> getPurchase(String cid, String pid);

    void invalidateCache(String cid, String pid);

    void invalidateCachePurchaseSummary(String cid);

    y_2<Purchase> postRepayment(String cid, String pid, String rid,
            Repayment repayment);

    y_2<Purchase> updateNewRepaymentDate(String cid, String pid,
            String rid, String date);
}
