package observables;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.internal.operators.observable.ObservableRefCount;

/**
 * A {@link Observable} that can be connected and reset.
 *
 * @param <T>
 *            the type of item emitted by the Observable
 */
public abstract class ConnectableObservable<T> extends io.reactivex.rxjava3.observables.ConnectableObservable<T> {

	/**
     * Connects to the underlying source.
     * @param connection the {@code Consumer} that will receive the {@link Disposable} of the connection
     */
    public abstract void connect(Consumer<? super Disposable> connection);

    public abstract void reset();

    /**
     * Returns a Observable that wraps this ConnectableObservable.
     * @return a Observable
     */
    public Observable<T> refCount() {
        // Each call creates a new wrapper around this same connectable source and passes it
        // through the assembly hook.
        return RxJavaPlugins.onAssembly(new ObservableRefCount<>(this));
    }


}
