/*
 * Base Maybe for operators that read from one upstream MaybeSource, stored at construction for use
 * in subclasses' subscribeActual.
 */
package reactive.single;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;

abstract class SingleUpstreamOperator<T, R> extends Maybe<R> {
  protected final MaybeSource<T> upstream;

  SingleUpstreamOperator(MaybeSource<T> upstream) {
    this.upstream = upstream;
  }
}
