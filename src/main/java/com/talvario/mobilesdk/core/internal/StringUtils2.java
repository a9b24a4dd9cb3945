package com.talvario.mobilesdk.core.internal;

public final class StringUtils2 {
    private static final long DEFAULT_RETRY_DELAY = 10;
    private static final long DEFAULT_TIMEOUT = 10;

    public static final String append(String str, char c) {
        return appendCharIfMissing(str, c);
    }

    /**
     * Returns str unchanged when its last character equals c; otherwise returns str + c.
     */
    private static final String appendCharIfMissing(String str, char c) {
        return kotlin.text.StringsKt.last(str) == c ? str : str + c;
    }
}
