/*
 * Dagger factory that obtains the AuthenticationManager from a CmtCore via
 * OneCmtCoreModule.Companion. Each get() resolves the CmtCore provider before delegating to
 * provideAuthenticationManager. The constructor and create only store the provider.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory implements Factory<AuthenticationManager> {
  private final Provider<CmtCore> coreProvider;

  public OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory(
      Provider<CmtCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public AuthenticationManager get() {
    return provideAuthenticationManager(coreProvider.get());
  }

  public static OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory create(
      Provider<CmtCore> coreProvider) {
    return new OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory(coreProvider);
  }

  public static AuthenticationManager provideAuthenticationManager(CmtCore core) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // consumers never receive a null manager.
    return Preconditions.checkNotNullFromProvides(OneCmtCoreModule.Companion.provideAuthenticationManager(core));
  }
}
