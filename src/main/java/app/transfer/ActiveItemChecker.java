/*
 * Reports whether an account supports end-to-end payment identifiers.
 */
package app.transfer;

import androidx.compose.runtime.internal.StabilityInferred;

import app.account.biller.Account2;
import app.account.biller.Account2.Features;

@StabilityInferred(
        parameters = 0
)
public final class ActiveItemChecker {
    /**
     * A null account or a null feature set both give false, so callers need no null checks of
     * their own.
     */
    public final boolean isActive(Account2 account) {
        if (account != null) {
            Features features = account.getFeatures();
            if (features != null) {
                return features.getSupportsEndToEndPaymentIdentifier();
            }
        }

        return false;
    }
}
