package au.com.mivozo.marketplace.base.data.identity;

import android.content.Context;

import app.analytics.Analytics2;

import cs.a_2;

import dq.d_2;

/**
 * The data store comes first, then Context, then Analytics2. Keep the same order in the
 * constructor, create and newInstance.
 */
public final class FeatureAccessControlService_Factory implements d_2<FeatureAccessControlService> {
  private final a_2<FeatureAccessControlDataStore> dataStoreProvider;

  private final a_2<Context> contextProvider;

  private final a_2<Analytics2> dynatraceRepositoryProvider;

  public FeatureAccessControlService_Factory(
      a_2<FeatureAccessControlDataStore> dataStoreProvider,
      a_2<Context> contextProvider, a_2<Analytics2> dynatraceRepositoryProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.contextProvider = contextProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public FeatureAccessControlService get() {
    // Each call builds a new FeatureAccessControlService. If the data store supplier throws,
    // Context and Analytics2 are never requested.
    return newInstance(dataStoreProvider.get(), contextProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static FeatureAccessControlService_Factory create(
      a_2<FeatureAccessControlDataStore> dataStoreProvider, a_2<Context> contextProvider,
      a_2<Analytics2> dynatraceRepositoryProvider) {
    return new FeatureAccessControlService_Factory(dataStoreProvider, contextProvider, dynatraceRepositoryProvider);
  }

  public static FeatureAccessControlService newInstance(FeatureAccessControlDataStore dataStore,
      Context context, Analytics2 dynatraceRepository) {
    return new FeatureAccessControlService(dataStore, context, dynatraceRepository);
  }
}
