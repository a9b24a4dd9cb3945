/*
 * Android bound service: onCreate wraps this service in a BehaviorOffsetInfo, and onBind hands out
 * that object's IBinder.
 */
package app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AppService extends Service {
    private BehaviorOffsetInfo binder;

    @Override
    public IBinder onBind(Intent intent) {
        return binder.getIBinder();
    }

    @Override
    public void onCreate() {
        binder = new BehaviorOffsetInfo(this);
    }
}
