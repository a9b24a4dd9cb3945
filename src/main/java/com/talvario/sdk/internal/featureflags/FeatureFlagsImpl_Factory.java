/*
 * Creates a FeatureFlagsImpl on each get() call by reading InternalConfigExtensions from the held
 * provider and passing it to the constructor; create wraps a provider, while newInstance takes the
 * extensions directly.
 */
package com.talvario.sdk.internal.featureflags;

import com.talvario.sdk.InternalConfigExtensions;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class FeatureFlagsImpl_Factory implements Factory<FeatureFlagsImpl> {
  private final Provider<InternalConfigExtensions> extensionsProvider;

  public FeatureFlagsImpl_Factory(Provider<InternalConfigExtensions> extensionsProvider) {
    this.extensionsProvider = extensionsProvider;
  }

  @Override
  public FeatureFlagsImpl get() {
    return newInstance(extensionsProvider.get());
  }

  public static FeatureFlagsImpl_Factory create(
      Provider<InternalConfigExtensions> extensionsProvider) {
    return new FeatureFlagsImpl_Factory(extensionsProvider);
  }

  public static FeatureFlagsImpl newInstance(InternalConfigExtensions extensions) {
    return new FeatureFlagsImpl(extensions);
  }
}
