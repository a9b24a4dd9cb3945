/*
 * Holds at most one RxJava Disposable from construction. clearDisposable disposes it, if present,
 * and drops the reference, so any later call finds null and does nothing.
 */
package app.insights;

import androidx.compose.runtime.internal.StabilityInferred;

import io.reactivex.rxjava3.disposables.Disposable;

@StabilityInferred(parameters = 0)
public abstract class DisposableHolder {
    private Disposable disposable;

    public final void clearDisposable() {
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }

        this.disposable = null;
    }

    public DisposableHolder(Disposable disposable) {
        this.disposable = disposable;
    }
}
