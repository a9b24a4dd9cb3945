/*
 * Carries one listener registration for FusedLocationProviderClient and is the ClientCall that
 * ends it. accept takes the holder's key and the active flag under the lock, calls a() on the
 * holder, and then runs the executor outside the lock. onTimeout clears the flag and unregisters
 * the key through the client.
 */
package location;

import android.os.RemoteException;

import androidx.annotation.GuardedBy;

final class ListenerTaskHolder implements xl.ClientCall, LoginRoutes {
  private final RequestExecutor executor;
  @GuardedBy("this")
  private boolean active;
  @GuardedBy("this")
  private com.google.android.gms.common.api.internal.d_2 listenerHolder;

  ListenerTaskHolder(FusedLocationProviderClient client, com.google.android.gms.common.api.internal.d_2 listenerHolder, RequestExecutor executor) {
    this.client = client;
    this.active = true;
    this.listenerHolder = listenerHolder;
    this.executor = executor;
  }

  @Override
  public final synchronized com.google.android.gms.common.api.internal.d_2 getListenerHolder() {
    return this.listenerHolder;
  }

  @Override
  public final synchronized void setListenerHolder(com.google.android.gms.common.api.internal.d_2 listenerHolder) {
    com.google.android.gms.common.api.internal.d_2 previousHolder = this.listenerHolder;
    if (previousHolder != listenerHolder) {
      // The old holder's a() runs only when the holder actually changes, so setting the same
      // holder twice does nothing.
      previousHolder.a();
      this.listenerHolder = listenerHolder;
    }
  }

  final FusedLocationProviderClient client;

  @Override
  public final void accept(Object obj, Object obj2) throws RemoteException {
    BaseActivity5 locationClient = (BaseActivity5) obj;
    in.TaskResultSource taskSource = (in.TaskResultSource) obj2;
    boolean wasActive;
    com.google.android.gms.common.api.internal.d_2.a_2 listenerKey;
    synchronized (this) {
      listenerKey = this.listenerHolder.b();
      wasActive = this.active;
      this.listenerHolder.a();
    }
    // With no key there is nothing to remove, so the task completes with FALSE and the executor is
    // skipped.
    if (listenerKey == null) {
      taskSource.setResult(Boolean.FALSE);
    } else {
      this.executor.execute(locationClient, listenerKey, wasActive, taskSource);
    }
  }

  @Override
  public final void onTimeout() {
    com.google.android.gms.common.api.internal.d_2.a_2 listenerKey;
    synchronized (this) {
      this.active = false;
      listenerKey = this.listenerHolder.b();
    }
    if (listenerKey != null) {
      this.client.unregisterListener(listenerKey, 2441);
    }
  }
}
