package app.payto;

import paytostatus.PayToStatus;

import io.reactivex.rxjava3.core.y_2;

import v1.PayTo;
import v1.PayToUpdatePaymentMethod;

/**
 * Every call returns a y_2 and not a plain value; invalidatePayToCache is the only member without
 * one.
 */
public interface PayToService2 {
    y_2<PayTo> getPayToList();
    y_2<PayToStatus> updatePayToStatus(String monoovaCRN,
                                       String payToID,
                                       String responseEvent,
                                       boolean sendEmail);
    y_2<PayToStatus> updatePayToPaymentMethod(String payToId, PayToUpdatePaymentMethod payToUpdatePaymentMethod);
    /**
     * Matches updatePayToStatus in shape, but takes an amendment status.
     */
    y_2<PayToStatus> resubmitPayToStatus(
            String monoovaCrn,
            String payToId,
            String amendmentStatus,
            boolean sendSelfEmail
    );
    void invalidatePayToCache();
}
