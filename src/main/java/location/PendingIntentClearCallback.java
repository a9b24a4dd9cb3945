/*
 * Client call that, when run against a BaseActivity5, unregisters the stored PendingIntent and
 * passes the task source along with it.
 */
package location;

import android.app.PendingIntent;
import android.os.RemoteException;

public final class PendingIntentClearCallback implements xl.ClientCall {
  public final PendingIntent pendingIntent;

  public PendingIntentClearCallback(PendingIntent pendingIntent) {
    this.pendingIntent = pendingIntent;
  }

  @Override
  public final void accept(Object obj, Object obj2) throws RemoteException {
    PendingIntent intent = this.pendingIntent;
    ((BaseActivity5) obj).unregisterPendingIntent(intent, (in.TaskResultSource) obj2);
  }
}
