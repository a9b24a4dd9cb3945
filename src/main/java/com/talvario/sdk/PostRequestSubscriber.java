/*
 * Performs the POST for one serialized body by calling the requester's dispatchRequest with the
 * parent's path, query parameters and headers, blocking the subscribing thread until it ends. Body
 * strings go to the emitter, and an exception becomes onError, or is logged and dropped once the
 * subscriber is disposed.
 */
package com.talvario.sdk;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
class PostRequestSubscriber implements ObservableOnSubscribe<String> {
    final PostChainObserver parent;
    final String body;

    @Override
    public void subscribe(ObservableEmitter<String> emitter)
            throws Exception {
        try {
            CLog.d(PassThruRequester.TAG,
                   "POST onNext [" + parent.path + "], starting request");
            //we have the body, now execute the request
            parent.requester.dispatchRequest(
                    PassThruRequester.REQUEST_METHOD.POST,
                    emitter, parent.path,
                    parent.queryParams, parent.headers,
                    body);
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            } else {
                CLog.w(PassThruRequester.TAG,
                       "POST but no active subscriber");
            }
        }
    }

    PostRequestSubscriber(PostChainObserver parent, String body) {
        this.parent = parent;
        this.body = body;
    }
}
