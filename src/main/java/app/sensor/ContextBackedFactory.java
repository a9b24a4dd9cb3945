/*
 * Dagger factory that builds a fresh PlayServicesCheckProvider from the current Context on every
 * get call; nothing is cached between calls.
 */
package app.sensor;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextBackedFactory implements Factory {
  public final Provider<Context> contextProvider;

  public ContextBackedFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new PlayServicesCheckProvider(contextProvider.get());
  }
}
