/*
 * Dagger factory that builds a WallpaperService from its data store. get pulls a data store from
 * the provider on every call and passes it to newInstance, so each call yields a new service.
 * create wraps a provider in a factory.
 */
package au.com.mivozo.marketplace.shared.wallpaper.data;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WallpaperService_Factory implements Factory<WallpaperService> {
  private final Provider<WallpaperDataStore> dataStoreProvider;

  public WallpaperService_Factory(Provider<WallpaperDataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public WallpaperService get() {
    return newInstance(dataStoreProvider.get());
  }

  public static WallpaperService_Factory create(Provider<WallpaperDataStore> dataStoreProvider) {
    return new WallpaperService_Factory(dataStoreProvider);
  }

  public static WallpaperService newInstance(WallpaperDataStore dataStore) {
    return new WallpaperService(dataStore);
  }
}
