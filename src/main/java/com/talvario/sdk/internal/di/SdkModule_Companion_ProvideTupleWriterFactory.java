/*
 * Supplies a TupleWriter that SdkModule.Companion.provideTupleWriter builds from the resolved
 * CoreEnv.
 */
package com.talvario.sdk.internal.di;

import com.talvario.sdk.CoreEnv;
import com.talvario.sdk.TupleWriter;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class SdkModule_Companion_ProvideTupleWriterFactory implements Factory<TupleWriter> {
  private final Provider<CoreEnv> coreEnvProvider;

  public SdkModule_Companion_ProvideTupleWriterFactory(Provider<CoreEnv> coreEnvProvider) {
    this.coreEnvProvider = coreEnvProvider;
  }

  @Override
  public TupleWriter get() {
    // CoreEnv is fetched from its provider on every call. The module is therefore asked for a
    // writer each time, unless the component caches this binding.
    return provideTupleWriter(coreEnvProvider.get());
  }

  public static SdkModule_Companion_ProvideTupleWriterFactory create(
      Provider<CoreEnv> coreEnvProvider) {
    return new SdkModule_Companion_ProvideTupleWriterFactory(coreEnvProvider);
  }

  public static TupleWriter provideTupleWriter(CoreEnv coreEnv) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(SdkModule.Companion.provideTupleWriter(coreEnv));
  }
}
