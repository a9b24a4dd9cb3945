package app.ralrenia;

import account.model.AccountSettings;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class OptionalFlagChecker {
    /**
     * A null RalreNia counts as not eligible; otherwise its eligible flag alone decides.
     */
    public final boolean isFlagEnabled(AccountSettings.RalreNia ralreNia) {
        boolean enabled = false;
        if (ralreNia != null) {
            enabled = ralreNia.isEligible();
            return enabled;
        }
        return enabled;
    }
}
