package com.talvario.sdk;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.btpersistentscan.BtReactivePlanter;
import com.talvario.sdk.util.Dispatchers;
import com.talvario.sdk.util.OneCmtErrorConverter;

import kotlinx.coroutines.CoroutineScope;
/**
 * Builds a BtScan8Bootstrapper from nine providers. Nothing is cached, so every get() constructs a
 * new bootstrapper.
 */
public final class BtScan8Bootstrapper_Factory implements dq.Factory<BtScan8Bootstrapper> {
  private final cs.Provider<BtScan8WorkScheduler> schedulerProvider;

  private final cs.Provider<BtScan8ConnectionUtility> connectionUtilityProvider;

  private final cs.Provider<BtReactivePlanter> planterProvider;

  private final cs.Provider<AuthenticationManager> authManagerProvider;

  private final cs.Provider<CoreEnv> coreEnvProvider;

  private final cs.Provider<TagEnv> tagEnvProvider;

  private final cs.Provider<CoroutineScope> scopeProvider;

  private final cs.Provider<OneCmtErrorConverter> errorConverterProvider;

  private final cs.Provider<Dispatchers> dispatchersProvider;

  public BtScan8Bootstrapper_Factory(cs.Provider<BtScan8WorkScheduler> schedulerProvider,
      cs.Provider<BtScan8ConnectionUtility> connectionUtilityProvider,
      cs.Provider<BtReactivePlanter> planterProvider,
      cs.Provider<AuthenticationManager> authManagerProvider,
      cs.Provider<CoreEnv> coreEnvProvider, cs.Provider<TagEnv> tagEnvProvider,
      cs.Provider<CoroutineScope> scopeProvider,
      cs.Provider<OneCmtErrorConverter> errorConverterProvider,
      cs.Provider<Dispatchers> dispatchersProvider) {
    this.schedulerProvider = schedulerProvider;
    this.connectionUtilityProvider = connectionUtilityProvider;
    this.planterProvider = planterProvider;
    this.authManagerProvider = authManagerProvider;
    this.coreEnvProvider = coreEnvProvider;
    this.tagEnvProvider = tagEnvProvider;
    this.scopeProvider = scopeProvider;
    this.errorConverterProvider = errorConverterProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public BtScan8Bootstrapper get() {
    // Providers are resolved here, on each get(), in constructor order, and not in create(). A
    // provider that fails therefore surfaces only when an instance is requested.
    return newInstance(schedulerProvider.get(), connectionUtilityProvider.get(), planterProvider.get(), authManagerProvider.get(), coreEnvProvider.get(), tagEnvProvider.get(), scopeProvider.get(), errorConverterProvider.get(), dispatchersProvider.get());
  }

  /**
   * Static equivalent of the constructor. It only stores the providers and resolves none of them.
   */
  public static BtScan8Bootstrapper_Factory create(
      cs.Provider<BtScan8WorkScheduler> schedulerProvider,
      cs.Provider<BtScan8ConnectionUtility> connectionUtilityProvider,
      cs.Provider<BtReactivePlanter> planterProvider,
      cs.Provider<AuthenticationManager> authManagerProvider,
      cs.Provider<CoreEnv> coreEnvProvider, cs.Provider<TagEnv> tagEnvProvider,
      cs.Provider<CoroutineScope> scopeProvider,
      cs.Provider<OneCmtErrorConverter> errorConverterProvider,
      cs.Provider<Dispatchers> dispatchersProvider) {
    return new BtScan8Bootstrapper_Factory(schedulerProvider, connectionUtilityProvider, planterProvider, authManagerProvider, coreEnvProvider, tagEnvProvider, scopeProvider, errorConverterProvider, dispatchersProvider);
  }

  /**
   * Builds the bootstrapper from dependencies the caller has already resolved, skipping the
   * providers entirely. The argument order follows the BtScan8Bootstrapper constructor.
   */
  public static BtScan8Bootstrapper newInstance(BtScan8WorkScheduler scheduler,
      BtScan8ConnectionUtility connectionUtility, BtReactivePlanter planter,
      AuthenticationManager authManager, CoreEnv coreEnv, TagEnv tagEnv, CoroutineScope scope,
      OneCmtErrorConverter errorConverter, Dispatchers dispatchers) {
    return new BtScan8Bootstrapper(scheduler, connectionUtility, planter, authManager, coreEnv, tagEnv, scope, errorConverter, dispatchers);
  }
}
