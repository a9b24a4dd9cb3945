/*
 * Builds FilterEngineOneCmt objects for Dagger from a RecorderController, a FeConfigFactory,
 * FeatureFlags and a DrivingStateListener. On each get() the four held providers are queried, and
 * their values go through newInstance to the constructor, so every call yields a new engine.
 * create wraps the providers, and newInstance serves callers that already have the values.
 */
package com.talvario.sdk.internal.engine;

import com.talvario.sdk.FeConfigFactory;
import com.talvario.sdk.internal.featureflags.FeatureFlags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.core.RecorderController;
import app.core.DrivingStateListener;

public final class FilterEngineOneCmt_Factory implements Factory<FilterEngineOneCmt> {
  private final Provider<RecorderController> sourceProvider;

  private final Provider<FeConfigFactory> configFactoryProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  /**
   * optionsProvider supplies the DrivingStateListener, which the constructor receives as its
   * options argument.
   */
  private final Provider<DrivingStateListener> optionsProvider;

  public FilterEngineOneCmt_Factory(Provider<RecorderController> sourceProvider,
      Provider<FeConfigFactory> configFactoryProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<DrivingStateListener> optionsProvider) {
    this.sourceProvider = sourceProvider;
    this.configFactoryProvider = configFactoryProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public FilterEngineOneCmt get() {
    // Java evaluates arguments left to right, so the RecorderController is requested first and the
    // DrivingStateListener last.
    return newInstance(sourceProvider.get(), configFactoryProvider.get(), featureFlagsProvider.get(), optionsProvider.get());
  }

  public static FilterEngineOneCmt_Factory create(Provider<RecorderController> sourceProvider,
      Provider<FeConfigFactory> configFactoryProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<DrivingStateListener> optionsProvider) {
    return new FilterEngineOneCmt_Factory(sourceProvider, configFactoryProvider, featureFlagsProvider, optionsProvider);
  }

  public static FilterEngineOneCmt newInstance(RecorderController source,
      FeConfigFactory configFactory, FeatureFlags featureFlags,
      DrivingStateListener options) {
    return new FilterEngineOneCmt(source, configFactory, featureFlags, options);
  }
}
