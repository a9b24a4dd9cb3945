package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.Payload;

/**
 * Processes a payload in a suspending call.
 */
public interface SuspendPayloadProcessor {
    /**
     * Suspending style: the result arrives through the payload continuation.
     */
    Object processPayload(Payload payload, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
