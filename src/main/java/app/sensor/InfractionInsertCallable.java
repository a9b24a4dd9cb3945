/*
 * Callable that inserts a batch of InfractionData inside one transaction and returns Kotlin's
 * Unit.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData;

import java.util.concurrent.Callable;

public final class InfractionInsertCallable implements Callable {
  public final InfractionDataDatabaseDao dao;
  public final InfractionData[] data;

  public InfractionInsertCallable(InfractionDataDatabaseDao dao, InfractionData[] data) {
    this.dao = dao;
    this.data = data;
  }

  @Override
  public final Object call() {
    dao.database.beginTransaction();
    try {
      dao.insertionAdapter.insert(data);
      // This line is reached only if every insert succeeded; if insert throws, endTransaction
      // rolls the whole batch back.
      dao.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      dao.database.endTransaction();
    }
  }
}
