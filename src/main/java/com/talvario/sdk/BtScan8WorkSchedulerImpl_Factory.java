/*
 * Supplies BtScan8WorkSchedulerImpl instances for dependency injection. Each get resolves the
 * WorkManager provider and passes the result to newInstance, which constructs a new scheduler on
 * every call.
 */
package com.talvario.sdk;

import androidx.work.WorkManager;

public final class BtScan8WorkSchedulerImpl_Factory implements dagger.internal.Factory<BtScan8WorkSchedulerImpl> {
  private final javax.inject.Provider<WorkManager> managerProvider;

  public BtScan8WorkSchedulerImpl_Factory(javax.inject.Provider<WorkManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public BtScan8WorkSchedulerImpl get() {
    return newInstance(managerProvider.get());
  }

  public static BtScan8WorkSchedulerImpl_Factory create(
      javax.inject.Provider<WorkManager> managerProvider) {
    return new BtScan8WorkSchedulerImpl_Factory(managerProvider);
  }

  public static BtScan8WorkSchedulerImpl newInstance(WorkManager manager) {
    return new BtScan8WorkSchedulerImpl(manager);
  }
}
