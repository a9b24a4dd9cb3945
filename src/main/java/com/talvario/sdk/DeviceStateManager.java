/*
 * Relays device state changes from AnomalyListener to the app-wide bus. registerBus creates one
 * observer for each kind of change: network, GPS and network-location providers, WiFi, Bluetooth
 * and location permission. Each value received is shown as a long toast through the model, logged
 * and posted on the bus. unregisterBus disposes the six subscriptions, so it has to follow
 * registerBus, which creates the observers.
 */
package com.talvario.sdk;

import android.widget.Toast;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.Device;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Manages device state (WiFi, BT, networkProviders, etc) and propagates
 * device state changes onto the singleton {@link com.talvario.sdk.bus.BusProvider}
 */
public class DeviceStateManager extends AbstractManager {
    private StateObserver<Device.NetworkState> networkStateObserver = null;
    private StateObserver<Device.GPSProviderChange> gpsProviderObserver = null;
    private StateObserver<Device.NetlocProviderChange> netlocProviderObserver = null;
    private StateObserver<Device.WiFiState> wifiStateObserver = null;
    private StateObserver<Device.BluetoothState> bluetoothStateObserver = null;
    private StateObserver<Device.LocationPermissionState> locationPermissionObserver = null;

    DeviceStateManager(Model model) {
        super(model);
    }

    @Override
    void registerBus() {
        super.registerBus();
        networkStateObserver = new StateObserver<>();
        gpsProviderObserver = new StateObserver<>();
        netlocProviderObserver = new StateObserver<>();
        wifiStateObserver = new StateObserver<>();
        bluetoothStateObserver = new StateObserver<>();
        locationPermissionObserver = new StateObserver<>();
        // Subscribing hands each observer its Disposable through onSubscribe, which dispose later
        // relies on.
        AnomalyListener.get(context).subscribeToNetworkState(networkStateObserver);
        AnomalyListener.get(context).subscribeToGPSProviderChanges(gpsProviderObserver);
        AnomalyListener.get(context).subscribeToNetlocProviderChanges(netlocProviderObserver);
        AnomalyListener.get(context).subscribeToWiFiState(wifiStateObserver);
        AnomalyListener.get(context).subscribeToBluetoothState(bluetoothStateObserver);
        AnomalyListener.get(context).subscribeToGPSPermissionState(locationPermissionObserver);
    }

    @Override
    void unregisterBus() {
        super.unregisterBus();
        networkStateObserver.dispose();
        gpsProviderObserver.dispose();
        netlocProviderObserver.dispose();
        wifiStateObserver.dispose();
        bluetoothStateObserver.dispose();
        locationPermissionObserver.dispose();
    }

    /**
     * Inner class so it can reach the model; one instance per subscribed stream.
     */
    private class StateObserver<T extends Device.DeviceStateChange> implements Observer<T> {

        private Disposable disposable = null;

        @Override
        public void onNext(T t) {
            model.toast("DeviceStateManager", t.toString(), Toast.LENGTH_LONG);
            CLog.i("DeviceStateManager", "Received " + t.getDeviceStateType() + " change: " + t.toString());
            // The received object itself is posted, so bus subscribers get the specific Device
            // change type.
            BusProvider.getInstance().post(t);
        }

        @Override
        public void onError(Throwable e) {
            // Errors are only logged; nothing is posted to the bus.
            CLog.e("DeviceStateManager", "device state observer", e);
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        /**
         * Skips an already disposed subscription; it needs onSubscribe to have run first.
         */
        public void dispose() {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

}
