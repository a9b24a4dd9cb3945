package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableRange;
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableWithSessionInfo;

import java.util.List;

public interface TableRangeQuery {
    /**
     * Looks up the table ranges for one table and session; the list is returned through the
     * continuation.
     */
    Object queryTableRanges(TableWithSessionInfo tableWithSessionInfo, coroutines.Continuation<? super List<TableRange>> continuation);
}
