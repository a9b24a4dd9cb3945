/*
 * Returns the given flag unchanged: true gives true, false gives false.
 */
package app.transfer;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class FlagIdentity {
    public final boolean passThrough(boolean flag) {
        return flag;
    }
}
