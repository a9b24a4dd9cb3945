package app.sensor;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public final class ConfigStoreFactory implements dq.d_2 {
   public final cs.a_2<PermissionChecker> clockProvider;
   public final cs.a_2<BuildMaster> deviceProvider;
   public final cs.a_2<Gson> gsonProvider;
   public final cs.a_2<SharedPreferences> preferencesProvider;
   public final cs.a_2<ReadingsSource> settingsProvider;

   public ConfigStoreFactory(PreferencesFactory provider, cs.a_2 provider2, cs.a_2 provider3, cs.a_2 provider4, cs.a_2 provider5) {
      this.preferencesProvider = provider;
      this.clockProvider = provider2;
      this.settingsProvider = provider3;
      this.gsonProvider = provider4;
      this.deviceProvider = provider5;
   }

   @Override
   public final Object get() {
      // Arguments go to DeviceContextChangeChecker in constructor order. Raw providers are
      // unchecked, so a wrong type surfaces only when get() runs.
      return new DeviceContextChangeChecker(this.preferencesProvider.get(), this.clockProvider.get(), this.settingsProvider.get(), this.gsonProvider.get(), this.deviceProvider.get());
   }
}
