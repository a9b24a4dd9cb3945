package app.sensor;

import kotlin.coroutines.Continuation;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.DataRange;
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableRange;

/**
 * Resolves the stored data range for a table range.
 */
public interface DataRangeSource {
    /**
     * Suspending style: the found DataRange comes back through the continuation.
     */
    Object findDataRange(TableRange range, Continuation<? super DataRange> continuation);
}
