package app.payto;

import brandresponse.ResponseStatus;

import io.reactivex.rxjava3.core.Single;

import v1.PayTo;
import v1.PayToUpdatePaymentMethod;

/**
 * Every call returns a Single and not a plain value; invalidatePayToCache is the only member without
 * one.
 */
public interface PayToService2 {
    Single<PayTo> getPayToList();
    Single<ResponseStatus> updatePayToStatus(String monoovaCRN,
                                       String payToID,
                                       String responseEvent,
                                       boolean sendEmail);
    Single<ResponseStatus> updatePayToPaymentMethod(String payToId, PayToUpdatePaymentMethod payToUpdatePaymentMethod);
    /**
     * Matches updatePayToStatus in shape, but takes an amendment status.
     */
    Single<ResponseStatus> resubmitPayToStatus(
            String monoovaCrn,
            String payToId,
            String amendmentStatus,
            boolean sendSelfEmail
    );
    void invalidatePayToCache();
}
