package com.talvario.sdk;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * An Observer whose callbacks all have defaults, so a caller overrides only the ones it cares
 * about: subscription, values and completion do nothing, errors are logged.
 */
public abstract class OnNextObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(@NonNull T t) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        CLog.e("OnNextObserver", "onError", e);
    }

    @Override
    public void onComplete() {
    }
}
