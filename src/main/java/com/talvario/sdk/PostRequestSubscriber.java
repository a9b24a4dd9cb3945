package com.talvario.sdk;

import hq.h_2;
import hq.i_2;

/**
 * Second stage of the object POST. It sends the already serialised body through dispatchRequest
 * and passes failures to the emitter, unless that emitter has already been disposed.
 */
class PostRequestSubscriber implements i_2<String> {
    final PostChainObserver parent;
    final String body;

    @Override
    public void subscribe(h_2<String> emitter)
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
