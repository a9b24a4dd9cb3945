/*
 * Five biometric prompt outcomes; getEntries returns them from a list built once when the class
 * loads, in declaration order starting at HELP.
 */
package app.verification2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BiometricPromptState {
    HELP,
    ERROR,
    FAILED,
    SUCCESS,
    NEW_FINGERPRINT_ENROLLED;

    public static EnumEntries<BiometricPromptState> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
