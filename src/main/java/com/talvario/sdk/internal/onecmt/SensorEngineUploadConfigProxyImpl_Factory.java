/*
 * Supplies SensorEngineUploadConfigProxyImpl instances to Dagger from a CoroutineScope,
 * InternalConfigExtensions and a SensorSession. Each get() asks all three providers for values and
 * forwards them through newInstance to the constructor in that order. create builds the factory
 * from providers, and newInstance takes the values directly.
 */
package com.talvario.sdk.internal.onecmt;

import com.talvario.sdk.InternalConfigExtensions;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.core.SensorSession;

import kotlinx.coroutines.CoroutineScope;
public final class SensorEngineUploadConfigProxyImpl_Factory implements Factory<SensorEngineUploadConfigProxyImpl> {
  /**
   * uploadProvider supplies the CoroutineScope, which the constructor receives as its upload
   * argument.
   */
  private final Provider<CoroutineScope> uploadProvider;

  private final Provider<InternalConfigExtensions> extensionsProvider;

  /**
   * optionsProvider supplies the SensorSession, which is passed on as options.
   */
  private final Provider<SensorSession> optionsProvider;

  public SensorEngineUploadConfigProxyImpl_Factory(Provider<CoroutineScope> uploadProvider,
      Provider<InternalConfigExtensions> extensionsProvider,
      Provider<SensorSession> optionsProvider) {
    this.uploadProvider = uploadProvider;
    this.extensionsProvider = extensionsProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public SensorEngineUploadConfigProxyImpl get() {
    return newInstance(uploadProvider.get(), extensionsProvider.get(), optionsProvider.get());
  }

  public static SensorEngineUploadConfigProxyImpl_Factory create(
      Provider<CoroutineScope> uploadProvider,
      Provider<InternalConfigExtensions> extensionsProvider,
      Provider<SensorSession> optionsProvider) {
    return new SensorEngineUploadConfigProxyImpl_Factory(uploadProvider, extensionsProvider, optionsProvider);
  }

  public static SensorEngineUploadConfigProxyImpl newInstance(CoroutineScope upload,
      InternalConfigExtensions extensions, SensorSession options) {
    return new SensorEngineUploadConfigProxyImpl(upload, extensions, options);
  }
}
