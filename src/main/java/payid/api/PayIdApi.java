/*
 * Declares the reactive calls used for PayIDs. They cover reading registered and candidate PayIDs,
 * looking up email addresses and phone numbers from a contact, requesting a one-time password,
 * listing eligible accounts, changing the linked account, transfers, closing and enrolling.
 */
package payid.api;

import app.account.biller.ExternalAccountTransfer;
import app.payid.PayIdAction;
import app.payid.model.CandidatePayId;
import app.payid.model.CandidatePayIdNameDetails;
import app.payid.model.EnrolPayId;
import app.payid.model.OtpChallenge;
import app.payid.model.PayIdAccount;
import app.payid.model.PayIdMessage;
import app.payid.model.PayIdOtpVerification;
import app.payid.model.RegisteredPayId;
import app.payid.model.RegisteredPayIdResult;
import app.payid.model.StatusMessage;
import app.payid.model.TransferToPayIdReceipt;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * PayID operations. Every call returns Single except requestPayIdOneTimePassword, whose return type
 * is rxjava3 Completable.
 */
public interface PayIdApi {
    Single<List<RegisteredPayId>> getRegisteredPayIds();

    Single<CandidatePayId> getCandidatePayIds();

    Single<CandidatePayIdNameDetails> getCandidatePayIdName(String candidateId);

    /**
     * Completable reports only success or an error, so a caller gets no value back from the
     * password request.
     */
    Completable requestPayIdOneTimePassword(String url, PayIdAction payIdAction);

    /**
     * Both contact lookups take a contact id and return a list of strings, which may hold several
     * or none.
     */
    Single<List<String>> getEmailIdFromContacts(String contactId);

    Single<List<String>> getPhoneNumberFromContacts(String contactId);

    /**
     * Takes the PayID as a string and returns the accounts that can be linked to it.
     */
    Single<List<PayIdAccount>> getPayIdEligibleAccount(String payId);

    Single<RegisteredPayIdResult> editLinkedAccount(OtpChallenge payIdOtpVerification);

    Single<TransferToPayIdReceipt> postTransfer(ExternalAccountTransfer externalAccountTransfer);

    Single<StatusMessage> closePayId(PayIdOtpVerification payIdOtpVerification);

    Single<PayIdMessage> postEnrolPayId(EnrolPayId message);

}
