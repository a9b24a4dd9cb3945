package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData;

public interface DataRepository<T extends BaseData> {

    /**
     * Each range takes the start and then the end in milliseconds. Whether the bounds are
     * inclusive depends on the implementation.
     */
    Object countRange(long startMillis, long endMillis, CountContinuation continuation);

    Object deleteRange(long startMillis, long endMillis, DeleteContinuation continuation);

    Object fetchAfter(long startMillis, FetchContinuation continuation);

    Object fetchLatest(FetchContinuation continuation);

    Object fetchOldest(FetchContinuation continuation);

    Object queryByRange(long startMillis, long endMillis, CollectOnlyExitJob job);
}
