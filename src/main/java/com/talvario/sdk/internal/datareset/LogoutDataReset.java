package com.talvario.sdk.internal.datareset;

import kotlinx.coroutines.CoroutineScope;
/**
 * Log-out triggered data reset interface.
 */
public interface LogoutDataReset {

    /**
     * Runs the logout data reset.
     *
     * @param cs the coroutine scope to run asynchronously.
     */
    void runIn(CoroutineScope cs);

}
