/*
 * Upload of a ByteArrayWithRange as a Kotlin suspend function, seen from Java through its
 * Continuation parameter.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteArrayWithRange;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ByteArrayUploader {
    Object upload(ByteArrayWithRange payload, Continuation<? super Unit> continuation);
}
