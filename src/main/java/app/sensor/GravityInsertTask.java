/*
 * Inserts an array of GravityData rows through the gravity DAO's insert adapter as a single Room
 * transaction and returns Kotlin Unit.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class GravityInsertTask implements Callable<Unit> {
  public final GravityDao database;
  public final GravityData[] datas;

  public GravityInsertTask(final GravityDao database, final GravityData[] datas) {
    this.database = database;
    this.datas = datas;
  }

  @Override
  public Unit call() {
    this.database.database.beginTransaction();
    try {
      this.database.insertAdapter.insert(this.datas);
      // The transaction is marked successful only after the insert returns; if the insert throws,
      // endTransaction in finally rolls back the whole batch.
      this.database.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      this.database.database.endTransaction();
    }
  }
}
