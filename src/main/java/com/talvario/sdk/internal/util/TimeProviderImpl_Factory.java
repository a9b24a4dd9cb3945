/*
 * Dagger factory for TimeProviderImpl, which needs no dependencies; create returns one shared
 * factory from a lazily loaded holder class, while get builds a new TimeProviderImpl each call.
 */
package com.talvario.sdk.internal.util;

import dagger.internal.Factory;
public final class TimeProviderImpl_Factory implements Factory<TimeProviderImpl> {

  @Override
  public TimeProviderImpl get() {
    return newInstance();
  }

  public static TimeProviderImpl_Factory create() {
    return SingletonHolder.INSTANCE;
  }

  public static TimeProviderImpl newInstance() {
    return new TimeProviderImpl();
  }

  private static final class SingletonHolder {
    private static final TimeProviderImpl_Factory INSTANCE = new TimeProviderImpl_Factory();
  }
}
