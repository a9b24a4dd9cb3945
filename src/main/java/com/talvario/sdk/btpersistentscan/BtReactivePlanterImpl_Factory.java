/*
 * Dagger factory for BtReactivePlanterImpl. It holds one provider per constructor argument. On
 * each get() it asks the providers for a utility, a context, a broadcast manager and a coroutine
 * scope, in that order, and passes them to newInstance, which calls the constructor. create() only
 * wraps the providers, and nothing is cached, so every get() builds a fresh planter.
 */
package com.talvario.sdk.btpersistentscan;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.BtScan8ConnectionUtility;

import javax.inject.Provider;
import dagger.internal.Factory;
import kotlinx.coroutines.CoroutineScope;
public final class BtReactivePlanterImpl_Factory implements Factory<BtReactivePlanterImpl> {
  private final Provider<BtScan8ConnectionUtility> utilityProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LocalBroadcastManager> managerProvider;

  private final Provider<CoroutineScope> dependencyProvider;

  public BtReactivePlanterImpl_Factory(Provider<BtScan8ConnectionUtility> utilityProvider,
      Provider<Context> contextProvider, Provider<LocalBroadcastManager> managerProvider,
      Provider<CoroutineScope> dependencyProvider) {
    this.utilityProvider = utilityProvider;
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public BtReactivePlanterImpl get() {
    // Each provider is queried anew on every call, so whatever scoping the providers apply decides
    // whether planters share these dependencies.
    return newInstance(utilityProvider.get(), contextProvider.get(), managerProvider.get(), dependencyProvider.get());
  }

  public static BtReactivePlanterImpl_Factory create(
      Provider<BtScan8ConnectionUtility> utilityProvider, Provider<Context> contextProvider,
      Provider<LocalBroadcastManager> managerProvider, Provider<CoroutineScope> dependencyProvider) {
    return new BtReactivePlanterImpl_Factory(utilityProvider, contextProvider, managerProvider, dependencyProvider);
  }

  public static BtReactivePlanterImpl newInstance(BtScan8ConnectionUtility utility,
      Context context, LocalBroadcastManager manager, CoroutineScope dependency) {
    return new BtReactivePlanterImpl(utility, context, manager, dependency);
  }
}
