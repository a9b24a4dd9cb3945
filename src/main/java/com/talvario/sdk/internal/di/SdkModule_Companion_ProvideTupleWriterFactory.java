package com.talvario.sdk.internal.di;

import com.talvario.sdk.CoreEnv;
import com.talvario.sdk.TupleWriter;

import provision.ValueProvider;

import binding.BindingChecks;
import binding.BindingFactory;

/**
 * Binds TupleWriter, which SdkModule.Companion builds from a CoreEnv.
 */
public final class SdkModule_Companion_ProvideTupleWriterFactory implements BindingFactory<TupleWriter> {
  private final ValueProvider<CoreEnv> coreEnvProvider;

  public SdkModule_Companion_ProvideTupleWriterFactory(ValueProvider<CoreEnv> coreEnvProvider) {
    this.coreEnvProvider = coreEnvProvider;
  }

  @Override
  public TupleWriter get() {
    // CoreEnv is fetched from its provider on each call, so each call gets whatever instance that
    // provider hands out.
    return provideTupleWriter(coreEnvProvider.get());
  }

  public static SdkModule_Companion_ProvideTupleWriterFactory create(
      ValueProvider<CoreEnv> coreEnvProvider) {
    return new SdkModule_Companion_ProvideTupleWriterFactory(coreEnvProvider);
  }

  public static TupleWriter provideTupleWriter(CoreEnv coreEnv) {
    return BindingChecks.checkProvided(SdkModule.Companion.provideTupleWriter(coreEnv));
  }
}
