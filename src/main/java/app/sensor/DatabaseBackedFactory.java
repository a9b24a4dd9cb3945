/*
 * Dagger factory for DatabaseProcessor. The coroutine scope is resolved when get runs.
 */
package app.sensor;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;

/**
 * Creates a DatabaseProcessor from the database provider and a scope.
 */
public final class DatabaseBackedFactory implements Factory {
  public final Provider<SensorEngineDatabase> databaseProvider;
  public final Provider<CoroutineScope> scopeProvider;

  public DatabaseBackedFactory(Provider<SensorEngineDatabase> databaseProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.databaseProvider = databaseProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public Object get() {
    // The database Provider is passed on unresolved, so DatabaseProcessor decides when to call get
    // on it.
    return new DatabaseProcessor(databaseProvider, scopeProvider.get());
  }
}
