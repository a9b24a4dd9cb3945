package com.talvario.sdk.security;

import androidx.annotation.NonNull;

import hq.k_2;

public interface SecretsProvider {
    String getUserSecret();

    String getSessionId();

    long getUserID();

    /**
     * The observer receives Long values, the same type that getUserID returns.
     */
    void subscribe(@NonNull k_2<Long> observer);
}
