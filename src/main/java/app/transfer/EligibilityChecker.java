/*
 * Allows proceeding only when the account supports real-time external payment and the payee is
 * enabled.
 */
package app.transfer;

import androidx.compose.runtime.internal.StabilityInferred;

import app.payments.model.Account;
import app.payments.model.PayeeAccountDetails;

@StabilityInferred(parameters = 0)
public final class EligibilityChecker {
    public final boolean canProceed(Account account, PayeeAccountDetails payee) {
        // A null account or a null payee makes its side false, so the whole check returns false.
        return (account != null ? account.getSupportsRealTimeExternalPayment() : false)
                && (payee != null ? payee.getEnabled() : false);
    }
}
