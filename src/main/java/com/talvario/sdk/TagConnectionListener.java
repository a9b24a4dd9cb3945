package com.talvario.sdk;

import androidx.annotation.NonNull;

import com.talvario.sdk.internal.types.TagConnectData;
import com.talvario.sdk.internal.types.TagConnectImpactData;
import com.talvario.sdk.internal.types.TagConnectedData;
import com.talvario.sdk.internal.types.TagPanicNotification;

/**
 * Hears what a TagConnectionManager's connection does: its states, the data and impacts the tag
 * sends, and panic and status notifications.
 */
public interface TagConnectionListener {
    void onTagConnecting(@NonNull TagConnectData data);

    void onTagConnected(@NonNull TagConnectedData data);

    void onSetupCompleted(@NonNull TagConnectData data);

    void onTagDisconnecting(@NonNull TagConnectData data);

    void onTagDisconnected(@NonNull TagConnectData data);

    void onImpact(@NonNull TagConnectImpactData tagConnectImpactData);

    void onAudioPacketReceived();

    void onDataReceived();

    void onNotifyStatus(@NonNull byte[] value);

    void onPanic(@NonNull TagPanicNotification data);
}
