package com.talvario.sdk.btpersistentscan;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.BtScan8ConnectionUtility;

import cs.a_2;

import dq.d_2;

import ys.m0_2;

public final class BtReactivePlanterImpl_Factory implements d_2<BtReactivePlanterImpl> {
  private final a_2<BtScan8ConnectionUtility> utilityProvider;

  private final a_2<Context> contextProvider;

  private final a_2<LocalBroadcastManager> managerProvider;

  private final a_2<m0_2> dependencyProvider;

  public BtReactivePlanterImpl_Factory(a_2<BtScan8ConnectionUtility> utilityProvider,
      a_2<Context> contextProvider, a_2<LocalBroadcastManager> managerProvider,
      a_2<m0_2> dependencyProvider) {
    this.utilityProvider = utilityProvider;
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public BtReactivePlanterImpl get() {
    // All four providers are resolved on every call, in constructor order, and a new planter is
    // built each time.
    return newInstance(utilityProvider.get(), contextProvider.get(), managerProvider.get(), dependencyProvider.get());
  }

  public static BtReactivePlanterImpl_Factory create(
      a_2<BtScan8ConnectionUtility> utilityProvider, a_2<Context> contextProvider,
      a_2<LocalBroadcastManager> managerProvider, a_2<m0_2> dependencyProvider) {
    return new BtReactivePlanterImpl_Factory(utilityProvider, contextProvider, managerProvider, dependencyProvider);
  }

  /**
   * Argument order must match the BtReactivePlanterImpl constructor; get() and outside callers
   * both go through here, so it is the one place to update.
   */
  public static BtReactivePlanterImpl newInstance(BtScan8ConnectionUtility utility,
      Context context, LocalBroadcastManager manager, m0_2 dependency) {
    return new BtReactivePlanterImpl(utility, context, manager, dependency);
  }
}
