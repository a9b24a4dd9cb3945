/*
 * Second stage of the typed POST chain: takes each serialized body string, runs the POST for it
 * through a PostRequestSubscriber Observable, and passes the resulting body strings to
 * createResponseObserver for delivery to the caller's typed observer on the chosen scheduler. A
 * failure while serializing is handed to ErrorPropagator and reaches the same observer on that
 * scheduler. The fields hold everything those helpers read.
 */
package com.talvario.sdk;

import io.reactivex.rxjava3.schedulers.Schedulers;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import java.lang.reflect.Type;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;

class PostChainObserver implements io.reactivex.rxjava3.core.Observer<String> {
    final PassThruRequester requester;
    final String path;
    /**
     * Raw Map and Observer types: the generic types fixed in post are not checked here.
     */
    final Map queryParams;
    final Map headers;
    final Type responseType;
    final Gson gson;
    final io.reactivex.rxjava3.core.Observer observer;
    final Scheduler scheduler;

    @Override
    public void onSubscribe(Disposable disposable) {
        // The Disposable is not kept, so this stage never cancels upstream.
        CLog.d(PassThruRequester.TAG,
               "POST onSubscribe");
    }

    /**
     * Subscribing and observing on Schedulers.io() keeps the blocking request off the caller's thread.
     * Only the final typed result moves to scheduler.
     */
    @Override
    public void onNext(String body) {
        CLog.d(PassThruRequester.TAG,
               "POST onNext [" + path + "] body=[" + body + "]");
        //we have the body, now execute the request and feed it into another event stream
        Observable.create(
                new PostRequestSubscriber(this,
                                                    body))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(requester.createResponseObserver(
                        path,
                        responseType, gson,
                        observer,
                        scheduler));
    }

    @Override
    public void onError(Throwable e) {
        CLog.d(PassThruRequester.TAG,
               "POST onError " + e.getMessage());
        // Only serialization failures arrive here; failures of the POST itself go through
        // createResponseObserver instead.
        Observable.create(
                new ErrorPropagator(this,
                                              e))
                .subscribeOn(Schedulers.io()).observeOn(scheduler).subscribe(observer);
    }

    @Override
    public void onComplete() {
        // Completion of the serialization stage is only logged; the typed observer is completed by
        // createResponseObserver after each result.
        CLog.d(PassThruRequester.TAG,
               "POST onComplete");
    }

    PostChainObserver(PassThruRequester requester, String path, Map queryParams,
                      Map headers, Type responseType, Gson gson, io.reactivex.rxjava3.core.Observer observer,
                      Scheduler scheduler) {
        this.requester = requester;
        this.path = path;
        this.queryParams = queryParams;
        this.headers = headers;
        this.responseType = responseType;
        this.gson = gson;
        this.observer = observer;
        this.scheduler = scheduler;
    }
}
