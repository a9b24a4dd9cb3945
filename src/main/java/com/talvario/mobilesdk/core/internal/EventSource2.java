package com.talvario.mobilesdk.core.internal;

/**
 * Read side for AuthUserProfile events; EventHandler takes the same type.
 */
public interface EventSource2 {
    kotlinx.coroutines.flow.Flow<AuthUserProfile> events();
}
