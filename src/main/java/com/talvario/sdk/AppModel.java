/*
 * Owns the app's managers, drives them from activity lifecycle callbacks, and runs a periodic
 * heartbeat. The constructor builds each manager with this model. onStart registers them and this
 * model on the event bus, subscribes to user id changes and starts a HandlerThread, and onStop
 * undoes those steps. The heartbeat runnable lives on that thread's handler, which it shares with
 * scheduleHeartbeat and onStop under the lock, and it does its work only while onResume has marked
 * the app foreground. Each user id emission becomes an authenticated or deregistered event on the
 * bus.
 */
package com.talvario.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.Toast;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.Heartbeat;
import com.talvario.sdk.types.ModelConfiguration;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.Gson;

import java.util.Locale;
import java.util.Random;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;
/**
 * App controller implementation
 */
public class AppModel implements Model {
  /**
   * User preferences
   */
  protected static final String PREF_FILE_KEY = "CMT_prefs";

  public static final String RESULTS_DIR_NAME = "results";
  public static final Random random = new Random();

  private Disposable userSubscription;
  Handler heartbeatHandler;

  /**
   * Guards against registering this model on the bus twice when onStart runs again without an
   * onStop in between.
   */
  boolean registered = false;

  /**
   * Bound to the main looper, so work posted here runs on the UI thread.
   */
  final Handler mainHandler = new Handler(Looper.getMainLooper());

  HeartbeatThread heartbeatThread = null;

  // don't start trips and heartbeats and stuff before we see foreground (from onResume)
  boolean foreground = false;

  public void dumpThreadInfo(String s) {
    CLog.v("AppModel", " thread id=" + Thread.currentThread().getId() + " name=" + Thread.currentThread().getName());
  }

  /**
   * Created under one thread name and renamed once its looper is ready; the heartbeat handler
   * exists only from that point, so heartbeats cannot run earlier.
   */
  class HeartbeatThread extends HandlerThread {
    HeartbeatThread() {
      super("AppModel");
    }

    @Override
    protected void onLooperPrepared () {
      Thread.currentThread().setName("HeartbeatThread");
      synchronized (lock) {
        heartbeatHandler = new Handler(getLooper());
        // The first heartbeat runs half a second after the looper is ready.
        heartbeatHandler.postDelayed(heartbeatRunnable, 500);
      }
    }
  }
  @Override
  public boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager
      = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // Reports false when there is no active network, and also when one exists but is not
    // connected.
    boolean isAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected();
    return isAvailable;
  }

  @Override
  public boolean isForeground() {
    return foreground;
  }

  @Override
  public Handler getMainHandler() {
    return mainHandler;
  }

  private Runnable heartbeatRunnable = new Runnable() {
    @Override
    public void run() {
      synchronized (lock) {
        // A null handler means onStop has run, so a heartbeat still queued does nothing and does
        // not reschedule itself.
        if (heartbeatHandler==null) {
          return;
        }
      }
      // The thread keeps ticking in the background, but refreshing and bus posting happen only
      // between onResume and onPause.
      if (isForeground()) {
        if (serviceManager != null) {
          serviceManager.refreshState();
        }
        if (tripManager != null) {
          tripManager.onHeartbeat();
        }
        BusProvider.getInstance().post(Heartbeat.FOREGROUND);
      }
      synchronized (lock) {
        // keep pinging ourselves so we can publish periodically too
        if (heartbeatHandler!=null) {
          // Removing any pending copy first keeps a single chain alive. If scheduleHeartbeat runs
          // one at 3 s while the next is due at 10 s, the 10 s run is dropped and the next runs at
          // 13 s.
          heartbeatHandler.removeCallbacks(heartbeatRunnable);
          heartbeatHandler.postDelayed(heartbeatRunnable, 10*1000);
        }
      }
    }
  };

  final Context context;
  final ModelConfiguration modelConfig;
  final RemoteTaskScheduler taskScheduler;
  final Configuration configuration;
  final UserManager userManager;
  final DeviceSettingsManager deviceSettingsManager;
  final AccountManager accountManager;
  final TripManager tripManager;
  final TelematicsServiceManager serviceManager;
  final SupportManager supportManager;
  final VehicleTagsManager vehicleTagsManager;

  // to synchronize heartbeatHandler
  final AppModel lock = this;

  final DeviceStateManager deviceStateManager;

  public AppModel(Context context) {
    dumpThreadInfo("ctor");
    // Nothing else sets modelConfig, so getModelConfig returns null for a model built here.
    this.modelConfig = null;
    this.context = context;
    this.configuration = AppConfiguration.getConfiguration(context);
    this.userManager = UserManager.get(context);
    this.taskScheduler = RemoteTaskScheduler.get(context);
    // Each manager receives this model before the constructor ends, so fields assigned after it
    // still read null while it is built. vehicleTagsManager must follow tripManager because it is
    // taken from it.
    this.accountManager = new AccountManager(this);
    this.tripManager = new TripManager(this);
    this.vehicleTagsManager = tripManager.getVehicleTagsManager();
    this.serviceManager = new TelematicsServiceManager(this);
    this.deviceSettingsManager = new DeviceSettingsManager(this);
    this.supportManager = new SupportManager(this);
    this.deviceStateManager = new DeviceStateManager(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    dumpThreadInfo("onCreate");
    serviceManager.onReset();
    Locale locale = Locale.getDefault();
    CLog.i("AppModel", "userID=" + userManager.getUserID() + " locale=" + locale.toString());
  }

  @Override
  public void onDestroy() {
    CLog.v("AppModel", "onDestroy");

    // Only interrupts the thread; quitting its looper and clearing the handler happen in onStop.
    if (heartbeatThread != null) {
      heartbeatThread.interrupt();
    }

  }

  @Override
  public void onPause() {
    CLog.i("AppModel", "onPause");
    foreground = false;
  }

  @Override
  public void onResume() {
    CLog.i("AppModel", "onResume");
    foreground = true;
    tripManager.onAppResumed();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
      CLog.v("AppModel", "onSaveInstanceState");
  }

  @Override
  public void onStart() {
    CLog.i("AppModel", "onStart");
    if (!registered) {
      BusProvider.getInstance().register(this);
      registered = true;
    }

    observeUserId();

    serviceManager.registerBus();
    deviceSettingsManager.registerBus();
    accountManager.registerBus();
    vehicleTagsManager.registerBus();
    tripManager.registerBus();
    supportManager.registerBus();
    deviceStateManager.registerBus();

    // creating the thread starts the heartbeat handler; without this you don't get heartbeats.
    heartbeatThread = new HeartbeatThread();
    // A fresh thread is started on each onStart, and its handler and first heartbeat appear
    // asynchronously once the looper is prepared.
    heartbeatThread.start();

    // poke the syncher
    Syncher.get(getContext()).poke(new SyncCallback() {
      @Override
      public void finished(boolean needsReschedule) {
        CLog.i("AppModel", "syncher finished needsReschedule=" + needsReschedule);
      }
    });
  }

  @Override
  public void onStop() {
    CLog.i("AppModel", "onStop");
    if (registered) {
      BusProvider.getInstance().unregister(this);
      registered = false;
    }
    // stop observing any RxJava stuff
    if (userSubscription != null && !userSubscription.isDisposed()) {
      // Disposing stops user id emissions, so no auth-state events are posted after onStop.
      userSubscription.dispose();
    }
    deviceStateManager.unregisterBus();

    serviceManager.unregisterBus();
    accountManager.unregisterBus();
    vehicleTagsManager.unregisterBus();
    tripManager.unregisterBus();
    deviceSettingsManager.unregisterBus();
    supportManager.unregisterBus();

    if (heartbeatThread != null) {
      // quit drops pending messages, and clearing the handler below makes a heartbeat already
      // running skip its reschedule.
      heartbeatThread.quit();
    }
    synchronized (lock) {
      if (heartbeatHandler!=null) {
        heartbeatHandler = null;
      }
    }
  }

  @Override
  public void onTrimMemory(int level) {
  }

  @Override
  public void toast(String tag, String msg, int duration) {
    CLog.i(tag, "toast: " + msg);
    // The message is always logged, but it appears on screen only when the configuration allows
    // toasts.
    if (configuration.canShowToasts()) {
      Toast.makeText(getContext(), msg, duration).show();
    }
  }


  /**
   * App's configuration
   *
   * @return configuration
   */
  @Override
  public Configuration getConfiguration() {
    return configuration;
  }

  @Override
  public Context getContext() {
    return context;
  }

  /**
   * Runs a heartbeat now instead of waiting for the delay; the request is dropped before the
   * thread's handler exists or after onStop clears it.
   */
  void scheduleHeartbeat() {
    synchronized (lock) {
      // run a heartbeat right away if the heartbeat thread is running
      if (heartbeatHandler !=null) {
        heartbeatHandler.post(heartbeatRunnable);
      }
    }
  }

  private void observeUserId() {
    UserManager.get(context).subscribe(new Observer<Long>() {
      @Override
      public void onSubscribe(Disposable d) {
        // Kept so onStop can dispose the subscription.
        userSubscription = d;
      }

      @Override
      public void onNext(Long userId) {
        toast("AppModel", "userid " + userId, Toast.LENGTH_LONG);
        // Any id above zero counts as signed in, while zero or a negative id posts DEREGISTERED.
        BusProvider.getInstance()
                .post((userId > 0) ? AuthStateChange.AUTHENTICATED : AuthStateChange.DEREGISTERED);
      }

      @Override
      public void onError(Throwable e) {
                  CLog.e("AppModel", "userid observer", e);
      }

      @Override
      public void onComplete() {

      }
    });
  }

  @Override
  public AccountManager getAccountManager() {
    return accountManager;
  }

  @Override
  public DeviceSettingsManager getDeviceSettingsManager() {
    return deviceSettingsManager;
  }

  @Override
  public boolean isAuthenticated() {
    return userManager.isAuthenticated();
  }

  @Override
  public Gson getGson() {
    return GsonHelper.getGson();
  }

  @Override
  public ModelConfiguration getModelConfig() {
    return modelConfig;
  }

  @Override
  public SupportManager getSupportManager() {
    return supportManager;
  }

  @Override
  public TelematicsServiceManager getServiceManager() {
    return serviceManager;
  }

  @Override
  public long getTime() {
    return System.currentTimeMillis();
  }

  @Override
  public RemoteTaskScheduler getTaskScheduler() {
    return taskScheduler;
  }

  @Override
  public TripManager getTripManager() {
    return tripManager;
  }

  @Override
  public VehicleTagsManager getVehicleTagsManager() {
    return vehicleTagsManager;
  }

}
