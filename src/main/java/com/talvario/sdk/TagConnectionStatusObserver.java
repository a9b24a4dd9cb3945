/*
 * Tracks a tag's connection as DISCONNECTED, POOR_CONNECTION or CONNECTED, and publishes the state
 * and the tag's address through BehaviorSubjects. A new subscriber gets the latest value at once,
 * delivered on the main thread. The on callbacks move the state, and a watchdog on its own handler
 * thread demotes it when no refresh arrives within 21 seconds: CONNECTED falls to POOR_CONNECTION,
 * and POOR_CONNECTION to DISCONNECTED. updateStatus and refreshWatchdog reschedule that timer
 * under the object lock.
 */
package com.talvario.sdk;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.talvario.sdk.types.TagConnectionStatus;
import com.talvario.sdk.util.ConcurrentUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Used to observe the tag connection status.
 */

public class TagConnectionStatusObserver {

    private final io.reactivex.rxjava3.subjects.BehaviorSubject<TagConnectionStatus> statusSubject =
            io.reactivex.rxjava3.subjects.BehaviorSubject.create();
    private final io.reactivex.rxjava3.subjects.BehaviorSubject<String> macAddressSubject =
            io.reactivex.rxjava3.subjects.BehaviorSubject.create();
    private static TagConnectionStatusObserver instance;

    /**
     * 21 s per firing. With no data, a CONNECTED tag reaches DISCONNECTED after two firings, about
     * 42 s.
     */
    private final long watchdogTimeoutMs = 21000;

    private final Handler handler;
    private Runnable watchdogRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (TagConnectionStatusObserver.instance) {
                    CLog.w("TagConnectionStatusObserver",
                            "watchdog went off in state " + status);
                    // Any state other than POOR_CONNECTION drops to POOR_CONNECTION. The runnable
                    // is only posted while the state is not DISCONNECTED.
                    TagConnectionStatus expectedStatus =
                            (status == TagConnectionStatus.POOR_CONNECTION ?
                                    TagConnectionStatus.DISCONNECTED : TagConnectionStatus.POOR_CONNECTION);
                    updateStatus(expectedStatus);
                }
            }
        };

    /**
     * Null only until the constructor's updateStatus sets DISCONNECTED, which also emits that
     * first value.
     */
    private TagConnectionStatus status;

    TagConnectionStatusObserver() {
        ConcurrentUtils.MonitoredHandlerThread thread =
                new ConcurrentUtils.MonitoredHandlerThread("TagConnectionStatusObserver", false);
        thread.start();
        Looper watchdogHandlerLooper = thread.getLooper();
        handler = new Handler(watchdogHandlerLooper);
        updateStatus(TagConnectionStatus.DISCONNECTED); // initial status
    }

    /**
     * Reschedules the timer only when the current state equals expectedStatus, and reports whether
     * it did. A mismatch changes nothing.
     */
    private synchronized boolean refreshWatchdog(TagConnectionStatus expectedStatus) {
        if (expectedStatus == status) {
            // normal path, reset the timer
            handler.removeCallbacks(watchdogRunnable);
            handler.postDelayed(watchdogRunnable, watchdogTimeoutMs);
            return true;
        }
        return false;
    }

    /**
     * The SDK must be initialized before the first call creates the instance and its thread.
     */
    public static synchronized TagConnectionStatusObserver get() {
        if (instance ==  null) {
            Sdk.throwIfNotInitialized();
            instance = new TagConnectionStatusObserver();
        }
        return instance;
    }

    protected void onConnected() {
        CLog.v("TagConnectionStatusObserver", "onConnected");
        updateStatus(TagConnectionStatus.CONNECTED);
    }

    protected void onConnecting(@NonNull String address) {
        CLog.v("TagConnectionStatusObserver", "onConnecting");
        if (!address.equals(macAddressSubject.getValue())){
            CLog.i("TagConnectionStatusObserver", "onConnecting "+macAddressSubject.getValue() + "->" + address);
            macAddressSubject.onNext(address);
        }
        // If the state is already CONNECTED the timer is just refreshed. From any other state the
        // tag becomes POOR_CONNECTION, not CONNECTED.
        if (!refreshWatchdog(TagConnectionStatus.CONNECTED)) {
            updateStatus(TagConnectionStatus.POOR_CONNECTION);
        }
    }

    protected void onDataReceived() {
        // Data keeps CONNECTED or POOR_CONNECTION alive without changing it; while DISCONNECTED,
        // both calls do nothing.
        refreshWatchdog(TagConnectionStatus.CONNECTED);
        refreshWatchdog(TagConnectionStatus.POOR_CONNECTION);
    }

    protected void onDisconnected() {
        CLog.v("TagConnectionStatusObserver", "onDisconnected");
        updateStatus(TagConnectionStatus.DISCONNECTED);
    }

    protected void onDisconnecting() {
        CLog.v("TagConnectionStatusObserver", "onDisconnecting");
        synchronized (this) {
            // A disconnected tag stays DISCONNECTED; any other state is demoted to
            // POOR_CONNECTION.
            if (status == TagConnectionStatus.DISCONNECTED) {
                return;
            }
        }
        updateStatus(TagConnectionStatus.POOR_CONNECTION);
    }

    protected void onSensed(@NonNull String address) {
        CLog.v("TagConnectionStatusObserver", "onSensed " + address);
        synchronized (this) {
            // Sensing counts only while DISCONNECTED, where it records the address and raises the
            // state to POOR_CONNECTION.
            if (status != TagConnectionStatus.DISCONNECTED) {
                return;
            }
        }
        if (!address.equals(macAddressSubject.getValue())){
            macAddressSubject.onNext(address);
        }
        updateStatus(TagConnectionStatus.POOR_CONNECTION);
    }

    private synchronized void updateStatus(TagConnectionStatus newStatus) {
        // Subscribers are told only of real changes, but the timer is reset on every call, so
        // repeating the current state also acts as a refresh. DISCONNECTED leaves no timer
        // pending.
        if (newStatus != status) {
            CLog.i("TagConnectionStatusObserver", "tag_connection_status state_changed "+status + " -> "+ newStatus);
            status = newStatus;
            statusSubject.onNext(status);
        }
        handler.removeCallbacks(watchdogRunnable);
        if (status != TagConnectionStatus.DISCONNECTED) {
            // make sure we re-disconnect if we don't get data. and cancel disconnect if we do.
            handler.postDelayed(watchdogRunnable, watchdogTimeoutMs);
        }
    }

    public TagConnectionStatus getStatus() {
      return statusSubject.getValue();
    }

    public String getTagMacAddress() {
        return macAddressSubject.getValue();
    }

    /**
     * Listens to the tag connection status.
     */
    public void subscribe(@NonNull io.reactivex.rxjava3.core.Observer<TagConnectionStatus> observer) {
        statusSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void subscribeToTagMacAddress(@NonNull io.reactivex.rxjava3.core.Observer<String> observer) {
        macAddressSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
