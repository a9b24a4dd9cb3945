/*
 * Dagger factory that derives the AppInfoManager from a CmtCore through
 * OneCmtCoreModule.Companion. Each get() resolves the CmtCore provider and passes the result to
 * provideAppInfoManager. That method turns a null module result into a NullPointerException. The
 * constructor and create only store the provider.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory implements Factory<AppInfoManager> {
  private final Provider<CmtCore> coreProvider;

  public OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory(Provider<CmtCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public AppInfoManager get() {
    return provideAppInfoManager(coreProvider.get());
  }

  public static OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory create(
      Provider<CmtCore> coreProvider) {
    return new OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory(coreProvider);
  }

  public static AppInfoManager provideAppInfoManager(CmtCore core) {
    return Preconditions.checkNotNullFromProvides(OneCmtCoreModule.Companion.provideAppInfoManager(core));
  }
}
