/*
 * Dagger factory for OneCmtSecretsProvider, injecting an AuthenticationManager, a coroutine scope
 * and a Dispatchers helper. create only wraps the three providers; get() resolves each on every
 * call and passes them, in constructor order, to newInstance, which calls the constructor
 * directly. Nothing is cached, so each get() yields a separate secrets provider.
 */
package com.talvario.sdk.security;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.util.Dispatchers;

import javax.inject.Provider;
import dagger.internal.Factory;
import kotlinx.coroutines.CoroutineScope;
public final class OneCmtSecretsProvider_Factory implements Factory<OneCmtSecretsProvider> {

  private final Provider<AuthenticationManager> managerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Dispatchers> dispatchersProvider;

  public OneCmtSecretsProvider_Factory(Provider<AuthenticationManager> managerProvider,
      Provider<CoroutineScope> scopeProvider, Provider<Dispatchers> dispatchersProvider) {
    this.managerProvider = managerProvider;
    this.scopeProvider = scopeProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public OneCmtSecretsProvider get() {
    return newInstance(managerProvider.get(), scopeProvider.get(), dispatchersProvider.get());
  }

  public static OneCmtSecretsProvider_Factory create(
      Provider<AuthenticationManager> managerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<Dispatchers> dispatchersProvider) {
    return new OneCmtSecretsProvider_Factory(managerProvider, scopeProvider, dispatchersProvider);
  }

  /**
   * Callable without Dagger when the three objects are already at hand.
   */
  public static OneCmtSecretsProvider newInstance(AuthenticationManager manager,
      CoroutineScope scope, Dispatchers dispatchers) {
    return new OneCmtSecretsProvider(manager, scope, dispatchers);
  }
}
