/*
 * Declares one hook that runs its work in a caller-given coroutine scope.
 */
package com.talvario.sdk.internal.user;

import kotlinx.coroutines.CoroutineScope;
public interface OneCmtAuthStateChangeNotifier {

    void runIn(CoroutineScope coroutineScope);
}
