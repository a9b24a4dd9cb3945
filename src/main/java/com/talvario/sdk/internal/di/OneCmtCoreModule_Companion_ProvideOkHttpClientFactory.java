/*
 * Dagger factory that obtains the OkHttpClient from a CmtCore via
 * OneCmtCoreModule.Companion.provideOkHttpClient. Each get() resolves the CmtCore provider first.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.api.CmtCore;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
public final class OneCmtCoreModule_Companion_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<CmtCore> coreProvider;

  public OneCmtCoreModule_Companion_ProvideOkHttpClientFactory(Provider<CmtCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(coreProvider.get());
  }

  public static OneCmtCoreModule_Companion_ProvideOkHttpClientFactory create(
      Provider<CmtCore> coreProvider) {
    return new OneCmtCoreModule_Companion_ProvideOkHttpClientFactory(coreProvider);
  }

  public static OkHttpClient provideOkHttpClient(CmtCore core) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so no
    // null client is injected.
    return Preconditions.checkNotNullFromProvides(OneCmtCoreModule.Companion.provideOkHttpClient(core));
  }
}
