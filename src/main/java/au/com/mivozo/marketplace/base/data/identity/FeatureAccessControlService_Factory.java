/*
 * Creates FeatureAccessControlService objects for Dagger from three providers: a
 * FeatureAccessControlDataStore, the Android Context and Analytics2. They are stored without being
 * called. On each get() the factory reads them in that order and passes the results to
 * newInstance, which runs the service constructor.
 */
package au.com.mivozo.marketplace.base.data.identity;

import android.content.Context;

import app.analytics.Analytics2;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class FeatureAccessControlService_Factory implements Factory<FeatureAccessControlService> {
  private final Provider<FeatureAccessControlDataStore> dataStoreProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public FeatureAccessControlService_Factory(
      Provider<FeatureAccessControlDataStore> dataStoreProvider,
      Provider<Context> contextProvider, Provider<Analytics2> dynatraceRepositoryProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.contextProvider = contextProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public FeatureAccessControlService get() {
    // The data store is fetched first, then the Context, then Analytics2, matching the
    // constructor, and every call produces a new service.
    return newInstance(dataStoreProvider.get(), contextProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static FeatureAccessControlService_Factory create(
      Provider<FeatureAccessControlDataStore> dataStoreProvider, Provider<Context> contextProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new FeatureAccessControlService_Factory(dataStoreProvider, contextProvider, dynatraceRepositoryProvider);
  }

  /**
   * Lets a caller build the service from values it already holds, skipping the providers entirely.
   */
  public static FeatureAccessControlService newInstance(FeatureAccessControlDataStore dataStore,
      Context context, Analytics2 dynatraceRepository) {
    return new FeatureAccessControlService(dataStore, context, dynatraceRepository);
  }
}
