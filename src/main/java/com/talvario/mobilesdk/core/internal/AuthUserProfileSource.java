/*
 * Exposes a coroutine Flow of AuthUserProfile values for collectors.
 */
package com.talvario.mobilesdk.core.internal;

public interface AuthUserProfileSource {
    kotlinx.coroutines.flow.Flow<AuthUserProfile> events();
}
