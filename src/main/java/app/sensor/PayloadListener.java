/*
 * Synchronous callback: onPayload returns void, unlike the suspending SuspendPayloadProcessor.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.Payload;

/**
 * Receives payloads.
 */
public interface PayloadListener {
    void onPayload(Payload payload);
}
