package app.core;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;

public interface SensorStatusSource {
    Object fetchStatus(Continuation<? super String> continuation);

    Flow<SessionInfo> getStatuses();

}
