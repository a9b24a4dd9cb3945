package app.product.api;

import io.reactivex.rxjava3.core.Single;

import java.net.URI;

import app.banking.PaymentDetails;
import app.banking.DraraLinReceipt;
import app.banking.PolicyRenewalReceipt;

import claims.Claim;

public interface DraraLinApi {
    Single<URI> getClaimExcessPaymentUrl(Claim selectedClaim);

    Single<URI> getDraraLinUrl(PaymentDetails paymentDetails);

    Single<String> getClaimExcessPaymentReceipt(String templateId);

    /**
     * Motor and home payments take the same policy number and transaction id and both yield a
     * DraraLinReceipt.
     */
    Single<DraraLinReceipt> payMotorDraraLin(String policyNumber, String transactionId);

    Single<DraraLinReceipt> payHomeDraraLin(String policyNumber, String transactionId);

    Single<PolicyRenewalReceipt> renewPolicy(String policyNumber, String lastTransactionId);
}
