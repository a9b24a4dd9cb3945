/*
 * Provides OneCmtErrorConverterImpl to Dagger. The factory itself is one lazily created instance
 * held in InstanceHolder, while get and newInstance build a new converter on every call.
 */
package com.talvario.sdk.util;

import dagger.internal.Factory;
public final class OneCmtErrorConverterImpl_Factory implements Factory<OneCmtErrorConverterImpl> {
  @Override
  public OneCmtErrorConverterImpl get() {
    return newInstance();
  }

  public static OneCmtErrorConverterImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OneCmtErrorConverterImpl newInstance() {
    return new OneCmtErrorConverterImpl();
  }

  private static final class InstanceHolder {
    private static final OneCmtErrorConverterImpl_Factory INSTANCE = new OneCmtErrorConverterImpl_Factory();
  }
}
