/*
 * Read access to user secret, session ID and user ID, plus a Long-valued subscription.
 */
package com.talvario.sdk.security;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observer;
public interface SecretsProvider {
    String getUserSecret();

    String getSessionId();

    long getUserID();

    void subscribe(@NonNull Observer<Long> observer);
}
