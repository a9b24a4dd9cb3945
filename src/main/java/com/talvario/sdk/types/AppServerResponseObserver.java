package com.talvario.sdk.types;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Passes every callback of an app server request on to the given observer. Subclasses override
 * single callbacks to act on the result before passing it on.
 */
public class AppServerResponseObserver<T> implements Observer<T> {
    @NonNull
    private final Observer<T> delegate;

    public AppServerResponseObserver(@NonNull Observer<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        delegate.onSubscribe(d);
    }

    @Override
    public void onNext(@NonNull T t) {
        delegate.onNext(t);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        delegate.onError(e);
    }

    @Override
    public void onComplete() {
        delegate.onComplete();
    }
}
