package com.talvario.sdk.util;

import android.os.Looper;

import ys.i0_2;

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
    i0_2 forLooper(Looper looper);

    /**
     * @return the Main dispatcher
     */
    i0_2 getMain();

    /**
     * @return the Default dispatcher
     */
    i0_2 getDefault();

    /**
     * @return the IO dispatcher
     */
    i0_2 getIo();
}
