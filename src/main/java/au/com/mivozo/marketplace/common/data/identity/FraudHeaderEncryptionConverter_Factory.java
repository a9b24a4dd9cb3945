/*
 * Dagger factory that builds FraudHeaderEncryptionConverter from a single Analytics2 dependency.
 */
package au.com.mivozo.marketplace.common.data.identity;

import app.analytics.Analytics2;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FraudHeaderEncryptionConverter_Factory implements Factory<FraudHeaderEncryptionConverter> {
  /**
   * Field and parameter names keep their existing spelling even though the provided type is
   * Analytics2.
   */
  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public FraudHeaderEncryptionConverter_Factory(
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public FraudHeaderEncryptionConverter get() {
    // The Analytics2 instance is fetched from the provider on every call, and each call builds a
    // new converter.
    return newInstance(dynatraceRepositoryProvider.get());
  }

  public static FraudHeaderEncryptionConverter_Factory create(
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new FraudHeaderEncryptionConverter_Factory(dynatraceRepositoryProvider);
  }

  public static FraudHeaderEncryptionConverter newInstance(Analytics2 dynatraceRepository) {
    return new FraudHeaderEncryptionConverter(dynatraceRepository);
  }
}
