/*
 * Callable that inserts a whole QuaternionData array through the DAO's insert adapter inside one
 * transaction and returns Unit.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class InsertQuaternionsCallable implements Callable {
  public final QuaternionDao dao;

  public final QuaternionData[] data;

  public InsertQuaternionsCallable(QuaternionDao dao, QuaternionData[] data) {
    this.dao = dao;
    this.data = data;
  }

  @Override
  public final Object call() {
    this.dao.database.beginTransaction();
    try {
      // The batch shares one transaction, so if any row fails, setTransactionSuccessful is skipped
      // and endTransaction rolls back every row of this call.
      this.dao.insertAdapter.insert(this.data);
      this.dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      this.dao.database.endTransaction();
    }
  }
}
