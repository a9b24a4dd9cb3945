package com.talvario.sdk;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * An Observer for callers that only care about the values: subscription, errors and completion do
 * nothing unless a subclass overrides them (errors are logged).
 */
public abstract class OnNextObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        CLog.e("OnNextObserver", "onError", e);
    }

    @Override
    public void onComplete() {
    }
}
