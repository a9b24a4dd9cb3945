/*
 * Client call that asks the legacy client's service to send updates to a PendingIntent, with the
 * task result reported through a callback binder.
 */
package location;

import android.app.PendingIntent;
import android.os.RemoteException;

public final class PendingIntentRequestUpdates implements xl.ClientCall {
  public final PendingIntent pendingIntent;

  public PendingIntentRequestUpdates(PendingIntent pendingIntent) {
    this.pendingIntent = pendingIntent;
  }

  @Override
  public final void accept(Object obj, Object obj2) throws RemoteException {
    PendingIntent intent = pendingIntent;
    yl.RemoteClient locationClient = (LegacyLocationClient) obj;
    in.TaskResultSource taskSource = (in.TaskResultSource) obj2;
    wl.ApiDescriptor api = AddPayeeContract.API;
    // The task source is wrapped twice, first in SnackbarComponent and then in
    // ResultHolderCallback; this method never sets the result itself.
    SnackbarComponent resultHolder = new SnackbarComponent(taskSource);
    yl.Checks.checkNotNull(resultHolder, "ResultHolder not provided.");
    xl.ResultHolderCallback callback = new xl.ResultHolderCallback(resultHolder);
    ((ILocationManagerService) locationClient.getService()).requestUpdatesWithIntent(intent, callback);
  }
}
