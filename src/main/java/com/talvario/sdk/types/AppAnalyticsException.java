/*
 * Carries the failure of an app analytics event as a checked exception together with an error
 * type, so callers can branch on getErrorType instead of parsing the message.
 */
package com.talvario.sdk.types;

import androidx.annotation.NonNull;

/**
 * An app analytics event whose fields are missing or malformed.
 */
public class AppAnalyticsException extends Exception {
    public enum AppAnalyticsErrorType {
        ALL_ANALYTICS_FIELDS_ARE_NULL,
        MALFORMATTED_APP_ANALYTICS_STRING_PROPETY,
        APP_ANALYTICS_STRING_PROPERRTY_LENGTH
    }

    /**
     * The constructor stores the type without checking it; the NonNull annotation is the only
     * guard.
     */
    @NonNull
    private final AppAnalyticsErrorType errorType;

    public AppAnalyticsException(@NonNull AppAnalyticsErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    @NonNull
    public AppAnalyticsErrorType getErrorType() {
        return errorType;
    }
}
