/*
 * Client call that removes updates for one PendingIntent through a LegacyLocationClient and then
 * completes the task with a null result.
 */
package location;

import android.app.PendingIntent;
import android.os.RemoteException;

public final class PendingIntentRemoveUpdates implements xl.ClientCall {
  public final PendingIntent pendingIntent;

  public PendingIntentRemoveUpdates(PendingIntent pendingIntent) {
    this.pendingIntent = pendingIntent;
  }

  @Override
  public final void accept(Object obj, Object obj2) throws RemoteException {
    PendingIntent intent = pendingIntent;
    LegacyLocationClient locationClient = (LegacyLocationClient) obj;
    in.TaskResultSource taskSource = (in.TaskResultSource) obj2;
    wl.ApiDescriptor api = AddPayeeContract.API;
    locationClient.removePendingIntentUpdates(intent);
    // Reached only when the removal call returns without throwing.
    taskSource.setResult(null);
  }
}
