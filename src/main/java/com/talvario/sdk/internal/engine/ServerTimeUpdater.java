/*
 * Declares one operation, runIn, which does its work within a caller-given CoroutineScope.
 */
package com.talvario.sdk.internal.engine;

import kotlinx.coroutines.CoroutineScope;
public interface ServerTimeUpdater {

   void runIn(CoroutineScope scope);
}
