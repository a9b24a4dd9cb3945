package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model.TickFilePurgeScope;

public interface TickFilePurger {
    /**
     * Purges tick files limited by the given TickFilePurgeScope, with the continuation as the last
     * parameter.
     */
    Object purge(TickFilePurgeScope scope, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
