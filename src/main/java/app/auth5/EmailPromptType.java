package app.auth5;

import util.enums.a_2;
import util.enums.b_2;

public enum EmailPromptType {
    RECEIVED_EMAIL_PROMPT;

    /**
     * There is a single constant, so getEntries always holds exactly one element.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2<EmailPromptType> getEntries() {
        return $ENTRIES;
    }
}
