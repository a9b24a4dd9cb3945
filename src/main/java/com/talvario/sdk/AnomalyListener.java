/*
 * Turns system broadcasts into six RxJava streams of device state. The static get makes one
 * receiver on the application context and registers it for four broadcast actions. onReceive then
 * maps each broadcast to one or more values pushed into PublishSubjects, and the subscribe methods
 * attach observers to those subjects. Because PublishSubject keeps no last value, an observer sees
 * only the changes broadcast after it subscribed.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.types.Device;
import com.talvario.sdk.util.PermissionUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Listens to the system broadcasts about the phone's state (network, location providers, WiFi,
 * Bluetooth) and passes each change on to its subscribers (DeviceStateManager) as a
 * Device state change. The location permission is read again with every provider change. One
 * listener per process, registered on the application context when first asked for.
 */
class AnomalyListener extends BroadcastReceiver {
    private static final String TAG = "AnomalyListener";

    /**
     * Set and read only inside the synchronized get, so two threads asking at once cannot create
     * and register two receivers.
     */
    private static AnomalyListener instance;

    private final Context context;
    private final PublishSubject<Device.NetworkState> networkState = PublishSubject.create();
    private final PublishSubject<Device.GPSProviderChange> gpsProvider = PublishSubject.create();
    private final PublishSubject<Device.NetlocProviderChange> netlocProvider = PublishSubject.create();
    private final PublishSubject<Device.WiFiState> wifiState = PublishSubject.create();
    private final PublishSubject<Device.BluetoothState> bluetoothState = PublishSubject.create();
    private final PublishSubject<Device.LocationPermissionState> locationPermission = PublishSubject.create();

    /**
     * Registration happens here and not in the constructor, so an instance built directly through
     * the test constructor receives nothing until onReceive is called on it directly.
     */
    static synchronized AnomalyListener get(@NonNull Context context) {
        if (instance == null) {
            // The application context is used so that this long-lived receiver does not hold on to
            // whatever activity or service the caller passed.
            instance = new AnomalyListener(context.getApplicationContext());
            instance.register();
        }
        return instance;
    }

    static AnomalyListener get(@NonNull CoreEnv env) {
        return get(env.getContext());
    }

    @VisibleForTesting
    AnomalyListener(@NonNull Context context) {
        this.context = context;
    }

    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered without a Handler, so Android delivers onReceive, and with it every onNext,
        // on the main thread.
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent with no action has nothing to map, so it is dropped before logging.
        if (action == null) {
            return;
        }
        CLog.v(TAG, "onReceive " + action);
        switch (action) {
            case ConnectivityManager.CONNECTIVITY_ACTION: {
                // A missing ConnectivityManager and no active network both count as DISCONNECTED;
                // only a network reported as connected gives CONNECTED.
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                networkState.onNext(info != null && info.isConnected()
                        ? Device.NetworkState.CONNECTED : Device.NetworkState.DISCONNECTED);
                break;
            }
            // The broadcast says only that providers changed, so each provider and the permission
            // are read from the current system state. This emits three values in this order even
            // when only one of them changed.
            case LocationManager.PROVIDERS_CHANGED_ACTION:
                gpsProvider.onNext(PermissionUtils.isGpsEnabled(context)
                        ? Device.GPSProviderChange.ENABLED : Device.GPSProviderChange.DISABLED);
                netlocProvider.onNext(PermissionUtils.isNetLocEnabled(context)
                        ? Device.NetlocProviderChange.ENABLED : Device.NetlocProviderChange.DISABLED);
                locationPermission.onNext(PermissionUtils.getGpsPermissionState(context));
                break;
            case WifiManager.WIFI_STATE_CHANGED_ACTION: {
                // In-between states emit nothing. For example, WIFI_STATE_ENABLING, or the UNKNOWN
                // default when the extra is missing, leaves the stream silent until ENABLED or
                // DISABLED arrives.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                if (state == WifiManager.WIFI_STATE_ENABLED) {
                    wifiState.onNext(Device.WiFiState.ENABLED);
                } else if (state == WifiManager.WIFI_STATE_DISABLED) {
                    wifiState.onNext(Device.WiFiState.DISABLED);
                }
                break;
            }
            case BluetoothAdapter.ACTION_STATE_CHANGED: {
                // Bluetooth is filtered the same way: STATE_TURNING_ON, STATE_TURNING_OFF and the
                // ERROR default are dropped, so subscribers see only ON and OFF.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) {
                    bluetoothState.onNext(Device.BluetoothState.ON);
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    bluetoothState.onNext(Device.BluetoothState.OFF);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each subscribe method attaches the observer without an initial value, so the observer gets
     * its first value only at the next matching broadcast.
     */
    void subscribeToNetworkState(@NonNull Observer<Device.NetworkState> observer) {
        networkState.subscribe(observer);
    }

    void subscribeToGPSProviderChanges(@NonNull Observer<Device.GPSProviderChange> observer) {
        gpsProvider.subscribe(observer);
    }

    void subscribeToNetlocProviderChanges(@NonNull Observer<Device.NetlocProviderChange> observer) {
        netlocProvider.subscribe(observer);
    }

    void subscribeToWiFiState(@NonNull Observer<Device.WiFiState> observer) {
        wifiState.subscribe(observer);
    }

    void subscribeToBluetoothState(@NonNull Observer<Device.BluetoothState> observer) {
        bluetoothState.subscribe(observer);
    }

    void subscribeToGPSPermissionState(@NonNull Observer<Device.LocationPermissionState> observer) {
        locationPermission.subscribe(observer);
    }
}
