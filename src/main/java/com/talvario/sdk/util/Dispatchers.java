package com.talvario.sdk.util;

import android.os.Looper;

import kotlinx.coroutines.CoroutineDispatcher;
/**
 * A proxy for the global readonly {@code Dispatchers} for Kotlin Coroutines
 */
public interface Dispatchers {
    /**
     * Retrieves a dispatcher for the given {@link Looper}
     *
     * @param looper A looper
     * @return A dispatcher
     */
    CoroutineDispatcher forLooper(Looper looper);

    /**
     * @return the Main dispatcher
     */
    CoroutineDispatcher getMain();

    /**
     * @return the Default dispatcher
     */
    CoroutineDispatcher getDefault();

    /**
     * @return the IO dispatcher
     */
    CoroutineDispatcher getIo();
}
