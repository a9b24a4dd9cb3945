package com.talvario.sdk.internal.user;

import ys.CoroutineScope;

public interface OneCmtAuthStateChangeNotifier {

    /**
     * The caller supplies the coroutine scope that the notifier's work runs in.
     */
    void runIn(CoroutineScope coroutineScope);
}
