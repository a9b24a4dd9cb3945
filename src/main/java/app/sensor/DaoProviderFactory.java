package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;

/**
 * get() never calls dbProvider.get(), so building a DatabaseRangeReader does not itself open the database.
 */
public final class DaoProviderFactory implements dagger.internal.Factory {
   public DaoProviderFactory(javax.inject.Provider<SensorEngineDatabase> dbProvider) {
      this.dbProvider = dbProvider;
   }

   @Override
   public final Object get() {
      // Hands over the provider itself, not a resolved database.
      javax.inject.Provider<SensorEngineDatabase> provider = dbProvider;
      return new DatabaseRangeReader(provider);
   }

   public final javax.inject.Provider<SensorEngineDatabase> dbProvider;
}
