package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;

/**
 * get() never calls dbProvider.get(), so building a DaoProvider does not itself open the database.
 */
public final class DaoProviderFactory implements dq.d_2 {
   public DaoProviderFactory(cs.a_2<SensorEngineDatabase> dbProvider) {
      this.dbProvider = dbProvider;
   }

   @Override
   public final Object get() {
      // Hands over the provider itself, not a resolved database.
      cs.a_2<SensorEngineDatabase> provider = dbProvider;
      return new DaoProvider(provider);
   }

   public final cs.a_2<SensorEngineDatabase> dbProvider;
}
