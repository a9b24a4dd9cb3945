/*
 * Contract for starting the utility's work inside a coroutine scope that the caller supplies.
 */
package com.talvario.sdk.internal.tag;

import kotlinx.coroutines.CoroutineScope;
public interface TagWhitelistLogOnAuthUtility {
    void runIn(CoroutineScope scope);
}
