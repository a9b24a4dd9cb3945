/*
 * Replays a stored Throwable to whoever subscribes, so PostChainObserver can move an upstream POST
 * failure onto the callback scheduler. If that subscriber is already disposed, the error is logged
 * with the parent's path and dropped.
 */
package com.talvario.sdk;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
class ErrorPropagator implements ObservableOnSubscribe {
    final PostChainObserver parent;
    final Throwable error;

    @Override
    public void subscribe(ObservableEmitter emitter)
            throws Exception {

        //the observer might have gone away while the POST is executing
        if (!emitter.isDisposed()) {
            emitter.onError(error);
        } else {
            CLog.w(PassThruRequester.TAG,
                   "POST to [" + parent.path + "] discarded due to observer disposed ");
        }
    }

    ErrorPropagator(PostChainObserver parent, Throwable error) {
        this.parent = parent;
        this.error = error;
    }
}
