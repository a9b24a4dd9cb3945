package app.auth5;

import util.enums.a_2;
import util.enums.b_2;

public enum AuthPromptType {
    LOGIN, RE_AUTH, PIN_AUTH, FINGERPRINT_AUTH;

    /**
     * Entries follow declaration order, LOGIN first and FINGERPRINT_AUTH last.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2<AuthPromptType> getEntries() {
        return $ENTRIES;
    }
}
