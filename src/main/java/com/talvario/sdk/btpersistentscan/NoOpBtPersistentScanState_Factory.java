/*
 * Dagger factory for NoOpBtPersistentScanState, which needs no dependencies. create() always
 * returns one shared factory held in a lazily loaded holder class, while get() and newInstance()
 * build a new state object on each call.
 */
package com.talvario.sdk.btpersistentscan;

import dagger.internal.Factory;
public final class NoOpBtPersistentScanState_Factory implements Factory<NoOpBtPersistentScanState> {
  @Override
  public NoOpBtPersistentScanState get() {
    return newInstance();
  }

  public static NoOpBtPersistentScanState_Factory create() {
    return SingletonHolder.INSTANCE;
  }

  public static NoOpBtPersistentScanState newInstance() {
    return new NoOpBtPersistentScanState();
  }

  private static final class SingletonHolder {
    private static final NoOpBtPersistentScanState_Factory INSTANCE = new NoOpBtPersistentScanState_Factory();
  }
}
