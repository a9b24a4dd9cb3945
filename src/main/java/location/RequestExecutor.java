/*
 * Action that ListenerTaskHolder runs outside its lock, using the key and active flag it captured.
 */
package location;

import android.os.RemoteException;

interface RequestExecutor {
  void execute(BaseActivity5 locationClient, com.google.android.gms.common.api.internal.d_2.a_2 listenerKey, boolean active, in.TaskResultSource taskSource) throws RemoteException;
}
