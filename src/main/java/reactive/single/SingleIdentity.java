/*
 * Wraps a MaybeSource as a Maybe that hands every subscriber straight to the upstream, adding no
 * behaviour of its own.
 */
package reactive.single;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;

public final class SingleIdentity<T> extends SingleUpstreamOperator<T, T> {
  public SingleIdentity(MaybeSource<T> upstream) {
    super(upstream);
  }

  @Override
  protected void subscribeActual(MaybeObserver<? super T> observer) {
    upstream.subscribe(observer);
  }
}
