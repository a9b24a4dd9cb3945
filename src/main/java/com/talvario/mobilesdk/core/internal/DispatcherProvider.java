/*
 * Supplies three coroutine dispatchers; DispatcherProviderImpl returns Dispatchers.IO for
 * mainDispatcher() as well.
 */
package com.talvario.mobilesdk.core.internal;

public interface DispatcherProvider {

    kotlinx.coroutines.CoroutineDispatcher defaultDispatcher();

    kotlinx.coroutines.CoroutineDispatcher ioDispatcher();

    kotlinx.coroutines.CoroutineDispatcher mainDispatcher();
}
