package payid.api;

import app.account.biller.ExternalAccountTransfer;
import app.payid.PayIdAction;
import app.payid.model.CandidatePayId;
import app.payid.model.CandidatePayIdNameDetails;
import app.payid.model.EnrolPayId;
import app.payid.model.OtpChallenge;
import app.payid.model.PayIdAccount2;
import app.payid.model.PayIdMessage;
import app.payid.model.PayIdOtpVerification;
import app.payid.model.RegisteredPayId;
import app.payid.model.RegisteredPayIdResult;
import app.payid.model.StatusMessage;
import app.payid.model.TransferToPayIdReceipt;

import io.reactivex.rxjava3.core.y_2;

import java.util.List;

/**
 * PayID operations. Every call returns y_2 except requestPayIdOneTimePassword, whose return type
 * is rxjava3 b_2.
 */
public interface PayIdApi {
    y_2<List<RegisteredPayId>> getRegisteredPayIds();

    y_2<CandidatePayId> getCandidatePayIds();

    y_2<CandidatePayIdNameDetails> getCandidatePayIdName(String candidateId);

    /**
     * Takes the target url as a plain string, together with the action the one-time password is
     * requested for.
     */
    io.reactivex.rxjava3.core.b_2 requestPayIdOneTimePassword(String url, PayIdAction payIdAction);

    /**
     * Both contact lookups return lists, since one contact may hold several addresses or numbers.
     */
    y_2<List<String>> getEmailIdFromContacts(String contactId);

    y_2<List<String>> getPhoneNumberFromContacts(String contactId);

    y_2<List<PayIdAccount2>> getPayIdEligibleAccount(String payId);

    y_2<RegisteredPayIdResult> editLinkedAccount(OtpChallenge payIdOtpVerification);

    y_2<TransferToPayIdReceipt> postTransfer(ExternalAccountTransfer externalAccountTransfer);

    y_2<StatusMessage> closePayId(PayIdOtpVerification payIdOtpVerification);

    y_2<PayIdMessage> postEnrolPayId(EnrolPayId message);

}
