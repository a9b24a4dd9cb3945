/*
 * Dagger factory that builds a new DeviceContextChangeChecker on each get call from five
 * providers: shared preferences, Gson and three app types.
 */
package app.sensor;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public final class ConfigStoreFactory implements dagger.internal.Factory {
   public final javax.inject.Provider<PermissionChecker> clockProvider;
   public final javax.inject.Provider<BuildMaster> deviceProvider;
   public final javax.inject.Provider<Gson> gsonProvider;
   public final javax.inject.Provider<SharedPreferences> preferencesProvider;
   public final javax.inject.Provider<ReadingsSource> settingsProvider;

   /**
    * Parameters are stored in a different order from the field declarations: the first goes to
    * preferencesProvider, then clockProvider, settingsProvider, gsonProvider and deviceProvider.
    * The raw-typed providers are not checked here, so a provider of the wrong type fails only when
    * get reads it.
    */
   public ConfigStoreFactory(RecordingPreferencesProvider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5) {
      this.preferencesProvider = provider;
      this.clockProvider = provider2;
      this.settingsProvider = provider3;
      this.gsonProvider = provider4;
      this.deviceProvider = provider5;
   }

   @Override
   public final Object get() {
      return new DeviceContextChangeChecker(this.preferencesProvider.get(), this.clockProvider.get(), this.settingsProvider.get(), this.gsonProvider.get(), this.deviceProvider.get());
   }
}
