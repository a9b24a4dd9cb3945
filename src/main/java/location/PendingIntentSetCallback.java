/*
 * Client call that registers geofence requests with a PendingIntent on a BaseActivity5 and passes
 * the task source along. Both fields are public and fixed at construction.
 */
package location;

import android.app.PendingIntent;
import android.os.RemoteException;

public final class PendingIntentSetCallback implements xl.ClientCall {
  public final um.GeofenceRequests request;
  public final PendingIntent pendingIntent;

  public PendingIntentSetCallback(um.GeofenceRequests request, PendingIntent pendingIntent) {
    this.request = request;
    this.pendingIntent = pendingIntent;
  }

  @Override
  public final void accept(Object obj, Object obj2) throws RemoteException {
    um.GeofenceRequests request = this.request;
    PendingIntent intent = this.pendingIntent;
    ((BaseActivity5) obj).registerGeofences(request, intent, (in.TaskResultSource) obj2);
  }
}
