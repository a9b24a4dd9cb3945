package au.com.mivozo.marketplace.base.data.meltatec;

import android.content.Context;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.application.AppConfig;

import javax.inject.Provider;
import dagger.internal.Factory;
/**
 * Holds four suppliers and reads none of them until get(), so the factory can be built before any
 * of these values exist.
 */
public final class MeltaTecService_Factory implements Factory<MeltaTecService> {
  private final Provider<Context> contextProvider;

  private final Provider<MeltaTecDataStore> meltaTecDataStoreProvider;

  private final Provider<AppConfig> configurationProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public MeltaTecService_Factory(Provider<Context> contextProvider,
      Provider<MeltaTecDataStore> meltaTecDataStoreProvider,
      Provider<AppConfig> configurationProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.meltaTecDataStoreProvider = meltaTecDataStoreProvider;
    this.configurationProvider = configurationProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public MeltaTecService get() {
    // Each call makes a new MeltaTecService. Whether two services share a data store or config
    // depends on what the suppliers return. Argument order must match the constructor.
    return newInstance(contextProvider.get(), meltaTecDataStoreProvider.get(), configurationProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static MeltaTecService_Factory create(Provider<Context> contextProvider,
      Provider<MeltaTecDataStore> meltaTecDataStoreProvider,
      Provider<AppConfig> configurationProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new MeltaTecService_Factory(contextProvider, meltaTecDataStoreProvider, configurationProvider, dynatraceRepositoryProvider);
  }

  /**
   * Builds directly from ready values without the suppliers. Keep this parameter list in step with
   * the MeltaTecService constructor.
   */
  public static MeltaTecService newInstance(Context context, MeltaTecDataStore meltaTecDataStore,
      AppConfig configuration, Analytics2 dynatraceRepository) {
    return new MeltaTecService(context, meltaTecDataStore, configuration, dynatraceRepository);
  }
}
