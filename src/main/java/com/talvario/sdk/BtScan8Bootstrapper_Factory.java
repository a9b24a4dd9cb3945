/*
 * Builds BtScan8Bootstrapper instances for dependency injection from nine providers, one for each
 * constructor argument. The constructor and create only store the providers, so nothing is
 * resolved at setup time. Each get call resolves all nine providers and passes the values to
 * newInstance, which calls the BtScan8Bootstrapper constructor, so every get from this factory
 * constructs a new bootstrapper.
 */
package com.talvario.sdk;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.btpersistentscan.BtReactivePlanter;
import com.talvario.sdk.util.Dispatchers;
import com.talvario.sdk.util.OneCmtErrorConverter;

import kotlinx.coroutines.CoroutineScope;
public final class BtScan8Bootstrapper_Factory implements dagger.internal.Factory<BtScan8Bootstrapper> {
  private final javax.inject.Provider<BtScan8WorkScheduler> schedulerProvider;

  private final javax.inject.Provider<BtScan8ConnectionUtility> connectionUtilityProvider;

  private final javax.inject.Provider<BtReactivePlanter> planterProvider;

  private final javax.inject.Provider<AuthenticationManager> authManagerProvider;

  private final javax.inject.Provider<CoreEnv> coreEnvProvider;

  private final javax.inject.Provider<TagEnv> tagEnvProvider;

  private final javax.inject.Provider<CoroutineScope> scopeProvider;

  private final javax.inject.Provider<OneCmtErrorConverter> errorConverterProvider;

  private final javax.inject.Provider<Dispatchers> dispatchersProvider;

  public BtScan8Bootstrapper_Factory(javax.inject.Provider<BtScan8WorkScheduler> schedulerProvider,
      javax.inject.Provider<BtScan8ConnectionUtility> connectionUtilityProvider,
      javax.inject.Provider<BtReactivePlanter> planterProvider,
      javax.inject.Provider<AuthenticationManager> authManagerProvider,
      javax.inject.Provider<CoreEnv> coreEnvProvider, javax.inject.Provider<TagEnv> tagEnvProvider,
      javax.inject.Provider<CoroutineScope> scopeProvider,
      javax.inject.Provider<OneCmtErrorConverter> errorConverterProvider,
      javax.inject.Provider<Dispatchers> dispatchersProvider) {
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
    // Providers are called in constructor-parameter order at every get; if any provider throws, no
    // bootstrapper is built. Whether a dependency is new or shared on each call depends on how
    // that provider is scoped.
    return newInstance(schedulerProvider.get(), connectionUtilityProvider.get(), planterProvider.get(), authManagerProvider.get(), coreEnvProvider.get(), tagEnvProvider.get(), scopeProvider.get(), errorConverterProvider.get(), dispatchersProvider.get());
  }

  /**
   * Static equivalent of the constructor that does no validation, so a null provider only fails
   * later, when get dereferences it.
   */
  public static BtScan8Bootstrapper_Factory create(
      javax.inject.Provider<BtScan8WorkScheduler> schedulerProvider,
      javax.inject.Provider<BtScan8ConnectionUtility> connectionUtilityProvider,
      javax.inject.Provider<BtReactivePlanter> planterProvider,
      javax.inject.Provider<AuthenticationManager> authManagerProvider,
      javax.inject.Provider<CoreEnv> coreEnvProvider, javax.inject.Provider<TagEnv> tagEnvProvider,
      javax.inject.Provider<CoroutineScope> scopeProvider,
      javax.inject.Provider<OneCmtErrorConverter> errorConverterProvider,
      javax.inject.Provider<Dispatchers> dispatchersProvider) {
    return new BtScan8Bootstrapper_Factory(schedulerProvider, connectionUtilityProvider, planterProvider, authManagerProvider, coreEnvProvider, tagEnvProvider, scopeProvider, errorConverterProvider, dispatchersProvider);
  }

  /**
   * Skips the providers entirely, letting a caller pass dependencies it has already resolved; get
   * also routes through here, so both paths build the object the same way.
   */
  public static BtScan8Bootstrapper newInstance(BtScan8WorkScheduler scheduler,
      BtScan8ConnectionUtility connectionUtility, BtReactivePlanter planter,
      AuthenticationManager authManager, CoreEnv coreEnv, TagEnv tagEnv, CoroutineScope scope,
      OneCmtErrorConverter errorConverter, Dispatchers dispatchers) {
    return new BtScan8Bootstrapper(scheduler, connectionUtility, planter, authManager, coreEnv, tagEnv, scope, errorConverter, dispatchers);
  }
}
