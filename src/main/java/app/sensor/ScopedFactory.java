/*
 * Dagger factory. Every get call resolves the CoroutineScope and builds a new
 * CollectorTimestampProcessor around it; no instance is cached here.
 */
package app.sensor;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScopedFactory implements Factory {
  public final Provider<CoroutineScope> scopeProvider;

  public ScopedFactory(Provider<CoroutineScope> scopeProvider) {
    this.scopeProvider = scopeProvider;
  }

  @Override
  public Object get() {
    return new CollectorTimestampProcessor(scopeProvider.get());
  }
}
