/*
 * Holds one stateless check over two strings that yields a boolean.
 */
package app.ralrenia;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class StringEmptinessChecker {
    // True only when both strings are non-null and non-empty.
    public final boolean areBothEmpty(String firstString, String secondString) {
        boolean bothAreEmpty = false;

        // Each null test comes before its length call and && short-circuits, so a null string
        // yields false without a NullPointerException; for example ("a", "") gives false and ("a",
        // "b") gives true.
        if (
                (firstString != null && firstString.length() != 0) &&
                        (secondString != null && secondString.length() != 0)
        ) {
            bothAreEmpty = true;
        }

        return bothAreEmpty;
    }
}
