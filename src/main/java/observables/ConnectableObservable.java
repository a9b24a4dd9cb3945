package observables;

import callbacks.Consumer;

import disposal.Disposable;

import hooks.AssemblyHooks;

import io.reactivex.rxjava3.core.q_2;

import operators.ObservableWrapper;

/**
 * A {@link q_2} that can be connected and reset.
 *
 * @param <T>
 *            the type of item emitted by the q_2
 */
public abstract class ConnectableObservable<T> extends q_2<T> {

	/**
     * Connects to the underlying source.
     * @param connection the {@code Consumer} that will receive the {@link Disposable} of the connection
     */
    public abstract void connect(Consumer<? super Disposable> connection);

    public abstract void reset();

    /**
     * Returns a q_2 that wraps this ConnectableObservable.
     * @return a q_2
     */
    public q_2<T> refCount() {
        // Each call creates a new wrapper around this same connectable source and passes it
        // through the assembly hook.
        return AssemblyHooks.onAssembly(new ObservableWrapper<>(this));
    }


}
