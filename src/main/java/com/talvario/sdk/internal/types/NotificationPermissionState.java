/*
 * Captures the app's notification permission as the strings "ON"/"OFF" and, on API 26+, a
 * per-channel breakdown plus an optional service listener channel name. Channel entries are built
 * through NotificationChannelPermissionState from the app-level flag and each channel. Fields the
 * chosen constructor does not fill stay null.
 */
package com.talvario.sdk.internal.types;

import android.app.NotificationChannel;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;

public class NotificationPermissionState {
    @VisibleForTesting
    static final String PERMISSION_TRUE = "ON";
    @VisibleForTesting
    static final String PERMISSION_FALSE = "OFF";


    final String permission; /** 'permission' value means mobile application has granted entire notification feature. */
    final @Nullable List<NotificationChannelPermissionState> channels;
    final @Nullable String serviceListenerChannel;

    /**
     * Form for callers without channel data: channels and serviceListenerChannel are both null.
     */
    public NotificationPermissionState(boolean permission)
    {
        this.permission = permission ? PERMISSION_TRUE: PERMISSION_FALSE;
        this.channels = null;
        this.serviceListenerChannel = null;
    }

    @RequiresApi(26)
    public NotificationPermissionState(boolean appNotificationPermission, List<NotificationChannel> channels, @Nullable String serviceListenerChannel) {
        this.permission = appNotificationPermission ? PERMISSION_TRUE: PERMISSION_FALSE;
        // Channels are listed only when the app-level permission is on. When it is off, channels
        // is null even if the input list has entries.
        if (appNotificationPermission)
        {
            this.channels = new ArrayList<>(channels.size());
            for (NotificationChannel channel : channels)
            {
                // Inside this branch the flag is always true, so any channel with unspecified
                // importance reports permitted.
                this.channels.add(new NotificationChannelPermissionState(appNotificationPermission, channel));
            }
        } else {
            this.channels = null;
        }
        this.serviceListenerChannel = serviceListenerChannel;
    }

    @Override
    public String toString() {
        return "NotificationPermissionState [permission=" + permission + ", channels=" + channels + ", serviceListenerChannel=" + serviceListenerChannel + "]";
    }
}
