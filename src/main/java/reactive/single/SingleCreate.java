/*
 * Adapts a MaybeSource into an Observable. Each subscriber is wrapped in a CreateObserver that
 * subscribes to the upstream. A success becomes one item followed by completion, an empty
 * completion becomes plain completion, and errors pass through.
 */
package reactive.single;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.observers.DeferredScalarDisposable;

public final class SingleCreate<T> extends Observable<T> {
  /**
   * Subscribed once per downstream subscriber in subscribeActual.
   */
  final MaybeSource<T> upstream;

  public SingleCreate(MaybeSource<T> upstream) {
    this.upstream = upstream;
  }

  public static <T> MaybeObserver<T> create(Observer<? super T> observer) {
    return new CreateObserver<>(observer);
  }

  @Override
  protected void subscribeActual(Observer<? super T> observer) {
    upstream.subscribe(create(observer));
  }

  static final class CreateObserver<T> extends DeferredScalarDisposable<T>
      implements MaybeObserver<T> {
    /**
     * The upstream's Disposable, set once in onSubscribe.
     */
    Disposable disposable;

    @Override
    public void dispose() {
      // Marks this observer disposed and then cancels the upstream.
      super.dispose();
      disposable.dispose();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
      // DisposableHelper.validate refuses a second onSubscribe by disposing the new Disposable, so
      // only the first is stored and passed on.
      if (DisposableHelper.validate(this.disposable, disposable)) {
        this.disposable = disposable;
        // Passes this object, not the upstream Disposable, so downstream disposal goes through
        // dispose() and reaches both.
        downstream.onSubscribe(this);
      }
    }

    CreateObserver(Observer<? super T> observer) {
      super(observer);
    }

    @Override
    public void onComplete() {
      // An empty Maybe completes with no item.
      complete();
    }

    @Override
    public void onError(Throwable t) {
      error(t);
    }

    @Override
    public void onSuccess(T t) {
      // complete(t) emits t through onNext and then onComplete, turning the single value into a
      // one-item Observable.
      complete(t);
    }
  }
}
