/*
 * Exposes a Flow of Long ticks; TickCounter backs it with a MutableSharedFlow.
 */
package com.talvario.mobilesdk.core.internal;

public interface TickProvider {
    kotlinx.coroutines.flow.Flow<Long> getTicks();
}
